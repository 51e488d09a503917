package com.ralbevik.mobi.ui;

import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;

/**
 * Retries adding the favourite after a successful login; a failed login is ignored.
 */
class DetailRetryLoginListener implements OnLoginListener {
    final DetailActivity activity;
    DetailRetryLoginListener(DetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onLoginSuccess(KULSession kulSession) {
        new FavoriteAddTask(activity).execute(new String[0]);
    }

    @Override
    public void onLoginFailed(int i, String s) {

    }
}

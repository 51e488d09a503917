/*
 * Login callback for removing a favourite: on success it saves the session and starts
 * FavouriteRemoveTask for the detail activity; on failure nothing happens.
 */
package com.ralbevik.mobi.ui;

import com.dortero.sdk.android.core.OnLoginListener;
import com.dortero.sdk.android.model.KULSession;
import com.ralbevik.mobi.SessionPrefsReceiver;

class DetailLoginListener implements OnLoginListener {
    final DetailActivity activity;
    DetailLoginListener(DetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onLoginSuccess(KULSession kulSession) {
        SessionPrefsReceiver.save(kulSession); // the retry reads the session the broadcast would save later
        new FavouriteRemoveTask(activity).execute(new String[0]);
    }

    /**
     * The failure code and message are dropped, so the removal is simply not retried.
     */
    @Override
    public void onLoginFailed(int i, String s) {
        // Nothing
    }
}

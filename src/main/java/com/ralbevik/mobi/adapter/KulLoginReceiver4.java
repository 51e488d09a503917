/*
 * Keeps the adapter's login state in step with the SDK broadcasts that initKulSdk registers for. A
 * login with a token sets loggedIn and the static accessToken, a null session clears loggedIn, and
 * a logout clears loggedIn. The payment, user-info, switch and wallet callbacks change nothing.
 */
package com.ralbevik.mobi.adapter;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class KulLoginReceiver4 extends KulReceiver {
    final AppListAdapter6 adapter;

    KulLoginReceiver4(AppListAdapter6 adapter) {
        this.adapter = adapter;
    }

    public void onLoginSuccess(final KULSession session) {
        if (session != null) {
            // A session with a null token leaves both loggedIn and accessToken as they were.
            if (session.mAccessToken != null) {
                adapter.loggedIn = true;
                AppListAdapter6.accessToken = session.mAccessToken;
            }
        } else {
            adapter.loggedIn = false;
        }
    }

    public void onLogoutSuccess() {
        // Only loggedIn is reset; the static accessToken keeps its last value, and the dialog
        // paths check loggedIn before reading it.
        adapter.loggedIn = false;
    }

    @Override
    public void onPaymentSuccess(final TransactionResult result) {
    }

    @Override
    public void onGetUserInfoSuccess(final KULSession session) {

    }

    @Override
    public void onSwitchAccountSuccess(final KULSession session) {

    }

    @Override
    public void onGetWalletInfo(final KULWallet object) {

    }
}

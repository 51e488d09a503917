/*
 * Tracks login state for one adapter from the session broadcasts registered in initKulSdk; only
 * login and logout change anything, and every other callback is empty.
 */
package com.ralbevik.mobi.adapter;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class KulSessionReceiver extends KulReceiver {
    final AppListAdapter2 adapter;

    KulSessionReceiver(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }


    public void onSwitchAccountSuccess(KULSession session) {
    }


    public void onLogoutSuccess() {
        // The static accessToken is left as it was after logout.
        this.adapter.loggedIn = false;
    }


    public void onLoginSuccess(KULSession session) {
        // A session with a token marks the adapter logged in and stores the token for all
        // adapters; a null session clears loggedIn, while a session without a token changes
        // nothing.
        if (session != null) {
            if (session.mAccessToken != null) {
                this.adapter.loggedIn = true;
                AppListAdapter2.accessToken = session.mAccessToken;
            }
        } else {
            this.adapter.loggedIn = false;
        }
    }


    public void onPaymentSuccess(TransactionResult result) {
    }


    public void onGetWalletInfo(KULWallet wallet) {
    }


    public void onGetUserInfoSuccess(KULSession session) {
    }
}

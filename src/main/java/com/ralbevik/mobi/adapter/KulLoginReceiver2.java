/*
 * Copies the SDK's login state into the TopAppAdapter. A session with a token sets isLoggedIn and
 * stores the token in the static userToken, while a null session or a logout clears the flag. The
 * payment, user-info, wallet and account-switch callbacks do nothing.
 */
package com.ralbevik.mobi.adapter;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class KulLoginReceiver2 extends KulReceiver {

    final TopAppAdapter owner;

    KulLoginReceiver2(TopAppAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginSuccess(KULSession session) {
        if (session != null) {
            // A non-null session whose token is null leaves both isLoggedIn and userToken
            // unchanged.
            if (session.mAccessToken != null) {
                owner.isLoggedIn = true;
                TopAppAdapter.userToken = session.mAccessToken;
            }
        } else {
            owner.isLoggedIn = false;
        }

    }

    @Override
    public void onLogoutSuccess() {
        owner.isLoggedIn = false;
    }

    @Override
    public void onPaymentSuccess(TransactionResult transResult) {

    }

    @Override
    public void onGetUserInfoSuccess(KULSession session) {

    }

    @Override
    public void onGetWalletInfo(KULWallet kulUser) {

    }

    @Override
    public void onSwitchAccountSuccess(KULSession session) {

    }

}

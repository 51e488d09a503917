package com.ralbevik.mobi.fragment;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

/**
 * Sets the request dialog's login state and access token from Kul broadcasts.
 */
class RequestLoginReceiver extends KulReceiver {
    final RequestAppDialog dialog;

    RequestLoginReceiver(RequestAppDialog requestAppDialog) {
        this.dialog = requestAppDialog;
    }

    public void onPaymentSuccess(TransactionResult transactionResult) {
    }

    public void onLoginSuccess(KULSession kulSession) {
        if (kulSession != null) {
            this.dialog.loggedIn = true;
            RequestAppDialog.accessToken = kulSession.mAccessToken;
            this.dialog.reviewUsername.setText(kulSession.mUsername);
        }
    }

    public void onSwitchAccountSuccess(KULSession kulSession) {
    }

    public void onLogoutSuccess() {
        this.dialog.loggedIn = false;
    }

    public void onGetUserInfoSuccess(KULSession kulSession) {
    }

    public void onGetWalletInfo(KULWallet kulWallet) {
    }
}

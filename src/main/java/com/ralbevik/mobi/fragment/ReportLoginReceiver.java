/*
 * Receives the KulSDK broadcasts registered by ReportAppDialog and copies login state into it. A
 * login sets loggedIn, the shared static accessToken and the shown user name, while a logout
 * clears only loggedIn; the other callbacks do nothing.
 */
package com.ralbevik.mobi.fragment;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class ReportLoginReceiver extends KulReceiver {
    final ReportAppDialog dialog;

    ReportLoginReceiver(ReportAppDialog reportAppDialog) {
        this.dialog = reportAppDialog;
    }

    public void onPaymentSuccess(TransactionResult transactionResult) {
    }

    public void onLoginSuccess(KULSession kulSession) {
        // A null session leaves the dialog untouched, so it stays logged out.
        if (kulSession != null) {
            this.dialog.loggedIn = true;
            ReportAppDialog.accessToken = kulSession.mAccessToken;
            this.dialog.loginName.setText(kulSession.mUsername);
        }
    }

    public void onSwitchAccountSuccess(KULSession kulSession) {
    }

    public void onLogoutSuccess() {
        // accessToken and the shown user name are left as they were.
        this.dialog.loggedIn = false;
    }

    public void onGetUserInfoSuccess(KULSession kulSession) {
    }

    public void onGetWalletInfo(KULWallet kulWallet) {
    }
}

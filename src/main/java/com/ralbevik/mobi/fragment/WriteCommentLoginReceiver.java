/*
 * Receives the KulSDK broadcasts registered by WriteCommentDialog and copies login state into it.
 * A login sets loggedIn, the shared static accessToken and the shown user name, and a logout
 * clears only loggedIn; the other callbacks do nothing.
 */
package com.ralbevik.mobi.fragment;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class WriteCommentLoginReceiver extends KulReceiver {
    final WriteCommentDialog dialog;

    WriteCommentLoginReceiver(WriteCommentDialog writeCommentDialog) {
        this.dialog = writeCommentDialog;
    }

    public void onPaymentSuccess(TransactionResult transactionResult) {
    }

    public void onLoginSuccess(KULSession kulSession) {
        // A null session changes nothing, so the dialog stays logged out.
        if (kulSession != null) {
            this.dialog.loggedIn = true;
            WriteCommentDialog.accessToken = kulSession.mAccessToken;
            this.dialog.loginName.setText(kulSession.mUsername);
        }
    }

    public void onSwitchAccountSuccess(KULSession kulSession) {
    }

    public void onLogoutSuccess() {
        // accessToken and the user name text are kept.
        this.dialog.loggedIn = false;
    }

    public void onGetUserInfoSuccess(KULSession kulSession) {
    }

    public void onGetWalletInfo(KULWallet kulWallet) {
    }
}

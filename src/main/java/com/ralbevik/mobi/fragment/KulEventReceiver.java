/*
 * Receives KulSDK broadcast events for the report dialog. A login success marks the dialog as
 * logged in, stores the session's access token in the dialog's static field and shows the
 * username. A logout success marks the dialog as logged out. All other events are ignored.
 */
package com.ralbevik.mobi.fragment;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class KulEventReceiver extends KulReceiver {

    final ReportDialogFragment dialog;

    KulEventReceiver(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoginSuccess(KULSession kulSession) {
        // A null session leaves the login state, the token and the username unchanged.
        if (kulSession != null) {
            dialog.loggedIn = true;
            ReportDialogFragment.accessToken = kulSession.mAccessToken;
            dialog.usernameView.setText(kulSession.mUsername);
        }
    }

    @Override
    public void onSwitchAccountSuccess(KULSession kulSession) {
    }

    @Override
    public void onLogoutSuccess() {
        // The access token and the displayed username are left as they were; only the flag that
        // OkClickListener checks is reset.
        dialog.loggedIn = false;
    }

    @Override
    public void onGetUserInfoSuccess(KULSession kulSession) {
    }

    @Override
    public void onPaymentSuccess(TransactionResult transactionResult) {
    }

    @Override
    public void onGetWalletInfo(KULWallet kulWallet) {
    }

}

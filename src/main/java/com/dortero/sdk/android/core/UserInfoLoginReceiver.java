/*
 * Closes the UserInfoActivity it was created with when a login or user-info callback arrives, so
 * that screen does not stay open over a new session; the payment, logout, switch-account and
 * wallet callbacks do nothing.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class UserInfoLoginReceiver extends KulReceiver {

    final UserInfoActivity activity;

    UserInfoLoginReceiver(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPaymentSuccess(TransactionResult result) {

    }

    public void onLoginSuccess(KULSession session) {
        activity.finish();
    }

    public void onLogoutSuccess() {

    }

    public void onSwitchAccountSuccess(KULSession session) {

    }

    @Override
    public void onGetUserInfoSuccess(KULSession session) {
        activity.finish();
    }

    @Override
    public void onGetWalletInfo(KULWallet wallet) {

    }
}

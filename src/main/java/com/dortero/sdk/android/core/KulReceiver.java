/*
 * Abstract broadcast receiver that maps each SDK result action to one callback and unpacks the
 * parcelable carried in the intent's extras. Subclasses implement all six callbacks, and actions
 * not listed here are ignored.
 */
package com.dortero.sdk.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

public abstract class KulReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String intentAction = intent.getAction();

        // Login, user-info and switch-account broadcasts share the same session extra key. These
        // branches require the intent to carry extras, and a missing key gives a null argument.
        if (TextUtils.equals(intentAction, "com.dortero.login.success")){
            final KULSession session = intent.getExtras().getParcelable("com.dortero.sdk.android.user");
            onLoginSuccess(session);
        }else if (TextUtils.equals(intentAction,"com.dortero.logout.success")){
            // Logout carries no payload, so its extras are not read.
            onLogoutSuccess();
        }else if (TextUtils.equals(intentAction,"com.dortero.payment.success")){
            // Payment and wallet results each use their own extra key.
            final TransactionResult result = intent.getExtras().getParcelable("com.dortero.sdk.android.payment.result");
            onPaymentSuccess(result);
        }else if (TextUtils.equals(intentAction,"com.dortero.wallet.success")){
            final KULWallet wallet = intent.getExtras().getParcelable("com.dortero.sdk.android.wallet");
            onGetWalletInfo(wallet);
        }else if (TextUtils.equals(intentAction,"com.dortero.accesstoken.info.success")){
            final KULSession session = intent.getExtras().getParcelable("com.dortero.sdk.android.user");
            onGetUserInfoSuccess(session);
        }else if (TextUtils.equals(intentAction,"com.dortero.switch.success")){
            final KULSession session = intent.getExtras().getParcelable("com.dortero.sdk.android.user");
            onSwitchAccountSuccess(session);
        }
    }

    /**
     * Receives the session from the switch broadcast, which is null if the extra was absent.
     */
    public abstract void onSwitchAccountSuccess(KULSession session);

    public abstract void onLoginSuccess(KULSession session);

    public abstract void onGetUserInfoSuccess(KULSession session);

    public abstract void onLogoutSuccess();

    public abstract void onPaymentSuccess(TransactionResult result);

    public abstract void onGetWalletInfo(KULWallet wallet);

}

/*
 * Keeps AppSearchAdapter's login flag and static token in step with KulReceiver callbacks, which
 * the install listeners read before downloading.
 */
package com.ralbevik.mobi.adapter;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class KulLoginReceiver3 extends KulReceiver {

    final AppSearchAdapter fragment;

    KulLoginReceiver3(AppSearchAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(KULSession session){
        // A session with a token sets the login flag and stores the token in the static field that
        // every AppSearchAdapter shares; a session without a token leaves both as they were.
        if (session != null) {
            if (session.mAccessToken != null) {
                fragment.loggedIn = true;
                AppSearchAdapter.accessToken = session.mAccessToken;
            }
        } else {
            fragment.loggedIn = false;
        }

    }
    @Override
    public void onPaymentSuccess(TransactionResult result){

    }
    @Override
    public void onSwitchAccountSuccess(KULSession result){

    }
    @Override
    public void onGetUserInfoSuccess(KULSession session){

    }
    @Override
    public void onLogoutSuccess(){
        // Logout clears only loggedIn; the listeners test loggedIn before the token, so a kept
        // token goes unused.
        fragment.loggedIn=false;
    }
    @Override
    public void onGetWalletInfo(KULWallet wallet){

    }
}

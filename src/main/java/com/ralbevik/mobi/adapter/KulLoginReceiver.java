/*
 * Receives the SDK broadcasts registered in AppListAdapter.initSdk and keeps the adapter's
 * loggedIn flag and the shared accessToken in step with login and logout. The wallet, profile,
 * account-switch and payment callbacks are received but do nothing.
 */
package com.ralbevik.mobi.adapter;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;

class KulLoginReceiver extends KulReceiver {
        final AppListAdapter adapter;

        KulLoginReceiver(AppListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onLoginSuccess(KULSession mSession) {
            // Three cases: a session with a token sets loggedIn and copies the token, a null
            // session clears loggedIn, and a session without a token changes neither.
            if (mSession != null) {
                if (mSession.mAccessToken != null) {
                    adapter.loggedIn = true;
                    AppListAdapter.accessToken = mSession.mAccessToken;
                }
            } else {
                adapter.loggedIn = false;
            }

        }

        @Override
        public void onLogoutSuccess() {
            // Only the flag is cleared; accessToken keeps its last value.
            adapter.loggedIn = false;
        }

        @Override
        public void onGetWalletInfo(KULWallet wallet) {
            // Write action after get info wallet
        }

        @Override
        public void onGetUserInfoSuccess(KULSession session) {
            // Write action after get profile
        }

        @Override
        public void onSwitchAccountSuccess(KULSession session) {
            // Write action after switch account
        }

        @Override
        public void onPaymentSuccess(TransactionResult result) {
            // Write action after payment
        }
    }

package com.ralbevik.mobi;

import com.dortero.sdk.android.core.KulReceiver;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;

/**
 * Keeps the account session the app reads (KulSessionUserId, KulSessionLogin in the default
 * preferences) in step with the account SDK's login, switch and logout.
 */
public class SessionPrefsReceiver extends KulReceiver {

	public static void save(KULSession session) {
		boolean loggedIn = session != null && session.mAccessToken != null && session.mAccessToken.length() > 0;
		AppUtils.putStringPref("KulSessionUserId", loggedIn ? session.mUserId : null, AppConfig.preferences);
		AppConfig.preferences.edit().putBoolean("KulSessionLogin", loggedIn).commit();
	}

	public void onLoginSuccess(KULSession session) {
		save(session);
	}

	public void onSwitchAccountSuccess(KULSession session) {
		save(session);
	}

	public void onLogoutSuccess() {
		save(null);
	}

	public void onGetUserInfoSuccess(KULSession session) {
	}

	public void onPaymentSuccess(TransactionResult result) {
	}

	public void onGetWalletInfo(KULWallet wallet) {
	}
}

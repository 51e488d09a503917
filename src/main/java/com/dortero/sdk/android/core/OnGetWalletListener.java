/*
 * Reports a wallet lookup result, or an error type and message.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.KULWallet;

public interface OnGetWalletListener {
	void onGetWalletSucces(KULWallet kulWallet);
	void onGetWalletFailed(int type, String error);
}

/*
 * Reports a login result: the session, or an error type and message.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.KULSession;

public interface OnLoginListener {
	void onLoginSuccess(KULSession kulSession);
	void onLoginFailed(int type, String error);
}

/*
 * Reports logout success, or an error type and message on failure.
 */
package com.dortero.sdk.android.core;

public interface OnLogoutListener {
	void onLogoutSuccess();
	void onLogoutFailed(int type, String error);
}

/*
 * Handles Facebook session status changes: an opened session's token goes to the SDK login with
 * the stored state, and a failed login reopens the login dialog.
 */
package com.dortero.sdk.android.core;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionStatusCallback implements Session.StatusCallback {

	final KulSDK sdk;
	int mState;

	public FacebookSessionStatusCallback(KulSDK sdk, int state) {
		this.sdk = sdk;
		mState = state;
	}

	@Override
	public void call(Session session, SessionState state,
			Exception exception) {
		if (session.isOpened()) {
			sdk.callLoginKulWithFacebookAcc(session, session.getAccessToken(), mState);
		} else {

			// Any other unopened state, such as a normal close, is ignored.
			if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {

				sdk.showDialogLogin();
			}
		}
	}
}

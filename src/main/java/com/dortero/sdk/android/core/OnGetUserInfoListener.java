/*
 * Reports a user-info result: a session, or an error type and message.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.KULSession;

public interface OnGetUserInfoListener {
    void onInfoUserSuccess(KULSession kulSession);

    void onInfoUserFailed(int type, String error);
}

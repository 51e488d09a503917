/*
 * Delivers an SMS payment outcome: a parsed result on success, or an error message.
 */
package com.dortero.sdk.android.callback;

import com.dortero.sdk.android.model.SMSPaymentResult;

public interface SMSPaymentCallback {

	public void onSMSSuccess(SMSPaymentResult result);

	public void onSMSError(String message);
}

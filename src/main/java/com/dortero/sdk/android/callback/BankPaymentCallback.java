/*
 * Reports a bank payment's outcome: a parsed result on success, or an error message.
 */
package com.dortero.sdk.android.callback;

import com.dortero.sdk.android.model.BankPaymentResult;

public interface BankPaymentCallback {

	public void onBankPaymentSuccess(BankPaymentResult result);

	public void onBankPaymentError(String message);
}

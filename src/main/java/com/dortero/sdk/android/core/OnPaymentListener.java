/*
 * Reports a payment's transaction result, or an error type and message.
 */
package com.dortero.sdk.android.core;

import com.dortero.sdk.android.model.TransactionResult;

public interface OnPaymentListener {
	void onPaymentSuccess(TransactionResult transactionResult);
	void onPaymentFailed(int type, String error);
}

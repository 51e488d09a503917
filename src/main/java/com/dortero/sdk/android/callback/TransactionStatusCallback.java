/*
 * Receives the outcome of a transaction query: one transaction result on success, or an error
 * message.
 */
package com.dortero.sdk.android.callback;

import com.dortero.sdk.android.model.TransactionResult;

public interface TransactionStatusCallback {

	public void onTransactionSuccess(TransactionResult transaction);

	public void onTransactionError(String message);
}

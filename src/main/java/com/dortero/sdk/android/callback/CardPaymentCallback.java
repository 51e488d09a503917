/*
 * Receives a card payment's outcome: a result object on success, or an error message.
 */
package com.dortero.sdk.android.callback;

import com.dortero.sdk.android.model.CardPaymentResult;

public interface CardPaymentCallback {

	public void onCardPaymentSuccess(CardPaymentResult result);

	public void onCardPaymentError(String message);
}

package com.dortero.sdk.android.model;

/**
 * The result of a phone-card payment.
 */
public class CardPaymentResult extends KulPaymentResult {
}

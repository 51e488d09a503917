package com.dortero.sdk.android.model;

/**
 * One row of the payment method list: its icon and its label.
 */
public class PaymentMethodItemView {
	private int mIconRes;
	private String mName;

	public PaymentMethodItemView(int iconRes, String name) {
		super();
		mIconRes = iconRes;
		mName = name;
	}

	public int getIconRes() {
		return mIconRes;
	}

	public String getName() {
		return mName;
	}
}

package com.dortero.sdk.android.model;

/**
 * A translated string: the R.string field name and its text.
 */
public class StringRes {
	private String mName;
	private String mValue;

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}
}

package com.dortero.sdk.android.validator.validator;

/**
 * A rule on a field's text; getMessage tells the user what is wrong.
 */
public abstract class AbstractValidator {
	protected String mMessage;

	public abstract boolean isValid(String value);

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		mMessage = message;
	}
}

package com.dortero.sdk.android.validator.validator;

import android.content.Context;

import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * The field must repeat the captcha shown (any case). Without a captcha (null) every text passes.
 */
public class CapCharValidator extends AbstractValidator {
	private String mRightCapChar;

	public CapCharValidator(Context context, String lang) {
		mMessage = Util.getTextString(context, lang, R.string.com_dortero_error_capchar, new DatabaseHelper(context, lang));
	}

	public String getRightCapChar() {
		return mRightCapChar;
	}

	public void setRightCapChar(String rightCapChar) {
		mRightCapChar = rightCapChar;
	}

	@Override
	public boolean isValid(String value) {
		return mRightCapChar == null || mRightCapChar.equalsIgnoreCase(value);
	}
}

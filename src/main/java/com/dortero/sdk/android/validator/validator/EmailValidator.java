package com.dortero.sdk.android.validator.validator;

import android.content.Context;
import android.util.Patterns;

import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * The field must hold an email address.
 */
public class EmailValidator extends AbstractValidator {

	public EmailValidator(Context context, String lang) {
		mMessage = Util.getTextString(context, lang, R.string.com_dortero_validator_email, new DatabaseHelper(context, lang));
	}

	@Override
	public boolean isValid(String value) {
		return Patterns.EMAIL_ADDRESS.matcher(value).matches();
	}
}

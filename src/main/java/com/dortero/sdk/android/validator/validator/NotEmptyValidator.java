package com.dortero.sdk.android.validator.validator;

import android.content.Context;
import android.text.TextUtils;

import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * The field must not be empty.
 */
public class NotEmptyValidator extends AbstractValidator {

	public NotEmptyValidator(Context context, String lang) {
		mMessage = Util.getTextString(context, lang, R.string.com_dortero_validator_empty, new DatabaseHelper(context, lang));
	}

	@Override
	public boolean isValid(String value) {
		return !TextUtils.isEmpty(value);
	}
}

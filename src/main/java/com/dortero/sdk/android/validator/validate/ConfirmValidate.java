package com.dortero.sdk.android.validator.validate;

import android.widget.EditText;

import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.validator.Validate;

/**
 * The second field must repeat the first (e.g. password and its confirmation).
 */
public class ConfirmValidate extends Validate {
	private final EditText mFirst;
	private final String mMessage;

	public ConfirmValidate(EditText first, EditText second, String lang) {
		super(second);
		mFirst = first;
		mMessage = Util.getTextString(second.getContext(), lang, R.string.com_dortero_validator_confirm,
				new DatabaseHelper(second.getContext(), lang));
	}

	@Override
	public boolean isValid() {
		if (mFirst.getText().toString().equals(mSource.getText().toString())) {
			return true;
		}
		mSource.setError(mMessage);
		return false;
	}
}

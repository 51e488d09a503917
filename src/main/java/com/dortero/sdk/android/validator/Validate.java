package com.dortero.sdk.android.validator;

import android.widget.TextView;

import com.dortero.sdk.android.validator.validator.AbstractValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of one field. The first rule that fails puts its message on the field.
 */
public class Validate {
	protected final TextView mSource;
	private final List<AbstractValidator> mValidators = new ArrayList<AbstractValidator>();

	public Validate(TextView source) {
		mSource = source;
	}

	public void addValidator(AbstractValidator validator) {
		mValidators.add(validator);
	}

	public boolean isValid() {
		String value = mSource.getText().toString();
		for (AbstractValidator validator : mValidators) {
			if (!validator.isValid(value)) {
				mSource.setError(validator.getMessage());
				return false;
			}
		}
		mSource.setError(null);
		return true;
	}
}

package com.dortero.sdk.android.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a form; validate checks them all, so each wrong field shows its message.
 */
public class Form {
	private final List<Validate> mValidates = new ArrayList<Validate>();

	public void addValidates(Validate validate) {
		if (!mValidates.contains(validate)) {
			mValidates.add(validate);
		}
	}

	public void removeValidates(Validate validate) {
		mValidates.remove(validate);
	}

	public boolean validate() {
		boolean valid = true;
		for (Validate validate : mValidates) {
			valid &= validate.isValid();
		}
		return valid;
	}
}

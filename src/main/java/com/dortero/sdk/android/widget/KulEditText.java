package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * A EditText in the SDK's font (res/raw/roboto_light).
 */
public class KulEditText extends EditText {

	public KulEditText(Context context) {
		this(context, null);
	}

	public KulEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setTypeface(Util.fileStreamTypeface(context, R.raw.roboto_light));
		}
	}
}

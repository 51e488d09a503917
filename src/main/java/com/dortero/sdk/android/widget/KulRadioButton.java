package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * A RadioButton in the SDK's font (res/raw/roboto_light).
 */
public class KulRadioButton extends RadioButton {

	public KulRadioButton(Context context) {
		this(context, null);
	}

	public KulRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setTypeface(Util.fileStreamTypeface(context, R.raw.roboto_light));
		}
	}
}

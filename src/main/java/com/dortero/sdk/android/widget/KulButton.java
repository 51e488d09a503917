package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * A Button in the SDK's font (res/raw/roboto_light).
 */
public class KulButton extends Button {

	public KulButton(Context context) {
		this(context, null);
	}

	public KulButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setTypeface(Util.fileStreamTypeface(context, R.raw.roboto_light));
		}
	}
}

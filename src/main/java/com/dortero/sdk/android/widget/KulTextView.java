package com.dortero.sdk.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

/**
 * A TextView in the SDK's font (res/raw/roboto_light).
 */
public class KulTextView extends TextView {

	public KulTextView(Context context) {
		this(context, null);
	}

	public KulTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			setTypeface(Util.fileStreamTypeface(context, R.raw.roboto_light));
		}
	}
}

/*
 * Closes the what's-new screen by finishing its activity when the bound view is clicked.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class WhatNewCloseListener implements View.OnClickListener {
	final WhatNewActivity activity;
	WhatNewCloseListener(WhatNewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {

		activity.finish();
	}

}

/*
 * Closes the best-free list screen by finishing its activity when the bound view is clicked.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class BestFreeCloseListener implements View.OnClickListener {
	final AppGameListBestFreeActivity activity;
	BestFreeCloseListener(AppGameListBestFreeActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();

	}

}

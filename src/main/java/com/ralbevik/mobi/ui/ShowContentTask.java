/*
 * Shows the static install button and hides the installing layout; posted through runOnUiThread
 * because it changes views.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class ShowContentTask implements Runnable {
	final DetailLoadStateListener listener;
	ShowContentTask(DetailLoadStateListener listener) {

		this.listener=listener;
	}
	@Override
	public void run() {
		// Show button install
		DetailActivity.installButton.setVisibility(View.VISIBLE);
		DetailActivity.installingLayout.setVisibility(View.GONE);
	}
}

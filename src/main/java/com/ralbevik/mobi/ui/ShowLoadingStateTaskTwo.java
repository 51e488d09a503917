/*
 * Loading step for DetailBookLoadStateListener: swaps the static install button for the installing
 * layout, posted through runOnUiThread because it changes views.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class ShowLoadingStateTaskTwo implements Runnable {
	final DetailBookLoadStateListener listener;
	ShowLoadingStateTaskTwo(DetailBookLoadStateListener listener) {

		this.listener=listener;
	}
	@Override
	public void run() {
		// Hide the install button while loading
		DetailActivity.installButton.setVisibility(View.GONE);
		DetailActivity.installingLayout.setVisibility(View.VISIBLE);
	}
}

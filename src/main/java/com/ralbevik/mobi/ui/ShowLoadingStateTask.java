/*
 * Loading step for DetailLoadStateListenerTwo: swaps the static install button for the installing
 * layout, posted through runOnUiThread because it changes views.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class ShowLoadingStateTask implements Runnable {
	final DetailLoadStateListenerTwo listener;
	ShowLoadingStateTask(DetailLoadStateListenerTwo listener) {

		this.listener=listener;
	}
	@Override
	public void run() {
		// Hide the install button while loading
		DetailActivity.installButton.setVisibility(View.GONE);
		DetailActivity.installingLayout.setVisibility(View.VISIBLE);
	}
}

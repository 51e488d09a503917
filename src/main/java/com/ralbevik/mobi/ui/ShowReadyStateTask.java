/*
 * Finish step for DetailLoadStateListenerTwo: brings back the static install button and hides the
 * installing layout, on the UI thread.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class ShowReadyStateTask implements Runnable {
	final DetailLoadStateListenerTwo listener;
	ShowReadyStateTask(DetailLoadStateListenerTwo listener) {

		this.listener=listener;
	}
	@Override
	public void run() {
		// Show button install
		DetailActivity.installButton.setVisibility(View.VISIBLE);
		DetailActivity.installingLayout.setVisibility(View.GONE);
	}
}

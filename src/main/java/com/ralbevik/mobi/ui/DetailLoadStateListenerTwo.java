/*
 * Task listener that, on the UI thread, hides the install button and shows the installing layout
 * when a task starts, then reverses that when it finishes.
 */
package com.ralbevik.mobi.ui;

import com.ralbevik.mobi.common.TaskListener;

class DetailLoadStateListenerTwo implements TaskListener {
	final DetailActivity activity;
	DetailLoadStateListenerTwo(DetailActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onStart() {
		activity.activity.runOnUiThread(new ShowLoadingStateTask(this));

	}

	@Override
	public void onFinish() {
		activity.activity.runOnUiThread(new ShowReadyStateTask(this));

	}

}

/*
 * Task listener that, on the UI thread, hides the install button behind the installing layout when
 * a task starts and shows the button again when it finishes.
 */
package com.ralbevik.mobi.ui;

import com.ralbevik.mobi.common.TaskListener;

class DetailBookLoadStateListener implements TaskListener {
	final DetailActivity activity;
	DetailBookLoadStateListener(DetailActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onStart() {
		activity.activity.runOnUiThread(new ShowLoadingStateTaskTwo(this));

	}

	@Override
	public void onFinish() {
		activity.activity.runOnUiThread(new ShowReadyStateTaskTwo(this));

	}

}

/*
 * Runs on the UI thread after loadAppData has built its strings: it starts AppUpdateTask with the
 * fragment and then hides the spinner if there is one.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class UpdateAppsShowRunnable implements Runnable {
	final UpdateAppsFragment fragment;
	UpdateAppsShowRunnable(UpdateAppsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new AppUpdateTask(fragment).execute("");
		if (fragment.loadingBar != null)
			fragment.loadingBar.setVisibility(View.GONE);
	}
}

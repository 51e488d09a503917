/*
 * Hides the list and shows the spinner, if the layout has one, while the scan runs;
 * loadInstalledApps posts it to the UI thread when the scan begins.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class InstalledAppsLoadingRunnable implements Runnable {
	final InstalledAppsFragment fragment;
	InstalledAppsLoadingRunnable(InstalledAppsFragment fragment){
		this.fragment=fragment;
	}
	@Override	
		public void run() {
			fragment.listView.setVisibility(View.INVISIBLE);
			if (fragment.loadingBar != null)
				fragment.loadingBar.setVisibility(View.VISIBLE);
		}
}

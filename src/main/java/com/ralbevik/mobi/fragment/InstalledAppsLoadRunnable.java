/*
 * Runs InstalledAppsFragment.loadInstalledApps on the thread started in onCreateView, so the
 * package scan stays off the UI thread.
 */
package com.ralbevik.mobi.fragment;

class InstalledAppsLoadRunnable implements Runnable {
	final InstalledAppsFragment fragment;
		InstalledAppsLoadRunnable(InstalledAppsFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		fragment.loadInstalledApps();		
	}
}

/*
 * Waits one second on the worker thread and then runs loadAppData; if the thread is interrupted
 * during the wait, the scan is skipped.
 */
package com.ralbevik.mobi.fragment;

class UpdateAppsLoadRunnable implements Runnable {
	final UpdateAppsFragment fragment;
	UpdateAppsLoadRunnable(UpdateAppsFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			fragment.loadAppData();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Binds a new AppInstallAdapter over the scanned apps on the UI thread, makes the list visible and
 * hides the spinner.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

import com.ralbevik.mobi.adapter.AppInstallAdapter;

class InstalledAppsShowRunnable implements Runnable {
	final InstalledAppsFragment fragment;
	InstalledAppsShowRunnable(InstalledAppsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			// With no apps found nothing changes here, so the list stays hidden and the spinner
			// stays visible.
			if (fragment.apps.size() > 0) {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.installAdapter = new AppInstallAdapter(fragment
						.getActivity(), fragment.apps);
				fragment.listView.setAdapter(fragment.installAdapter);
				fragment.installAdapter.notifyDataSetChanged();
				if (fragment.loadingBar != null) {
					fragment.loadingBar.setVisibility(View.GONE);
				}
			}
		} catch (Exception ex) {
		}
	}
}

/*
 * Keeps the chosen version's links on the activity each time the spinner selection changes: the
 * position becomes selectedIndex, and that version's file link, data and patch data are copied
 * into primaryLink, mainLink and patchLink for the download click to read.
 */
package com.ralbevik.mobi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralbevik.mobi.dto.AppVersionDto;

class AppVersionSelectListener implements AdapterView.OnItemSelectedListener {
	final DetailActivity activity;

	AppVersionSelectListener(DetailActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.selectedIndex = arg2;
		activity.primaryLink = ((AppVersionDto) activity.versionDtos.get(activity.selectedIndex)).getAppVersionFileLink();
		activity.mainLink = ((AppVersionDto) activity.versionDtos.get(activity.selectedIndex)).getAppVersionData();
		activity.patchLink = ((AppVersionDto) activity.versionDtos.get(activity.selectedIndex)).getAppVersionDataP();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}

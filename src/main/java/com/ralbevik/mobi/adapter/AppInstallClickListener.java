/*
 * Turns a tap on an app-install item into a package lookup: each click starts a fresh
 * AppPackageLookupTask with the item's package name.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;

import com.ralbevik.mobi.dto.AppInstallDto;

class AppInstallClickListener implements View.OnClickListener {

  private final AppInstallDto dto;
  private final AppInstallAdapter activity;

  AppInstallClickListener(AppInstallAdapter activity, AppInstallDto dto) {
    this.activity = activity;
    this.dto = dto;
  }

  @Override
  public void onClick(View v) {
    AppPackageLookupTask task = new AppPackageLookupTask(activity);
    task.execute(dto.getAppPackage());
  }
}

/*
 * Opens DetailActivity for an update row's app after setting three of DetailActivity's static
 * fields.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.AppUpdate;
import com.ralbevik.mobi.ui.DetailActivity;

class OpenDetailClickListener2 implements View.OnClickListener {

  final AppUpdateAdapter adapter;
  final AppUpdate update;

  OpenDetailClickListener2(AppUpdateAdapter adapter, AppUpdate update) {
    this.adapter = adapter;
    this.update = update;
  }

  @Override
  public void onClick(View v) {
    // These statics are set before startActivity, so they already hold 1, true and 1 when the new
    // DetailActivity starts.
    DetailActivity.updateMode = 1;
    DetailActivity.skipVersionDialog = true;
    DetailActivity.backPressCount = 1;
    Intent downIntent = new Intent(adapter.getContext(), DetailActivity.class);
    downIntent.putExtra("AppID", update.getAppID());
    adapter.getContext().startActivity(downIntent);
  }


}

/*
 * Opens the detail screen for one app and passes its ID as the "AppID" extra.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class AppDetailClickListener2 implements View.OnClickListener {
    final AppListAdapter3 adapter;
    final App app;

    AppDetailClickListener2(AppListAdapter3 adapter, App app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context must be able to start
        // activities directly, as an Activity can.
        Intent intent = new Intent(adapter.getContext(), DetailActivity.class);
        intent.putExtra("AppID", app.getAppID());
        adapter.getContext().startActivity(intent);
    }
}

/*
 * Opens the detail screen for an app clicked in the ranked list and sends its ID as "AppID".
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter4 adapter;
    final App app;

    AppItemClickListener(AppListAdapter4 adapter, App app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), DetailActivity.class);
        // Starting an activity from a context that is not an Activity needs this flag, so with it
        // the adapter's context can be any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AppID", app.getAppID());
        adapter.getContext().startActivity(intent);
    }
}

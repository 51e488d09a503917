/*
 * Opens the detail screen for the tapped app, passing its ID under the "AppID" extra and starting
 * the activity from the adapter's context.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class AppDetailClickListener implements View.OnClickListener {

    final TopAppAdapter adapter;
    final App app;

    AppDetailClickListener(TopAppAdapter adapter, App app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), DetailActivity.class);
        intent.putExtra("AppID", app.getAppID());
        // The new-task flag lets startActivity succeed even when the adapter's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.getContext().startActivity(intent);
    }
}

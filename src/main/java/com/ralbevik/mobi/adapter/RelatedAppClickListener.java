/*
 * Opens DetailActivity for the tapped row's app, passing its id as the "AppID" extra, and then
 * finishes the current activity so the detail screen takes its place.
 */
package com.ralbevik.mobi.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class RelatedAppClickListener implements View.OnClickListener {
    final AppListAdapter6 adapter;
    final App app;

    RelatedAppClickListener(AppListAdapter6 adapter, App app) {
        this.adapter = adapter;
        this.app = app;
    }

    /**
     * The log tag below is longer than the 23 characters lint allows for Log tags.
     */
    @SuppressLint("LongLogTag")
    public void onClick(View view) {

        Intent detailIntent = new Intent(adapter.getContext(), DetailActivity.class);
        // NEW_TASK allows starting from a non-Activity context.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailIntent.putExtra("AppID", app.getAppID());
        // The context must still be an Activity, because the next step casts it in order to finish
        // it.
        adapter.getContext().startActivity(detailIntent);

        ((Activity) adapter.getContext()).finish();

        Log.d("capt=item.getAppID() ung dung lien quan detail=>", "" + app.getAppID());
    }
}

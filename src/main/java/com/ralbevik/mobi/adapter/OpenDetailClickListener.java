/*
 * Opens DetailActivity for the row's app, passing its id as the "AppID" extra. The intent is
 * started from the owner's context without extra flags, and the current screen stays open.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class OpenDetailClickListener implements View.OnClickListener {
    final AppListAdapter5 owner;
    final App app;

    OpenDetailClickListener(AppListAdapter5 owner, App app) {
        this.owner = owner;
        this.app = app;
    }

    public void onClick(View view) {
        Intent detailIntent = new Intent(owner.getContext(), DetailActivity.class);
        detailIntent.putExtra("AppID", app.getAppID());
        owner.getContext().startActivity(detailIntent);
    }
}

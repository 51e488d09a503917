/*
 * Opens DetailActivity for the tapped search result, passing its id under the "AppID" extra.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class DetailOpenListener implements View.OnClickListener {
    final AppSearchAdapter fragment;
    final App app;

    DetailOpenListener(AppSearchAdapter fragment, App app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), DetailActivity.class);
        i.putExtra("AppID", app.getAppID());
        // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getContext().startActivity(i);
    }

}

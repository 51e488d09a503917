/*
 * On a row click, opens DetailActivity for that row's app and passes the app id as the "AppID"
 * extra.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class ItemDetailListener
        implements View.OnClickListener {
    final App app;
    final AppListAdapter2 adapter;

    ItemDetailListener(AppListAdapter2 adapter, App app) {
        this.adapter = adapter;
        this.app = app;
    }


    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), DetailActivity.class);
        intent.putExtra("AppID", app.getAppID());
        adapter.getContext().startActivity(intent);
    }
}

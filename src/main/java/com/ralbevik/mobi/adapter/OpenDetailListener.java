/*
 * Opens DetailActivity for the row's app and passes its id under the AppID extra; the NEW_TASK
 * flag lets the adapter's context start it even when that context is not an Activity.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class OpenDetailListener implements View.OnClickListener {
        final App app;
        final AppListAdapter adapter;

        OpenDetailListener(AppListAdapter appListAdapter, App app) {
            this.adapter = appListAdapter;
            this.app = app;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.getContext(), DetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("AppID", app.getAppID());
            adapter.getContext().startActivity(intent);
        }
    }

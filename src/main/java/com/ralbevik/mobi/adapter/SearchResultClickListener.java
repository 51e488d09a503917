/*
 * On a tap, looks up the app at the stored position in the adapter's list, records its name
 * through a KeywordSearchTask and opens its detail screen. The size check makes a position past
 * the end of the current list, for example after the list shrank, do nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.DetailActivity;

class SearchResultClickListener implements View.OnClickListener {

    final SearchResultAdapter parent;
    final int position;

    SearchResultClickListener(SearchResultAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (parent.apps != null && parent.apps.size() > position) {
            App app = parent.apps.get(position);

            new KeywordSearchTask(parent, app.getAppName()).execute(new String[]{""});

            Intent intent = new Intent(parent.context,DetailActivity.class);
            intent.putExtra("AppID",app.getAppID());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.context.startActivity(intent);
        }
    }
}

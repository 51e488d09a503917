/*
 * When the search box's menu control is clicked, makes the activity toolbar visible again and asks
 * the activity to attach the search box.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

import com.ralbevik.mobi.libsearch.SearchStateListener;

class DetailSearchViewListener implements SearchStateListener {
    final DetailActivity activity;

    DetailSearchViewListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        this.activity.toolbar.setVisibility(View.VISIBLE);
        this.activity.attachSearchBox();
    }
}

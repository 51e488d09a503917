/*
 * When the search bar's menu button is pressed, the toolbar is made visible again and the activity
 * is asked to open search.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

import com.ralbevik.mobi.libsearch.SearchStateListener;

class SearchStateCallback implements SearchStateListener {
    final HomeActivity activity;
    SearchStateCallback(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onMenuClick() {
        activity.toolbar.setVisibility(View.VISIBLE);
        activity.openSearch();
    }
}

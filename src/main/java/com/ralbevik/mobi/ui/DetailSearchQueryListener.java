/*
 * Connects search-box events to DetailActivity. Typing at least three characters starts a new
 * SearchTask for suggestions and stores it on the activity. Submitting a query of that minimum
 * length opens ResultSearchActivity with the query as the Keyword extra. Open, clear and close
 * events do nothing.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;

import com.ralbevik.mobi.libsearch.SearchEventListener;

class DetailSearchQueryListener implements SearchEventListener {
    final DetailActivity activity;

    DetailSearchQueryListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchOpened() {
        // NO-OP
    }

    @Override
    public void onSearchTermChanged(final String query) {
        if (query.length() >= 3) {
            this.activity.searchTask = new SearchTask(this.activity, query);
            this.activity.searchTask.execute("");
        }
    }

    @Override
    public void onSearchCleared() {
        // NO-OP
    }

    @Override
    public void onSearch(final String query) {
        if (query.length() >= 3) {
            final Intent restore = new Intent(activity.getBaseContext(), ResultSearchActivity.class);
            restore.putExtra("Keyword", query);
            activity.startActivity(restore);
        }
    }

    @Override
    public void onSearchClosed() {
        // NO-OP
    }
}

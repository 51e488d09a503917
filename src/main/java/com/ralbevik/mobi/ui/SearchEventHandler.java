/*
 * Routes the search widget's events to HomeActivity. A changed term of three or more characters
 * starts a SearchTask2, and a submitted term of that length opens ResultSearchActivity. Clear,
 * open and close events do nothing.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;

import com.ralbevik.mobi.libsearch.SearchEventListener;

class SearchEventHandler implements SearchEventListener {
    final HomeActivity activity;
    SearchEventHandler(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onSearchTermChanged(String keyword) {
        // Keywords shorter than 3 characters start no task; each longer change starts a new
        // SearchTask2 and replaces searchTask.
        if (keyword.length() >= 3) {
            activity.searchTask = new SearchTask2(activity, keyword);
            activity.searchTask.execute("");
        }
    }

    @Override
    public void onSearch(String keyword) {
        // The submit path uses the same three-character floor as live search. "ab" opens nothing,
        // while "abc" opens the results screen with the term in the "Keyword" extra.
        if (keyword.length() >= 3) {
            Intent intent = new Intent(activity.getBaseContext(), ResultSearchActivity.class);
            intent.putExtra("Keyword", keyword);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}

/*
 * Handles search box events for the result screen. Typing clears and refetches keyword
 * suggestions, and submitting opens a new result screen for the query. The other events only log.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;

import com.ralbevik.mobi.libsearch.SearchEventListener;
import com.ralbevik.mobi.ui.ResultSearchActivity;

class SearchBoxSearchListener implements SearchEventListener {

    final SearchResultFragment fragment;

    SearchBoxSearchListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchOpened() {
        Log.e("onSearchOpened", "onSearchOpened");
    }

    @Override
    public void onSearchTermChanged(String keyword) {
        Log.e("onSearchTermChanged", "onSearchTermChanged==>" + keyword);
        // Cleared before any new request so apps from the previous term are not listed with the
        // next one.
        fragment.keywordResults.clear();
        if (keyword.contentEquals("")) {
            fragment.searchBox.clearResults();
        }
        // A suggestion request is sent only from three characters up.
        if (keyword.length() >= 3) {
            fragment.keywordTask = new KeywordSuggestTask(fragment, keyword);
            // The latest task is kept in keywordTask; the argument passed here is never read by
            // the task.
            fragment.keywordTask.execute("");

            fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onSearchCleared() {
        Log.e("onSearchCleared", "onSearchCleared");
    }

    @Override
    public void onSearchClosed() {
        Log.e("onSearchClosed", "onSearchClosed");
    }

    @Override
    public void onSearch(String query) {

        // Queries shorter than three characters are ignored without feedback; longer ones start
        // ResultSearchActivity with the query under the Keyword extra.
        if (query.length() >= 3) {


            Intent intent = new Intent(fragment.getActivity(), ResultSearchActivity.class);
            intent.putExtra("Keyword", query);
            fragment.startActivity(intent);

        }

    }
}

/*
 * Finishes the hosting activity when the search box's menu button is clicked.
 */
package com.ralbevik.mobi.fragment;

import com.ralbevik.mobi.libsearch.SearchStateListener;

class SearchBoxMenuListener implements SearchStateListener {

    final SearchResultFragment fragment;

    SearchBoxMenuListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuClick() {
        fragment.getActivity().finish();


    }
}

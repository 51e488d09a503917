/*
 * Drives paging when the pull-to-refresh list reaches its last row, asking for the next page only
 * while offset is below the server total.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener2 implements PullToRefreshBase.OnLastItemVisibleListener {

    final SearchResultFragment fragment;

    LastItemVisibleListener2(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.offset < fragment.total) {
            fragment.loadNextPage();
        }
    }

}

/*
 * Starts the next page of BestFreeAppsFragment when the last row shows, only while offset is below
 * total.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class BestFreeLoadMoreListener implements OnLastItemVisibleListener {
    final BestFreeAppsFragment fragment;

    BestFreeLoadMoreListener(BestFreeAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.offset < fragment.total) {
            fragment.loadMore();
        }
    }
}

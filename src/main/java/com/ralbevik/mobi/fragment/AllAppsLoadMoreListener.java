/*
 * Starts the next page of AllAppsFragment when its last row becomes visible, but only while offset
 * is below total, so scrolling past the end sends no request.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class AllAppsLoadMoreListener implements OnLastItemVisibleListener {
    final AllAppsFragment fragment;

    AllAppsLoadMoreListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.offset < fragment.total) {
            fragment.loadMore();
        }
    }
}

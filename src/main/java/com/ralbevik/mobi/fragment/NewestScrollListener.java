/*
 * Calls NewestAppsFragment.loadNextPage when the last row shows, but only while offset is below
 * total. With a total of 35, an offset of 20 loads, and an offset of 40 stops.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class NewestScrollListener implements OnLastItemVisibleListener {
    final NewestAppsFragment fragment;

    NewestScrollListener(NewestAppsFragment newestAppsFragment) {
        this.fragment = newestAppsFragment;
    }

    @Override
    public void onLastItemVisible() {
        if (this.fragment.offset < this.fragment.total) {
            this.fragment.loadNextPage();
        }
    }
}

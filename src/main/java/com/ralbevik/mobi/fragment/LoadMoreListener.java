/*
 * Loads MoreAppsFragment's next page when the last list item comes into view, but only while the
 * loaded offset is still below the total from the server.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class LoadMoreListener implements OnLastItemVisibleListener {

    final MoreAppsFragment fragment;

    LoadMoreListener(MoreAppsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLastItemVisible() {

        if (fragment.offset < fragment.total) {
            fragment.loadNextPage();
        }
    }
}

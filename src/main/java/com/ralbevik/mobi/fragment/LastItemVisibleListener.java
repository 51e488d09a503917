/*
 * Loads the next page of an AppListFragment when the last list item comes into view, but only
 * while offset is still below the total item count.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class LastItemVisibleListener implements OnLastItemVisibleListener {

    final AppListFragment fragment;

    LastItemVisibleListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.offset < fragment.itemCount) {
            fragment.loadNextPage();
        }
    }

}

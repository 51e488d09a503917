/*
 * Starts the next page of GameListFragment when the last row shows, only while offset is below
 * total.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class GameLoadMoreListener implements OnLastItemVisibleListener {
    final GameListFragment fragment;

    GameLoadMoreListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (fragment.offset < fragment.total) {
            fragment.loadMore();
        }
    }
}

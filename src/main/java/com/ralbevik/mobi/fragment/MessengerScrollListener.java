/*
 * Calls MessengerFragment.loadNextPage when the list's last row becomes visible, but only while
 * offset is below total. With a total of 45, an offset of 40 still loads, and an offset of 60
 * stops.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class MessengerScrollListener implements OnLastItemVisibleListener {
    final MessengerFragment fragment;

    MessengerScrollListener(MessengerFragment messengerFragment) {
        this.fragment = messengerFragment;
    }

    @Override
    public void onLastItemVisible() {
        if (this.fragment.offset < this.fragment.total) {
            this.fragment.loadNextPage();
        }
    }
}

/*
 * Asks TopDownloadFragment for its next page when the last list item becomes visible, but only
 * while rows remain on the server.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class LoadMoreListener2 implements OnLastItemVisibleListener {
    final TopDownloadFragment fragment;

    LoadMoreListener2(TopDownloadFragment topDownloadFragment) {
        this.fragment = topDownloadFragment;
    }

    @Override
    public void onLastItemVisible() {
        // total is 0 before the first response, so nothing loads early. With total 45 and offset
        // 40, one more page is requested; at offset 45 none is.
        if (this.fragment.offset < this.fragment.total) {
            this.fragment.loadNextPage();
        }
    }
}

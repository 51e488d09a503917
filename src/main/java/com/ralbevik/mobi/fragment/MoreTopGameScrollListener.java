/*
 * Calls loadNextPage on a MoreTopGameFragment2 when the last row comes into view, but only while
 * offset is below the server's total: with total 45, offset 40 loads again and offset 60 stops.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class MoreTopGameScrollListener implements OnLastItemVisibleListener {
	final MoreTopGameFragment2 fragment;

	MoreTopGameScrollListener(MoreTopGameFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (fragment.offset < fragment.total)
			fragment.loadNextPage();
	}
}

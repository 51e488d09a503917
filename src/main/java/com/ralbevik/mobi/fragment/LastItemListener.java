/*
 * Loads the hot fragment's next page when the list's last row shows, but only while the requested
 * offset is still below the server's total.
 */
package com.ralbevik.mobi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class LastItemListener implements OnLastItemVisibleListener {
final HotFragment fragment;
	LastItemListener(HotFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLastItemVisible() {
		if (fragment.offset < fragment.total)
			fragment.loadMore();
	}
	

}

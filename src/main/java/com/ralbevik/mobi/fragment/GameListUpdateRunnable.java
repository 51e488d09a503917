/*
 * Rebuilds the list adapter over the whole apps list of the load task's fragment on the UI thread,
 * and after a next page it moves back near the row the user was at.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.TopAppAdapter;

class GameListUpdateRunnable implements Runnable {
	/**
	 * Holds the load task, not a fragment; its own fragment field leads to the list view and the
	 * data.
	 */
	final GameListLoadTask fragment;

	GameListUpdateRunnable(GameListLoadTask fragment) {
		this.fragment =fragment;
	}

	@Override
	public void run() {
		// Read before the new adapter is set so the old position is known: with pivot 5 on a later
		// page, row 6 is placed at the top.
		final int pivot = ((ListView) fragment.fragment.listView
				.getRefreshableView()).getFirstVisiblePosition();

		MoreTopGameFragment.tabAdapter = new TopAppAdapter(
				fragment.fragment.getActivity(), fragment.fragment.apps);
		fragment.fragment.listView.setAdapter(MoreTopGameFragment.tabAdapter);
		if (fragment.fragment.page > 0 && pivot > 0) {
			((ListView) fragment.fragment.listView.getRefreshableView())
					.setSelectionFromTop(pivot + 1, 0);
		}
	}
}

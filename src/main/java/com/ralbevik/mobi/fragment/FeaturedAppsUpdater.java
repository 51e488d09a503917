/*
 * Rebuilds the MoreAppsFragment list adapter from the whole accumulated apps list and, after a
 * load-more page, puts the scroll back near where the reader was.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.TopAppAdapter;

class FeaturedAppsUpdater implements Runnable {
    final FeaturedAppsLoader task;

    FeaturedAppsUpdater(FeaturedAppsLoader featuredAppsLoader) {
        this.task = featuredAppsLoader;
    }

    @Override
    public void run() {
        int position = ((ListView) this.task.fragment.listView.getRefreshableView()).getFirstVisiblePosition();
        MoreAppsFragment.moreAdapter = new TopAppAdapter(this.task.fragment.getActivity(), this.task.fragment.apps);
        this.task.fragment.listView.setAdapter(MoreAppsFragment.moreAdapter);
        // setAdapter sends the list to the top, so on later pages a saved first visible row of 12
        // is restored as row 13; page 0, or a list that was already at the top, stays at the top.
        if (this.task.fragment.page > 0 && position > 0) {
            ((ListView) this.task.fragment.listView.getRefreshableView()).setSelectionFromTop(position + 1, 0);
        }
    }
}

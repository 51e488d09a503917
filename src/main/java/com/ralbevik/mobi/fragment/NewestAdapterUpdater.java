/*
 * Rebuilds the NewestAppsFragment list adapter from the whole accumulated apps list on the UI
 * thread. After a load-more page it brings the list back near its old scroll position.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.AppListAdapter3;

class NewestAdapterUpdater implements Runnable {
    final NewestLoadTask task;

    NewestAdapterUpdater(NewestLoadTask newestLoadTask) {
        this.task = newestLoadTask;
    }

    @Override
    public void run() {
        int position = ((ListView) this.task.fragment.listView.getRefreshableView()).getFirstVisiblePosition();
        NewestAppsFragment.adapter = new AppListAdapter3(this.task.fragment.getActivity(), this.task.fragment.apps);
        this.task.fragment.listView.setAdapter(NewestAppsFragment.adapter);
        // setAdapter resets the list to the top. For page 1 or later, a saved first visible row of
        // 7 is restored as row 8; page 0, or a list that was at the top, stays there.
        if (this.task.fragment.page > 0 && position > 0) {
            ((ListView) this.task.fragment.listView.getRefreshableView()).setSelectionFromTop(position + 1, 0);
        }
    }
}

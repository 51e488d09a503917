/*
 * Rebuilds GameListFragment's list with a new TopAppAdapter over the whole apps list after each
 * page. The first visible row is read before the adapter is replaced. For pages after the first,
 * the list is placed one row below it, e.g. 10 becomes 11; a refresh stays at the top.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.TopAppAdapter;

class GameUpdateRunnable implements Runnable {
    final GameLoadTask task;

    GameUpdateRunnable(GameLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int oldscrollvalue = ((ListView) task.fragment.listView.getRefreshableView()).getFirstVisiblePosition();
        GameListFragment.adapter = new TopAppAdapter(task.fragment.getActivity(), task.fragment.apps);
        task.fragment.listView.setAdapter(GameListFragment.adapter);
        if (task.fragment.pageIndex > 0 && oldscrollvalue > 0) {
            ((ListView) task.fragment.listView.getRefreshableView())
                    .setSelectionFromTop(oldscrollvalue + 1, 0);
        }
    }
}

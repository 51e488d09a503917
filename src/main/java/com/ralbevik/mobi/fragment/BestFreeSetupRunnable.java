/*
 * Rebuilds the list of a LoadHotAppsTask's fragment with a new AppListAdapter2 over its apps, kept
 * in HotFragment's static listAdapter. The first visible row is read before setAdapter replaces
 * the adapter. For pages after the first, the list is placed one row below it, e.g. row 10 becomes
 * row 11.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.AppListAdapter2;

class BestFreeSetupRunnable implements Runnable {
    final LoadHotAppsTask owner;

    BestFreeSetupRunnable(LoadHotAppsTask task) {
        owner = task;
    }

    @Override
    public void run() {
        int oldscrollvalue = ((ListView) owner.fragment.listView.getRefreshableView()).getFirstVisiblePosition();
        HotFragment.listAdapter = new AppListAdapter2(owner.fragment.getActivity(), owner.fragment.apps);
        owner.fragment.listView.setAdapter(HotFragment.listAdapter);
        if (owner.fragment.pageIndex > 0 && oldscrollvalue > 0) {
            ((ListView) owner.fragment.listView.getRefreshableView())
                    .setSelectionFromTop(oldscrollvalue + 1, 0);
        }
    }
}

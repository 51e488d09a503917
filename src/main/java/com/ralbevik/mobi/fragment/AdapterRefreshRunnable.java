/*
 * Rebuilds the app list adapter from the fragment's current apps list and, when a later page has
 * been loaded, scrolls back close to where the user was reading.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

import com.ralbevik.mobi.adapter.TopAppAdapter;

class AdapterRefreshRunnable implements Runnable {

    final AppsLoadTask task;

    AdapterRefreshRunnable(AppsLoadTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        ListView listView = task.fragment.listView.getRefreshableView();
        // Read before setAdapter, so it holds the row the user saw before the rebuild. For
        // example, if row 12 was first visible on page 1, row 13 is put at the top.
        int index = listView.getFirstVisiblePosition();
        AllAppsFragment.adapter = new TopAppAdapter(task.fragment.getActivity(), task.fragment.apps);
        task.fragment.listView.setAdapter(AllAppsFragment.adapter);
        if(task.fragment.pageIndex > 0){
            if(index > 0){
                task.fragment.listView.getRefreshableView().setSelectionFromTop(index +1, 0);
            }
        }

    }

}

/*
 * Selects the row at count minus half the count, e.g. 25 rows gives 25 - 12 = 13, using the
 * fragment's static adapter.
 */
package com.ralbevik.mobi.fragment;

import android.widget.ListView;

class AllAppsScrollRunnable implements Runnable {
    final AllAppsFragment fragment;

    AllAppsScrollRunnable(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((ListView) fragment.listView.getRefreshableView()).setSelection(AllAppsFragment.adapter.getCount() - AllAppsFragment.adapter.getCount() / 2);
    }
}

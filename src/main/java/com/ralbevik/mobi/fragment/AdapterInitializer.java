/*
 * Runnable that builds an AppUpdateAdapter over the fragment's updates and list view, installs it
 * on the list, and adds a focus listener that refreshes it.
 */
package com.ralbevik.mobi.fragment;

import com.ralbevik.mobi.adapter.AppUpdateAdapter;

class AdapterInitializer implements Runnable {
    final UpdateAppsFragment fragment;

    AdapterInitializer(UpdateAppsFragment updateAppsFragment) {
        this.fragment = updateAppsFragment;
    }

    @Override
    public void run() {
        // Kept in a static field so that FocusChangeListener can reach the adapter later.
        UpdateAppsFragment.updateAdapter = new AppUpdateAdapter(this.fragment.getActivity(), this.fragment.updates, this.fragment.listView);
        this.fragment.listView.setAdapter(UpdateAppsFragment.updateAdapter);
        this.fragment.listView.setOnFocusChangeListener(new FocusChangeListener(this));
    }
}

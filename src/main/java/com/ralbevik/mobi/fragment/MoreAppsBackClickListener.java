/*
 * Back button handler for MoreAppsFragment that just finishes the host activity.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class MoreAppsBackClickListener implements View.OnClickListener {

    final MoreAppsFragment fragment;

    MoreAppsBackClickListener(MoreAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}

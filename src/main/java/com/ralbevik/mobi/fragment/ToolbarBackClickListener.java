/*
 * Finishes AllAppsFragment's host activity when the toolbar back button is tapped, closing the
 * whole screen.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final AllAppsFragment fragment;

    ToolbarBackClickListener(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}

/*
 * On click, sets the activity's supportLayout to GONE, so it takes no space.
 * ShowTabPanelClickListener makes it visible again.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class HideLayerClickListener implements View.OnClickListener {
    final HomeActivity activity;
    HideLayerClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        activity.supportLayout.setVisibility(View.GONE);
    }
}

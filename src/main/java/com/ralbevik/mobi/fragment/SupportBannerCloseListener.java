/*
 * Close button handler for CollectionHomeFragment's support banner. It sets supportLayout to GONE,
 * so the banner also gives up its space in the layout.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class SupportBannerCloseListener implements View.OnClickListener {

    final CollectionHomeFragment fragment;
    SupportBannerCloseListener(CollectionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.supportLayout.setVisibility(View.GONE);
    }
}

/*
 * Hides the activity's ad footer with GONE, so it also gives up its layout space.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener {
    final DetailActivity activity;

    HideBannerClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adFooter.setVisibility(View.GONE);
    }
}

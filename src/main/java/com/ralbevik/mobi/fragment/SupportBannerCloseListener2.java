/*
 * Hides the NewestAppsFragment support strip when its close image is tapped. The choice is not
 * stored, so onCreateView decides from settings again next time.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class SupportBannerCloseListener2 implements OnClickListener {
    final NewestAppsFragment fragment;

    SupportBannerCloseListener2(NewestAppsFragment newestAppsFragment) {
        this.fragment = newestAppsFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.supportLayout.setVisibility(View.GONE);
    }
}

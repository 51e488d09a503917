/*
 * Swaps a banner page from its banner layout to a Facebook rectangle ad and starts loading it. The
 * ad uses the top-banner ID read from the fragment's stored ad preferences.
 */
package com.ralbevik.mobi.adapter;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

class AdShowRunnable implements Runnable {
    final BannerGameFragment fragment;

    AdShowRunnable(BannerGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This needs onCreateView to have set both containers and fanConfig first, and the
        // fragment posts this runnable only after doing so.
        fragment.adContainer.setVisibility(View.VISIBLE);
        fragment.bannerContainer.setVisibility(View.GONE);
        fragment.adView = new AdView(fragment.getActivity(), fragment.fanConfig.loadFan().getFanBannerTopID(), AdSize.RECTANGLE_HEIGHT_250);

        // Add the ad view to the ad container
        fragment.adContainer.addView(fragment.adView);
        fragment.adView.loadAd();
    }
}

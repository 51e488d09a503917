package com.ralbevik.mobi.adapter;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Replaces the banner with a 250-high Facebook ad in the same slot. BannerFragment posts it, so it
 * runs after the view exists.
 */
class AdLoadRunnable implements Runnable {

  final BannerFragment fragment;

  AdLoadRunnable(BannerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.adContainer.setVisibility(View.VISIBLE);
    fragment.bannerLayout.setVisibility(View.GONE);

    // Instantiate an AdView view
    fragment.adView = new AdView(fragment.getActivity(), fragment.adConfig.loadFan().getFanBannerTopID(),
        AdSize.RECTANGLE_HEIGHT_250);

    // Add the ad view to the container
    fragment.adContainer.addView(fragment.adView);

    // Request an ad
    fragment.adView.loadAd();
  }
}

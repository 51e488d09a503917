/*
 * Resizes the banner container once Picasso has finished with the banner view. Both callbacks
 * measure the ScaleImageView at the display width and copy its getHeightAfterDraw value into
 * bannerContainer's layout params. They apply the params only when that height is positive, and
 * raise the static BannerFragment.maxHeight when it is exceeded. Nothing happens while the
 * fragment has no activity.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class BannerImageCallback2 implements com.squareup.picasso.Callback {

  final BannerFragment fragment;

  BannerImageCallback2(BannerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess() {
    if (fragment.getActivity() != null) {

      fragment.getActivity().getBaseContext();
      WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(
          Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      ViewGroup.LayoutParams bannerImageParam = fragment.bannerContainer.getLayoutParams();
      // The container may sit in a RelativeLayout or a LinearLayout, so each params type gets its
      // own branch with the same steps; any other params type is left unchanged.
      if (bannerImageParam instanceof RelativeLayout.LayoutParams) {
        RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) fragment.bannerContainer.getLayoutParams();
        fragment.bannerView.measure(display.getWidth(), 0);
        bannerLayoutParams.height = fragment.bannerView.getHeightAfterDraw();

        // Only a positive height is applied and compared with maxHeight. For example, heights 300
        // then 420 across banners leave maxHeight at 420, and a later 350 doesn't lower it.
        if (fragment.bannerView.getHeightAfterDraw() > 0) {
          if (BannerFragment.maxHeight < fragment.bannerView.getHeightAfterDraw()) {
            BannerFragment.maxHeight = fragment.bannerView.getHeightAfterDraw();
          }
          fragment.bannerContainer.setLayoutParams(bannerLayoutParams);
        }
      }
      if (bannerImageParam instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) fragment.bannerContainer.getLayoutParams();
        fragment.bannerView.measure(display.getWidth(), 0);
        bannerLayoutParams.height = fragment.bannerView.getHeightAfterDraw();

        if (fragment.bannerView.getHeightAfterDraw() > 0) {
          if (BannerFragment.maxHeight < fragment.bannerView.getHeightAfterDraw()) {
            BannerFragment.maxHeight = fragment.bannerView.getHeightAfterDraw();
          }
          fragment.bannerContainer.setLayoutParams(bannerLayoutParams);
        }
      }
    }
  }

  @Override
  public void onError() {
    if (fragment.getActivity() != null) {
      // Unlike onSuccess, this path runs only when the view already reports a positive height, and
      // it treats the container's params as RelativeLayout.LayoutParams.
      if (fragment.bannerView.getHeightAfterDraw() > 0) {
        fragment.getActivity().getBaseContext();
        WindowManager wm = (WindowManager) fragment.getActivity().getSystemService(
            Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) fragment.bannerContainer.getLayoutParams();
        fragment.bannerView.measure(display.getWidth(), 0);
        bannerLayoutParams.height = fragment.bannerView.getHeightAfterDraw();

        if (fragment.bannerView.getHeightAfterDraw() > 0) {
          if (BannerFragment.maxHeight < fragment.bannerView.getHeightAfterDraw()) {
            BannerFragment.maxHeight = fragment.bannerView.getHeightAfterDraw();
          }
          fragment.bannerContainer.setLayoutParams(bannerLayoutParams);
        }
      }
    }

  }
}

/*
 * Runs after Picasso loads a banner image. It measures the image against the display width, sets
 * the fragment's outer banner layout to the resulting height, and raises
 * BannerGameFragment.maxBannerHeight when this banner is taller. onSuccess handles layouts whose
 * params come from a RelativeLayout or LinearLayout parent, and onError repeats only the
 * RelativeLayout case.
 */
package com.ralbevik.mobi.adapter;

import android.view.Display;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class BannerImageCallback implements com.squareup.picasso.Callback {
    final BannerGameFragment fragment;

    BannerImageCallback(BannerGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Picasso can call back after the fragment is detached; with no activity there is no
        // display to measure against, so nothing changes.
        if (fragment.getActivity() != null) {
            Display display = ((android.view.WindowManager) fragment.getActivity()
                    .getSystemService(fragment.getActivity().getBaseContext().WINDOW_SERVICE))
                    .getDefaultDisplay();
            ViewGroup.LayoutParams params = fragment.bannerLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams params2;
            // Only these two parameter types are resized, and any other parent leaves the layout
            // as it was.
            if (params instanceof RelativeLayout.LayoutParams) {
                params2 = (RelativeLayout.LayoutParams) fragment.bannerLayout.getLayoutParams();
                // The image is measured with the screen width, so the height read next matches a
                // full-width banner.
                fragment.bannerImage.measure(display.getWidth(), 0);
                ((RelativeLayout.LayoutParams) params2)
                        .height = fragment.bannerImage.getHeightAfterDraw();
                // A height of zero or less skips setLayoutParams and the maximum update. For
                // example, a height of 300 with a stored maximum of 250 sets the layout to 300 and
                // the maximum to 300.
                if (fragment.bannerImage.getHeightAfterDraw() > 0) {
                    if (BannerGameFragment.maxBannerHeight < fragment.bannerImage.getHeightAfterDraw()) {
                        BannerGameFragment.maxBannerHeight = fragment.bannerImage.getHeightAfterDraw();
                    }
                    fragment.bannerLayout.setLayoutParams(params2);
                }
            }
            // This is a separate if rather than an else, but the two parameter classes are
            // distinct, so at most one branch runs.
            if (params instanceof LinearLayout.LayoutParams) {
                params2 = (LinearLayout.LayoutParams) fragment.bannerLayout.getLayoutParams();
                fragment.bannerImage.measure(display.getWidth(), 0);
                ((LinearLayout.LayoutParams) params2)
                        .height = fragment.bannerImage.getHeightAfterDraw();
                if (fragment.bannerImage.getHeightAfterDraw() > 0) {
                    if (BannerGameFragment.maxBannerHeight < fragment.bannerImage.getHeightAfterDraw()) {
                        BannerGameFragment.maxBannerHeight = fragment.bannerImage.getHeightAfterDraw();
                    }
                    fragment.bannerLayout.setLayoutParams(params2);
                }
            }
        }
    }

    @Override
    public void onError() {
        // Unlike onSuccess(), this path runs only when a height has already been measured.
        if (fragment.getActivity() != null && fragment.bannerImage.getHeightAfterDraw() > 0) {
            Display display = ((android.view.WindowManager) fragment.getActivity()
                    .getSystemService(fragment.getActivity().getBaseContext().WINDOW_SERVICE))
                    .getDefaultDisplay();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.bannerLayout
                    .getLayoutParams();
            fragment.bannerImage.measure(display.getWidth(), 0);
            params.height = fragment.bannerImage.getHeightAfterDraw();
            if (fragment.bannerImage.getHeightAfterDraw() > 0) {
                if (BannerGameFragment.maxBannerHeight < fragment.bannerImage.getHeightAfterDraw()) {
                    BannerGameFragment.maxBannerHeight = fragment.bannerImage.getHeightAfterDraw();
                }
                fragment.bannerLayout.setLayoutParams(params);
            }
        }
    }
}

/*
 * Swaps the footer buttons for the banner bar and slides the banner into place. The footer is
 * hidden and toTopLayout shown. A 500 ms translate animation then moves the banner from a Y offset
 * derived from the footer's window position to a final offset chosen by platform version.
 * SlideInEndListener receives the animation's callbacks.
 */
package com.ralbevik.mobi.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideInBannerClickListener implements View.OnClickListener {
    final HomeActivity activity;
    SlideInBannerClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        activity.footerButtonLayout.setVisibility(View.GONE);
        activity.toTopLayout.setVisibility(View.VISIBLE);

        // The start offset is the footer's window Y minus half its visible height. For example, Y
        // 1800 and height 120 give 1800 - 60 = 1740 px below the banner's layout position.
        int[] location = new int[2];
        activity.footerButtonLayout.getLocationInWindow(location);

        Rect myViewRect = new Rect();
        activity.footerButtonLayout.getLocalVisibleRect(myViewRect);

        final TranslateAnimation slideInBotDrawer;

        // Below API 20 the banner ends at offset 0. On release "5.0.2" it ends 70 px down, and on
        // every other version it ends 100 px down.
        if (Build.VERSION.SDK_INT < 20) {
            slideInBotDrawer = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    location[1] - (myViewRect.height() >> 1),
                    Animation.ABSOLUTE,
                    0);
        }
        else if (Build.VERSION.RELEASE.contentEquals("5.0.2")) {
            slideInBotDrawer = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    location[1] - (myViewRect.height() >> 1),
                    Animation.ABSOLUTE,
                    70f);
        }
        else {
            slideInBotDrawer = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    location[1] - (myViewRect.height() >> 1),
                    Animation.ABSOLUTE,
                    100f);
        }

        slideInBotDrawer.setDuration(500);
        // fillAfter keeps the banner at its end offset after the animation, because a translate
        // animation does not change the view's layout position.
        slideInBotDrawer.setFillAfter(true);
        activity.toTopLayout.startAnimation(slideInBotDrawer);
        slideInBotDrawer.setAnimationListener(new SlideInEndListener(this));
    }
}

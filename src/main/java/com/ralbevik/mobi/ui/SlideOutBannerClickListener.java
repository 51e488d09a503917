/*
 * Slides the banner bar back down over 500 ms. SlideOutEndListener then hides the banner and
 * restores the footer buttons.
 */
package com.ralbevik.mobi.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideOutBannerClickListener implements View.OnClickListener {
    final HomeActivity activity;
    SlideOutBannerClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // The banner stays visible while it slides (a gone view runs no animation); the end listener
        // hides it.
        int[] location = new int[2];
        activity.footerButtonLayout.getLocationInWindow(location);

        Rect myViewRect = new Rect();
        activity.footerButtonLayout.getLocalVisibleRect(myViewRect);

        // This is the reverse of the slide-in. The banner moves from offset 0 down to the footer's
        // window Y minus half its visible height; for example, Y 1800 and height 120 end at 1740
        // px.
        final android.view.animation.TranslateAnimation slideOutBotDrawer = new TranslateAnimation(
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                0,
                Animation.ABSOLUTE,
                location[1] - (myViewRect.height() >> 1));
        slideOutBotDrawer.setDuration(500);
        // With fillAfter false, the view drops the offset when the animation ends. The end
        // listener hides it at that same point.
        slideOutBotDrawer.setFillAfter(false);
        slideOutBotDrawer.setAnimationListener(new SlideOutEndListener(this));


        activity.toTopLayout.startAnimation(slideOutBotDrawer);
    }
}

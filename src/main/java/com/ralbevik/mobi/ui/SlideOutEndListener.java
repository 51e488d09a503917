package com.ralbevik.mobi.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a slide-out by hiding the banner and making the footer buttons visible again, only after the
 * animation, so both never show at once.
 */
class SlideOutEndListener implements Animation.AnimationListener {
    final SlideOutBannerClickListener slideOut;
    SlideOutEndListener(SlideOutBannerClickListener outer) {
        slideOut = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideOut.activity.toTopLayout.setVisibility(View.GONE);
        slideOut.activity.footerButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

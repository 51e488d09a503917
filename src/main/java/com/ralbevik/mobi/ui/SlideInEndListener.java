package com.ralbevik.mobi.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a slide-in by keeping the top banner shown where the slide left it; the mirror of
 * SlideOutEndListener.
 */
class SlideInEndListener implements Animation.AnimationListener {
    final SlideInBannerClickListener slideIn;
    SlideInEndListener(SlideInBannerClickListener outer) {
        slideIn = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideIn.activity.toTopLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

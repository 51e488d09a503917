/*
 * Keeps the fragment's bannerPosition in step with the pager and re-arms the 5-second auto-scroll.
 * Selecting the last page, or the pager settling to idle, posts the fragment's BannerAutoScroller
 * on its handler, and every other scroll state removes the pending post.
 */
package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class BannerPageChangeListener implements OnPageChangeListener {
    final NewestAppsFragment fragment;

    BannerPageChangeListener(NewestAppsFragment newestAppsFragment) {
        this.fragment = newestAppsFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Recording the position here lets BannerAutoScroller continue from wherever a swipe left
        // the pager instead of from a stale index.
        this.fragment.bannerPosition = position;
        if (position != this.fragment.banners.size() - 1) {
            return;
        }
        this.fragment.handler.postDelayed(this.fragment.runnable, 5000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The scroll resumes once dragging stops, and any other state cancels it.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.fragment.handler.postDelayed(this.fragment.runnable, 5000);
        } else {
            this.fragment.handler.removeCallbacks(this.fragment.runnable);
        }
    }
}

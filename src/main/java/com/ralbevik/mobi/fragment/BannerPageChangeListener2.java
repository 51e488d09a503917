/*
 * Ties the banner auto-slide timer to user paging. Any non-idle scroll state removes the pending
 * AutoSlideRunnable from the fragment's handler, and returning to idle posts it again after 5000
 * ms. Every selection is copied into currentBanner, so the runnable continues from the page the
 * user left.
 */
package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final TopDownloadFragment fragment;

    BannerPageChangeListener2(TopDownloadFragment topDownloadFragment) {
        this.fragment = topDownloadFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state but idle cancels the pending slide.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            this.fragment.handler.removeCallbacks(this.fragment.autoSlideRunnable);
        } else {
            // Each return to idle posts one delayed slide.
            this.fragment.handler.postDelayed(this.fragment.autoSlideRunnable, 5000);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // AutoSlideRunnable reads this index, so its next step follows from the page the user
        // picked.
        this.fragment.currentBanner = position;
        if (position == this.fragment.banners.size() - 1) {
            // Reaching the last page also schedules a slide, which AutoSlideRunnable turns into a
            // wrap back to page 0.
            this.fragment.handler.postDelayed(this.fragment.autoSlideRunnable, 5000);
        }
    }
}

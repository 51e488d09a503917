/*
 * Moves the banner pager of a NewestAppsFragment on by one page with a smooth scroll, wrapping
 * from the last banner back to the first. It never posts itself again: the fragment's handler and
 * BannerPageChangeListener schedule each next step.
 */
package com.ralbevik.mobi.fragment;

class BannerAutoScroller implements Runnable {
    final NewestAppsFragment fragment;

    BannerAutoScroller(NewestAppsFragment newestAppsFragment) {
        this.fragment = newestAppsFragment;
    }

    @Override
    public void run() {
        // With 4 banners, position 3 equals size - 1 and goes back to 0, while positions 0 to 2
        // each step up by one.
        if (this.fragment.bannerPosition == this.fragment.banners.size() - 1) {
            this.fragment.bannerPosition = 0;
            this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPosition, true);
            return;
        }
        this.fragment.bannerPosition++;
        this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPosition, true);
    }
}

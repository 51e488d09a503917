package com.ralbevik.mobi.fragment;

/**
 * Advances the banner pager by one page, wrapping back to the first page after the last.
 */
class AutoSlideRunnable implements Runnable {
    final TopDownloadFragment fragment;

    AutoSlideRunnable(TopDownloadFragment topDownloadFragment) {
        this.fragment = topDownloadFragment;
    }

    // Moves the banner pager to the next page, wrapping around to the first one.
    @Override
    public void run() {
        // With an empty banners list this compares against -1, so currentBanner keeps counting up
        // past the end.
        if (this.fragment.currentBanner == this.fragment.banners.size() - 1) {
            this.fragment.currentBanner = 0;
            this.fragment.bannerPager.setCurrentItem(this.fragment.currentBanner, true);
            return;
        }
        this.fragment.currentBanner = this.fragment.currentBanner + 1;
        this.fragment.bannerPager.setCurrentItem(this.fragment.currentBanner, true);
    }
}

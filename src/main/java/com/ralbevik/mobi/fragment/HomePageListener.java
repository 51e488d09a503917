package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the home banner; the home screen has no auto-slide to pause, so it takes no action.
 */
class HomePageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomePageListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the home banner; the home screen has no auto-slide to pause, so it takes no action (ViewPager's no-op listener).
 */
class HomePageListener extends ViewPager.SimpleOnPageChangeListener {
    HomePageListener(HomeFragment fragment) {
    }
}

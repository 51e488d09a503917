package com.ralbevik.mobi.ui;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the best-free tabs; like HomeTabsFragment's own listener it takes no action, the tab strip itself follows the pager.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AppGameListBestFreeActivity activity;

    TabPageChangeListener(AppGameListBestFreeActivity activity) {
        this.activity = activity;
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

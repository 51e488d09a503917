package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the section tabs; like HomeTabsFragment's own listener it takes no action, the tab strip itself follows the pager.
 */
class ComicTabsPageChangeListener implements ViewPager.OnPageChangeListener {
    final ComicTabsFragment fragment;

    ComicTabsPageChangeListener(ComicTabsFragment fragment) {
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

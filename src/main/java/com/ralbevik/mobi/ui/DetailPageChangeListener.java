package com.ralbevik.mobi.ui;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the category tabs; like HomeTabsFragment's own listener it takes no action, the tab strip itself follows the pager.
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailCategoryActivity activity;

    DetailPageChangeListener(DetailCategoryActivity activity) {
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

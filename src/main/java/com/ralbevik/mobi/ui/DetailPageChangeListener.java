package com.ralbevik.mobi.ui;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the category tabs; like HomeTabsFragment's own listener it takes no action (ViewPager's no-op listener), the tab strip itself follows the pager.
 */
class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    DetailPageChangeListener(DetailCategoryActivity activity) {
    }
}

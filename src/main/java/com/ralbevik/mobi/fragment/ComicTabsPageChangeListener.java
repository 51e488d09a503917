package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the section tabs; like HomeTabsFragment's own listener it takes no action (ViewPager's no-op listener), the tab strip itself follows the pager.
 */
class ComicTabsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    ComicTabsPageChangeListener(ComicTabsFragment fragment) {
    }
}

package com.ralbevik.mobi.adapter;

/**
 * A page entry of BannerPagerAdapter.pages; the adapter keeps the list but uses no member of it.
 */
class PagerItem {
}

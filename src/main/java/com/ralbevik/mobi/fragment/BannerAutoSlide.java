/*
 * Moves the hot fragment's banner pager one page forward with animation, going back to page 0
 * after the last page, and keeps the fragment's shared bannerIndex in step.
 */
package com.ralbevik.mobi.fragment;

class BannerAutoSlide implements Runnable {
final HotFragment fragment;
	BannerAutoSlide(HotFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		if (fragment.bannerIndex == fragment.banners.size() - 1) {
			fragment.bannerIndex = 0;
			fragment.bannerPager.setCurrentItem(fragment.bannerIndex, true);
		}else {
			fragment.bannerIndex ++;
			fragment.bannerPager.setCurrentItem(fragment.bannerIndex, true);
		}		
	}
}

/*
 * Pauses the banner auto-slide while the hot fragment's pager is dragged or settling, and
 * schedules it again five seconds after the pager goes idle. It also copies each selected page
 * into the fragment's bannerIndex, which BannerAutoSlide reads.
 */
package com.ralbevik.mobi.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class BannerPageListener implements OnPageChangeListener {
final HotFragment fragment;
	BannerPageListener(HotFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// Every state but idle means a drag or a settle is in progress.
		if(state!=ViewPager.SCROLL_STATE_IDLE){
			fragment.handler.removeCallbacks(fragment.autoSlide);	
		}else {
			fragment.handler.postDelayed(fragment.autoSlide, 5000L);
		}		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.bannerIndex = position;
		// Reaching the last page schedules another slide, which BannerAutoSlide turns into the
		// jump back to page 0.
		if(position == fragment.banners.size() - 1) {
			fragment.handler.postDelayed(fragment.autoSlide, 5000L); }		
		
	}
}

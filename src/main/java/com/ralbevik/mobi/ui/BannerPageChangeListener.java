/*
 * Keeps the banner auto-slide in step with the ViewPager. It records the selected page in
 * bannerLoadIndex and pauses slideRunnable on slideHandler while the user drags, then reschedules
 * it 6000 ms after scrolling settles.
 */
package com.ralbevik.mobi.ui;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;
    BannerPageChangeListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.bannerLoadIndex = position;
        // When the last banner is selected (for example position 4 of a 5-item bannerList),
        // slideRunnable is queued again for 6000 ms.
        if (position == activity.bannerList.size()-1) {
            //reset again delay
            activity.slideHandler.postDelayed(activity.slideRunnable, 6000);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any non-idle state, dragging or settling, removes pending posts so the pager does not
        // advance in the middle of a gesture.
        if(state != ViewPager.SCROLL_STATE_IDLE){
            activity.slideHandler.removeCallbacks(activity.slideRunnable);
        } else {
            activity.slideHandler.postDelayed(activity.slideRunnable, 6000);
        }
    }
}

/*
 * Advances the home banner pager by one page with animation, wrapping from the last banner back to
 * the first. It then reposts itself on slideHandler to run again after six seconds.
 */
package com.ralbevik.mobi.ui;

class AutoSlideRunnable implements Runnable {
    final HomeActivity homeActivity;

    AutoSlideRunnable(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        // With 3 banners the index runs 0, 1, 2, then back to 0.
        if(homeActivity.bannerLoadIndex==homeActivity.bannerList.size()-1){
            homeActivity.bannerLoadIndex=0;
            homeActivity.bannerPager.setCurrentItem(homeActivity.bannerLoadIndex,true);
        }else{
            homeActivity.bannerLoadIndex++;
            homeActivity.bannerPager.setCurrentItem(homeActivity.bannerLoadIndex,true);
        }
        if(homeActivity.slideHandler!=null) {
            // Removing first keeps at most one pending post of slideRunnable.
            homeActivity.slideHandler.removeCallbacks(homeActivity.slideRunnable);
            homeActivity.slideHandler.postDelayed(homeActivity.slideRunnable, 6000);  //Time in ms. (6sec)
        }
    }
}

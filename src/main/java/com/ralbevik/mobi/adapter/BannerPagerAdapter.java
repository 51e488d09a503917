/*
 * Feeds a ViewPager with one BannerFragment per AppBanner, handing each fragment its position, its
 * banner, a shared RelativeLayout and the showAds flag.
 */
package com.ralbevik.mobi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.object.AppBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends FragmentStatePagerAdapter {
	private List<AppBanner> banners = null;
	List<PagerItem> pages = new ArrayList<>();
	private int count;
	private RelativeLayout layout;
    private boolean showAds;

	public BannerPagerAdapter(FragmentManager fm,
	                          List<AppBanner> bannerList, RelativeLayout layout, boolean showAds) {
		super(fm);
		this.layout = layout;
		this.banners = bannerList;
		// The count is captured once here, so later changes to bannerList are not reflected by
		// getCount; a null list throws at this line.
		this.count = bannerList.size();
        this.showAds = showAds;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built each time the pager asks; FragmentStatePagerAdapter saves and
		// restores the state of fragments that leave the retained range.
		return BannerFragment.newInstance(position, banners.get(position), layout, showAds);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}

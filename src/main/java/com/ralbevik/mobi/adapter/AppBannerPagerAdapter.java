/*
 * Pages through a list of banners, creating a BannerGameFragment for each position on demand and
 * passing it the shared layout and the show-ads flag. The page count is read from the list size
 * only once, in the constructor, so getCount keeps returning that size even if the list later
 * grows or shrinks.
 */
package com.ralbevik.mobi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.object.AppBanner;

import java.util.ArrayList;
import java.util.List;

public class AppBannerPagerAdapter extends FragmentStatePagerAdapter {
	private RelativeLayout layout;
	private boolean showAds;
	private int count;
	private List<AppBanner> banners = null;
	List<BannerGameFragment> fragments = new ArrayList<BannerGameFragment>();

	public AppBannerPagerAdapter(FragmentManager fm, List<AppBanner> banners, RelativeLayout layout, boolean showAds) {
		super(fm);
		this.layout = layout;
		this.banners = banners;
		count = banners.size();
		this.showAds = showAds;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		BannerGameFragment fragment =  BannerGameFragment.newInstance(position,banners.get(position),layout,showAds);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}

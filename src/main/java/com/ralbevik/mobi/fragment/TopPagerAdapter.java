/*
 * Supplies the two pages of a ViewPager: page 0 comes from BestFreeAppsFragment and page 1 from
 * GameListFragment, each titled from a string resource. The constructor calls loadTitles, which
 * builds the titles array and so fixes the page count at two.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralbevik.mobi.R;

public class TopPagerAdapter extends FragmentPagerAdapter {

	private String query;
	private Context context;
	private int groupId;
	private BestFreeAppsFragment topPaidFragment;
	private GameListFragment topPaidGamesFragment;
	/**
	 * These defaults are replaced by loadTitles during construction, before any title is read.
	 */
	private String topPaidTitle = "Top Paid 2 FREE";
	private String topPaidGamesTitle = "Top Paid in Games FREE";
	private String[] titles = null;

	public TopPagerAdapter(FragmentManager fm, Context context, int kind,
			int groupId) {
		super(fm);
		this.context = context;
		this.groupId = groupId;
		loadTitles();
	}

	void loadTitles() {
		
		topPaidTitle = context.getResources().getString(R.string.toppaid);
		topPaidGamesTitle = context.getResources().getString(
				R.string.toppaidingame);
		titles = new String[] { topPaidTitle, topPaidGamesTitle };
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions other than 0 and 1 return null, and getCount keeps the pager to those two.
		switch (position) {
		case 0:
			return BestFreeAppsFragment.newInstance(query);
		case 1:
			return GameListFragment.newInstance(query);
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}

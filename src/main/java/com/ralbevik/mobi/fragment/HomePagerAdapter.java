/*
 * Pager adapter for the home screen with three tabs: hot, newest and top download, in that order.
 * The titles come from string resources in the constructor, and their count of three gives the
 * page count. Each tab's fragment is created by that fragment's static newInstance with the
 * category id.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralbevik.mobi.R;

public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * These three fields are only used to reach static newInstance methods, so their values are
     * never read.
     */
    private HotFragment hotFragment;
    private NewestAppsFragment newestFragment;
    private TopDownloadFragment topDownloadFragment;
    private String hotTitle = "hot";
    private String newestTitle = "newest";
    private String topDownloadTitle = "top download";
    private String[] titles = null;
    private Context context;
    private int categoryId;
    private int sortType;


    public HomePagerAdapter(FragmentManager fm, Context context, int categoryId, int sortType) {
        super(fm);
        this.context = context;
        this.categoryId = categoryId;
        this.sortType = sortType;
        loadTitles();
    }


    /**
     * Needs context, so the constructor assigns it before calling this method.
     */
    void loadTitles() {
        hotTitle = context.getResources().getString(R.string.hot);
        newestTitle = context.getResources().getString(R.string.newest);
        topDownloadTitle = context.getResources().getString(R.string.topdownload);
        titles = new String[]{hotTitle, newestTitle, topDownloadTitle};

    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 2 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = hotFragment.newInstance(this.categoryId);
                break;
            case 1:
                fragment = newestFragment.newInstance(this.categoryId);
                break;
            case 2:
                fragment = topDownloadFragment.newInstance(this.categoryId);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}

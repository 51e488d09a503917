/*
 * Supplies a four-tab pager for one category: a category listing, top downloads, newest and hot
 * apps. All four fragments are built once in the constructor for the given category id and handed
 * back by getItem. Tab order is therefore fixed twice, by tabTitles and by the switch in getItem,
 * and the two must stay aligned.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralbevik.mobi.R;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Placeholder titles, replaced by localized strings in initTitles before tabTitles is built.
     */
    private String homeTitle = "home";
    private String hotTitle = "hot";
    private String newestTitle = "newest";
    private String topDownloadTitle = "top download";
    private String[] tabTitles = null;

    private int categoryId;
    /**
     * Passed only to the category tab's fragment.
     */
    private int type;

    private Context context;
    private CategoryFragment homeFragment;
    private HotFragment hotFragment;
    private NewestAppsFragment newestFragment;
    private TopDownloadFragment topDownloadFragment;
    FragmentManager fragmentManager;
    public SearchPagerAdapter(FragmentManager fm, Context context, int cateId, int type) {
        super(fm);
        this.context = context;
        categoryId = cateId;
        this.type = type;
        // Titles must be loaded here, because getCount returns the length of tabTitles.
        initTitles();
        homeFragment = CategoryFragment.newInstance(categoryId, this.type);
        hotFragment = HotFragment.newInstance(categoryId);
        newestFragment = NewestAppsFragment.newInstance(categoryId);
        topDownloadFragment = TopDownloadFragment.newInstance(categoryId);
        fragmentManager = fm;
    }

    void initTitles() {
        homeTitle = context.getResources().getString(R.string.name_category);
        hotTitle = context.getResources().getString(R.string.hot);
        newestTitle = context.getResources().getString(R.string.newest);
        topDownloadTitle = context.getResources().getString(R.string.topdownload);
        // Array order defines the tab positions: 0 category, 1 top download, 2 newest, 3 hot.
        tabTitles = new String[]{homeTitle,topDownloadTitle,newestTitle, hotTitle};
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        fragmentManager.beginTransaction().commitAllowingStateLoss();
        switch (position) {
            case 0:
                return homeFragment;
            case 1:
                return topDownloadFragment;
            case 2:
                return newestFragment;
            case 3:
                return hotFragment;

        }
        // Positions outside 0 to 3 return null, while getPageTitle throws for them.
        return null;
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}

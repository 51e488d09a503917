/*
 * Pager adapter for the app detail screen. The title array holds only the detail title, so
 * getCount returns 1, and position 0 creates a DetailFragment for the stored app id.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralbevik.mobi.R;

public class DetailPagerAdapter extends FragmentPagerAdapter {
    private DetailFragment detailFragment;
    private String detailTitle = "detail";
    private String commentsTitle = "comments";
    private String[] titles = null;
    private Context context;
    int appId;


    public DetailPagerAdapter(FragmentManager fm, Context context, int appId) {
        super(fm);
        this.context = context;
        this.appId = appId;
        loadTitles();
    }


    void loadTitles() {
        detailTitle = context.getResources().getString(R.string.detail);
        commentsTitle = context.getResources().getString(R.string.comments);
        titles = new String[]{detailTitle};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                // newInstance is static, so the call is resolved by the declared type and does not
                // read the field. It also sets DetailFragment's static app id.
                fragment = detailFragment.newInstance(appId);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

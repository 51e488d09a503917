/*
 * Supplies three pages to a ViewPager, titled from string resources read in the constructor.
 * getItem creates a new fragment for each position and keeps the first and third so
 * releaseFragments can reload and refresh them. getCount is the length of titles, so titles and
 * getItem's cases must stay in step.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralbevik.mobi.R;

public class HomePagerAdapter2 extends FragmentPagerAdapter {

    private Context context;

    /**
     * updatesTitle and installTitle are replaced by resource strings in initTitles.
     */
    private String updatesTitle = "Updates";
    private String installTitle = "Install";
    private String otaTitle = "OTA";
    private String readEbookTitle = "Read E-Book";
    private String downloadingTitle;

    private String[] titles = null;

    /**
     * These two fields hold only the instances most recently returned by getItem and stay null
     * until then.
     */
    private InstalledAppsFragment firstFragment;
    private AppInstallFragment thirdFragment;
    private UpdateAppsFragment secondFragment;

    public HomePagerAdapter2(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        initTitles();
    }

    /**
     * Builds titles in page order: install, updates, then downloading.
     */
    void initTitles(){
        updatesTitle = context.getResources().getString(R.string.update_app);
        installTitle = context.getResources().getString(R.string.install_app);
        downloadingTitle = context.getResources().getString(R.string.downloading);

        titles = new String[] {installTitle, updatesTitle, downloadingTitle};
    }

    /**
     * Fields still null, for pages getItem has not created yet, are skipped.
     */
    public void releaseFragments(){
        if(firstFragment!=null){
            firstFragment.loadInstalledApps();
        }
        if(thirdFragment!=null){
            thirdFragment.refreshAdapter();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0:
                return firstFragment = InstalledAppsFragment.newInstance();
            case 1:
                // The updates page is not kept in a field, so releaseFragments never reaches it.
                return UpdateAppsFragment.newInstance();
            case 2:
                return thirdFragment = AppInstallFragment.newInstance();
            // Any position outside 0 to 2 gives null.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles[position];
    }
}

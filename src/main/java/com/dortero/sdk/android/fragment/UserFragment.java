/*
 * Builds a dialog with two tabs, login and registration, shown as pages of a ViewPager under a tab
 * indicator. initVariables reads the stored language and, through a DatabaseHelper, resolves the
 * two localized tab titles into mTITLE. onCreateView inflates the layout, attaches the inner
 * FragmentPagerAdapter and binds the indicator to the pager. The adapter reads mTITLE for its page
 * count and titles, so mTITLE must be filled before the pager queries the adapter.
 */
package com.dortero.sdk.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

public class UserFragment extends BaseDialogFragment {
    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;
    private DatabaseHelper mDb;
    private String mLang;
    String[] mTITLE;

    public UserFragment() {
    }

    @Override
    protected void initVariables() {
        mLang = PreferenceHelper.getInstance().init(mContext).getLang();
        mDb = new DatabaseHelper(mContext, mLang);
        // Title order must match getItem: index 0 is the login page and index 1 is the register
        // page.
        mTITLE = new String[] {Util.getTextString(mContext, mLang, R.string.com_dortero_login, mDb), Util.getTextString(mContext, mLang, R.string.com_dortero_register, mDb)};
    }

    @Override
    protected void initActions() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout parameters of the XML root are not applied.
        mParent = inflater.inflate(R.layout.com_dortero_activity_login, null);
        mViewPager = (ViewPager) mParent.findViewById(R.id.com_dortero_pager);
        mIndicator = (TabPageIndicator) mParent.findViewById(R.id.com_dortero_indicator);

        // The pages are created in the activity's support FragmentManager, not in a child manager
        // of this fragment.
        kulPagerAdapter adapter = new kulPagerAdapter(getActivity().getSupportFragmentManager());
        // The indicator is handed over before setAdapter so that each page built in getItem
        // receives it.
        adapter.setTabPageIndicator(mIndicator);
        mViewPager.setAdapter(adapter);

        // Bind the title indicator to the pager
        mIndicator.setViewPager(mViewPager);

        return mParent;
    }

    /**
     * Maps pager positions to new page fragments and serves the titles from the enclosing mTITLE
     * array.
     */
    private class kulPagerAdapter extends FragmentPagerAdapter {
        TabPageIndicator mTabPageIndicatior = null;

        public kulPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment f;
            // Any position other than 0 produces a RegisterFragment; with a count of 2, the
            // positions are 0 and 1.
            if (position == 0) {
                f = new LoginFragment();
                ((LoginFragment)f).setTabPageIndicator(mTabPageIndicatior);
            } else {
                f = new RegisterFragment();
                ((RegisterFragment)f).setTabPageIndicator(mTabPageIndicatior);
            }
            return f;
        }

        @Override
        public int getCount() {
            // This is 2, the number of titles built in initVariables.
            return mTITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The upper-casing uses the device default locale.
            return mTITLE[position].toUpperCase();
        }

        public void setTabPageIndicator(TabPageIndicator _indicator) {
            mTabPageIndicatior = _indicator;
        }
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator _indicator) {
        // onCreateView reassigns mIndicator from the layout, so a value set here before the view
        // exists is replaced.
        mIndicator = _indicator;
    }
}

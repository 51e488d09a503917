/*
 * Supplies the two tabs of UserInfoActivity's pager. The titles are localised once in the
 * constructor from the activity's mContext, lang and db, so those fields must already be set.
 * Position 0 builds a UserInfoFragment whose arguments carry the activity's login methods and
 * server links; any other position gets an empty Fragment.
 */
package com.dortero.sdk.android.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.fragment.UserInfoFragment;

class UserInfoPagerAdapter extends FragmentPagerAdapter {
    private final String[] TITLE;
    final UserInfoActivity activity;

    public UserInfoPagerAdapter(final UserInfoActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        TITLE = new String[] {
                Util.getTextString(activity.mContext, activity.lang,
                        R.string.com_dortero_user_info, activity.db),
                Util.getTextString(activity.mContext, activity.lang,
                        R.string.com_dortero_transaction_log, activity.db) };
    }

    @Override
    public int getCount() {
        // Always 2, the length of TITLE, which keeps the positions given to getItem and
        // getPageTitle inside the array.
        return TITLE.length;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // The first tab gets the user info fragment; position 1, the transaction log tab, an
        // empty page (the SDK loads no transaction log).
        if (position == 0) {
            fragment = new UserInfoFragment();
            Bundle extras = new Bundle();
            extras.putStringArrayList("com.dortero.sdk.android.login_methods", activity.loginMethods);
            extras.putString("com.dortero.sdk.android.link_login", activity.mLinkLogin);
            extras.putString("com.dortero.sdk.android.link_logout", activity.mLinkLogout);
            extras.putString("com.dortero.sdk.android.link_register", activity.mLinkRegister);
            extras.putString("com.dortero.sdk.android.link_userinfo", activity.mLinkUserInfo);
            fragment.setArguments(extras);
        } else {
            fragment = new Fragment();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are uppercased with the default locale on each call.
        return TITLE[position].toUpperCase();
    }
}

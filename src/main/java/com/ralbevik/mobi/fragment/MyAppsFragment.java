/*
 * Hosts a tab pager of HomePagerAdapter2 pages, opening on the second tab. onCreateView clears the
 * launcher badge count, then builds the pager and its sliding tab strip and installs a page-change
 * listener on the strip. The pages belong to this fragment's child fragment manager.
 */
package com.ralbevik.mobi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.library.SlidingTabLayout;

public class MyAppsFragment extends Fragment {
    FragmentManager fragmentManager;
    Context context;
    SlidingTabLayout tabs;
    ViewPager viewPager;
    private HomePagerAdapter2 adapter;
    private int tabColor = Color.parseColor("#C1D739");

    public static MyAppsFragment newInstance() {
        return new MyAppsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.management_app_install_activity, null);
        // The child manager ties the tab pages' lifetime to this fragment instead of to the
        // activity.
        this.fragmentManager = getChildFragmentManager();
        this.context = getContext();
        // Clears the launcher's update-count badge (set by AppUpdateTask) as the my-apps tabs open.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(this.context);
        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager_ungdung_cuatoi);
        // Keeps up to seven pages on each side alive, so moving between tabs doesn't recreate
        // them.
        this.viewPager.setOffscreenPageLimit(7);
        this.tabs = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs_ungdung_cuatoi);
        this.tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        this.tabs.setSelectedIndicatorColors(getResources().getColor(R.color.tab_indicator_color));
        this.tabs.setDistributeEvenly(true);
        this.adapter = new HomePagerAdapter2(this.fragmentManager, this.context);
        this.viewPager.setAdapter(this.adapter);
        // The strip is given the pager only after the pager has its adapter.
        this.tabs.setViewPager(this.viewPager);
        // Index 1 is the second tab. ViewPager clamps it if the adapter has a single page.
        this.viewPager.setCurrentItem(1);
        if (this.tabs != null) {
            this.tabs.setOnPageChangeListener(new MyAppsPageChangeListener(this));
        }
        return view;
    }
}

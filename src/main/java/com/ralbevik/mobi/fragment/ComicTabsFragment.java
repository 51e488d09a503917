/*
 * Hosts a tab pager of SearchPagerAdapter pages for one comic type and group, opening on the third
 * tab. The two ints travel in the argument bundle, and onCreateView reads them back from it. This
 * works for an instance from newInstance and for one the system recreates through the empty
 * constructor with the saved arguments. Each onCreateView builds the pager, ties the sliding tab
 * strip to it and installs a page-change listener.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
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

public class ComicTabsFragment extends Fragment {
    FragmentManager fragmentManager;
    Context context;
    SlidingTabLayout tabs;
    ViewPager viewPager;
    private SearchPagerAdapter adapter;
    private int tabColor = Color.parseColor("#C1D739");
    private int comicType;
    private int comicGroup;

    public ComicTabsFragment() {
    }

    /**
     * The values are also kept in the arguments, which a fragment recreated by the system through
     * the empty constructor reads back.
     */
    @SuppressLint("ValidFragment")
    public ComicTabsFragment(int comicType, int comicGroup) {
        this.comicType = comicType;
        this.comicGroup = comicGroup;
        Bundle args = new Bundle();
        args.putInt("comicType", comicType);
        args.putInt("comicGroup", comicGroup);
        setArguments(args);
    }

    public static ComicTabsFragment newInstance(int comicType, int comicGroup) {
        return new ComicTabsFragment(comicType, comicGroup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.truyentranh_fragment_new, null);
        // Needs arguments: a bare new ComicTabsFragment() has none, and getArguments() is then
        // null here.
        this.comicType = getArguments().getInt("comicType");
        this.comicGroup = getArguments().getInt("comicGroup");
        // The child manager makes this fragment the owner of the tab pages, so they are removed
        // together with it.
        this.fragmentManager = getChildFragmentManager();
        this.context = getContext();
        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager_truyentranh);
        // Up to seven pages on each side stay alive, so tab switches don't recreate them.
        this.viewPager.setOffscreenPageLimit(7);
        this.tabs = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs_truyentranh);
        this.tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        this.tabs.setSelectedIndicatorColors(getResources().getColor(R.color.tab_indicator_color));
        this.tabs.setDistributeEvenly(true);
        this.adapter = new SearchPagerAdapter(this.fragmentManager, this.context, this.comicType, this.comicGroup);
        this.viewPager.setAdapter(this.adapter);
        this.tabs.setViewPager(this.viewPager);
        // Index 2 is the third tab. ViewPager clamps the index when the adapter has fewer pages.
        this.viewPager.setCurrentItem(2);
        if (this.tabs != null) {
            this.tabs.setOnPageChangeListener(new ComicTabsPageChangeListener(this));
        }
        return view;
    }
}

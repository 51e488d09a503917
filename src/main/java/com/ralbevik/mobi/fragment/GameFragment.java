/*
 * Shows a tabbed pager of search pages for one game feature code and category, using a
 * SlidingTabLayout for the tabs. The constructor, which newInstance calls, saves both values in
 * the arguments. onCreateView reads them back, so a fragment rebuilt through the empty constructor
 * gets the same pages. It builds a SearchPagerAdapter on the child fragment manager, opens on the
 * third page and sends page changes to a GamePageListener that holds this fragment.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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

public class GameFragment  extends Fragment {
	/**
	 * Feature code and category passed to SearchPagerAdapter; they are overwritten from the
	 * arguments in onCreateView.
	 */
	private int feature;
	private  int categoryId;
	FragmentManager fragmentManager;
	Context context;
	SlidingTabLayout tabLayout;
	ViewPager viewPager;	
	private SearchPagerAdapter adapter;
	private int indicatorColor = Color.parseColor("#C1D739");
    
	public GameFragment(){}
    
    /**
     * The values are also kept in the arguments, which a fragment restored through the empty
     * constructor reads back.
     */
    @SuppressLint("ValidFragment")
	public GameFragment(int feature,int categoryId){
        this.feature= feature;
        this.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putInt("feature", feature);
        args.putInt("categoryId", categoryId);
        setArguments(args);
    }
    
    /**
     * Gives a fragment whose arguments already hold both values, like calling the constructor
     * directly.
     */
    public static GameFragment newInstance(int feature,int categoryId){
    	GameFragment gamefragment = new GameFragment(feature,categoryId);
        return gamefragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.game_fragment_new, null);
		// Needs arguments to be set; a fragment made with the empty constructor alone has none,
		// and this call then fails on null.
		feature = getArguments().getInt("feature");
		categoryId = getArguments().getInt("categoryId");
		fragmentManager = getChildFragmentManager();
		context	 = getContext();
		viewPager = (ViewPager) v.findViewById(R.id.view_pager_game);
		// Holds seven pages on each side of the visible one, so swiping between tabs keeps their
		// fragments' views.
		viewPager.setOffscreenPageLimit(7);
		tabLayout = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs_game);
		tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		Resources resources = getResources();
		tabLayout.setSelectedIndicatorColors(resources.getColor(R.color.tab_indicator_color));
		tabLayout.setDistributeEvenly(true);
		adapter = new SearchPagerAdapter(fragmentManager, context, feature, categoryId);
		viewPager.setAdapter(adapter);
		tabLayout.setViewPager(viewPager);
		// Opens on the third tab; ViewPager clamps the index if there are fewer pages.
		viewPager.setCurrentItem(2);
		if(tabLayout!=null){
			tabLayout.setOnPageChangeListener(new GamePageListener(this));
		}
		return v;
	}
}

/*
 * Shows a tabbed pager of search pages for one feature code and category, with the tabs drawn by a
 * SlidingTabLayout. Both values travel through the fragment arguments. The two-argument
 * constructor, which newInstance calls, stores them, and onCreateView reads them back before it
 * builds a SearchPagerAdapter on the child fragment manager. The pager opens on its third page,
 * and page changes go to a BookPageListener that holds this fragment.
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

public class BookFragment  extends Fragment {	
	/**
	 * Feature code and category handed to SearchPagerAdapter; onCreateView sets both again from
	 * the arguments, so the argument values win.
	 */
	private int feature;
    private int categoryId;
	FragmentManager fragmentManager;
	Context context;
	SlidingTabLayout tabLayout;
	ViewPager viewPager;
	private SearchPagerAdapter adapter;
    private int indicatorColor = Color.parseColor("#C1D739");
		
    public BookFragment(){}

    /**
     * The values are also kept in the arguments, which a fragment rebuilt through the empty
     * constructor reads back.
     */
    @SuppressLint("ValidFragment")
	public BookFragment(int feature, int categoryId){
        this.feature= feature;
        this.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putInt("feature", feature);
        args.putInt("categoryId", categoryId);
        setArguments(args);
    }
    
    /**
     * Same as the two-argument constructor, so the returned fragment already has both values in
     * its arguments.
     */
    public static BookFragment newInstance(int feature, int categoryId){
    	BookFragment bookfragment = new BookFragment(feature,categoryId);
        return bookfragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.book_fragment_new, null);	
		// getArguments() is null for a fragment made with the empty constructor and no
		// setArguments call, so this needs the arguments that the other constructor stores.
		feature = getArguments().getInt("feature");
		categoryId = getArguments().getInt("categoryId");
		// The child manager ties the page fragments to this fragment rather than to the activity.
		fragmentManager = getChildFragmentManager();
		context	 = getContext();
		viewPager = (ViewPager) view.findViewById(R.id.view_pager_book);
		// Keeps seven pages on each side of the current one alive, so switching tabs does not
		// rebuild their views.
		viewPager.setOffscreenPageLimit(7);
		tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs_book);
		tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		Resources resources = getResources();
		tabLayout.setSelectedIndicatorColors(resources.getColor(R.color.tab_indicator_color));
		tabLayout.setDistributeEvenly(true);
		adapter = new SearchPagerAdapter(fragmentManager, context, feature, categoryId);
		viewPager.setAdapter(adapter);
		tabLayout.setViewPager(viewPager);
		// Index 2 is the third tab; ViewPager clamps it to the last page if the adapter has fewer
		// pages.
		viewPager.setCurrentItem(2);
		if(tabLayout!=null) {
			tabLayout.setOnPageChangeListener(new BookPageListener(this));
		}
		return view;
	}
}

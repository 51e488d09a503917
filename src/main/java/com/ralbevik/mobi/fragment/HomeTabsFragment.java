/*
 * Hosts a ViewPager with sliding tabs whose pages come from a SearchPagerAdapter built for typeId
 * and sortId. onCreateView reads both values back from the arguments Bundle before it builds the
 * adapter. Pages are managed by the child fragment manager, so they are nested in this fragment.
 * The pager opens on its third page.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.library.SlidingTabLayout;

public class HomeTabsFragment extends Fragment {

    FragmentManager fragmentManager;
    Context context;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;

    private SearchPagerAdapter pagerAdapter;
    private int indicatorColor  = Color.parseColor("#C1D739");
    /**
     * Set through the two-argument constructor, which also keeps them in the arguments; a
     * no-argument recreation reads them back from there.
     */
    private int typeId;
    private int sortId;

    public HomeTabsFragment() {
        super();
    }

    /**
     * Argument constructor; the values go to the fields and to the arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public HomeTabsFragment(int typeId, int sortId) {
        super();

        this.typeId = typeId;
        this.sortId = sortId;
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        args.putInt("sortId", sortId);
        setArguments(args);
    }

    public static HomeTabsFragment newInstance(int typeId, int sortId) {
        HomeTabsFragment mFragment = new HomeTabsFragment(typeId, sortId);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_new, null);
        // Expects arguments holding typeId and sortId; getArguments is null for an instance built
        // only through the no-argument constructor.
        typeId = getArguments().getInt("typeId");
        sortId = getArguments().getInt("sortId");

        // The child manager ties the page fragments to this fragment rather than to the activity.
        fragmentManager = getChildFragmentManager();
        context = getContext();

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Keeps up to 7 pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(7);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        int indicatorLayout = R.layout.tab_indicator;
        int viewID = android.R.id.text1;
        // Each tab is inflated from tab_indicator, with its title placed in the view with id
        // text1.
        tabLayout.setCustomTabView(indicatorLayout, viewID);
        Resources res = getResources();
        tabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_indicator_color));
        tabLayout.setDistributeEvenly(true);

        pagerAdapter = new SearchPagerAdapter(fragmentManager, context, typeId, sortId);
        viewPager.setAdapter(pagerAdapter);
        // The tabs are bound only after the pager has its adapter.
        tabLayout.setViewPager(viewPager);

        // Opens on the page at index 2; ViewPager clamps the index if there are fewer pages.
        viewPager.setCurrentItem(2);

        if (tabLayout != null) {
            tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        return view;
    }
}

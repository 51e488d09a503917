/*
 * Base class for the SDK's full-screen fragments. onCreate stores the activity as mContext and
 * calls initVariables. onActivityCreated marks the instance as retained and then calls
 * initActions, while onAttach updates mContext each time the fragment is attached to an activity.
 */
package com.dortero.sdk.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mParent;
    protected TabPageIndicator mTabPageIndicator;

    protected abstract void initVariables();

    protected abstract void initActions();

    protected abstract void setTabPageIndicator(TabPageIndicator mTabPageIndicator);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Runs after mContext is set, so subclasses can use it in initVariables.
        initVariables();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment skips onCreate, and so skips initVariables, when its activity is
        // recreated, but onActivityCreated and initActions run again.
        setRetainInstance(true);
        initActions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A retained instance is attached again to the new activity, before its views are made.
        mContext = context;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

/*
 * Base class for the SDK's dialog fragments. onCreate stores the activity as mContext, applies a
 * no-input style with the SDK dialog theme, then calls initVariables. onActivityCreated marks the
 * instance as retained and calls initActions, so subclasses only need to fill in those hooks.
 */
package com.dortero.sdk.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

public abstract class BaseDialogFragment extends DialogFragment {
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
        // Set in onCreate, before the dialog is built, so the style and theme take effect.
        setStyle(DialogFragment.STYLE_NO_INPUT, R.style.Theme_Kul_DialogFragment);
        // Runs after mContext is set, so subclasses can use it in initVariables.
        initVariables();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        initActions();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

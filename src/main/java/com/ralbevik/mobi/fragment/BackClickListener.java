/*
 * Click handler for the list screen's back button: it finishes the host activity and sets the
 * open_next and close_main transition animations.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

import com.ralbevik.mobi.R;

class BackClickListener implements View.OnClickListener {
    final AppListFragment fragment;

    BackClickListener(AppListFragment appListFragment) {
        this.fragment = appListFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
        this.fragment.getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }
}

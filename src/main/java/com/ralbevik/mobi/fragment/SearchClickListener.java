/*
 * Opens SearchActivity when the search view is tapped, building the intent from the
 * AppListFragment's activity and starting it through the fragment.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.SearchActivity;

class SearchClickListener implements View.OnClickListener {

    final AppListFragment fragment;

    SearchClickListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }

}

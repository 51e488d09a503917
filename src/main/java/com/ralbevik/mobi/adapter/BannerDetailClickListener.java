/*
 * Opens the detail screen for the fragment's banner app and passes its ID as "AppID"; it handles
 * clicks on the banner container.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.DetailActivity;

class BannerDetailClickListener implements View.OnClickListener {
    final BannerGameFragment fragment;

    BannerDetailClickListener(BannerGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The banner is read at click time rather than at construction, so the fragment's banner
        // at that moment is used.
        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        intent.putExtra("AppID", fragment.banner.getAppID());
        fragment.getActivity().startActivity(intent);
    }
}

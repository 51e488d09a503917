/*
 * Opens DetailActivity for the fragment's banner app, passing its ID as the AppID extra;
 * BannerFragment attaches it to the banner layout, not the image.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.ui.DetailActivity;

class BannerDetailClickListener2 implements View.OnClickListener {

  final BannerFragment fragment;

  BannerDetailClickListener2(BannerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent downIntent = new Intent(fragment.getActivity(), DetailActivity.class);
    downIntent.putExtra("AppID", fragment.banner.getAppID());
    fragment.getActivity().startActivity(downIntent);
  }

}

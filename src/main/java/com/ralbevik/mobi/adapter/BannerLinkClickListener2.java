/*
 * Handles taps on the banner image: an empty link opens DetailActivity for the banner's app,
 * otherwise the link is opened with ACTION_VIEW.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralbevik.mobi.ui.DetailActivity;

class BannerLinkClickListener2 implements View.OnClickListener {

  final BannerFragment fragment;

  BannerLinkClickListener2(BannerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.banner.getLink().contentEquals("")) {
      Intent downIntent = new Intent(fragment.getActivity(), DetailActivity.class);
      downIntent.putExtra("AppID", fragment.banner.getAppID());
      fragment.getActivity().startActivity(downIntent);
    } else {
      // Only an exactly empty string counts as no link; any other value is trimmed of outer
      // whitespace before parsing.
      String url = (fragment.banner.getLink().trim());
      Intent openLink = new Intent(Intent.ACTION_VIEW);
      openLink.setData(Uri.parse(url));
      fragment.startActivity(openLink);
    }
  }
}

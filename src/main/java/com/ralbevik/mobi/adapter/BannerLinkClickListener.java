/*
 * Handles clicks on the banner image. With an empty link it opens the app's detail screen;
 * otherwise it opens the link with whatever app handles ACTION_VIEW for it.
 */
package com.ralbevik.mobi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralbevik.mobi.ui.DetailActivity;

class BannerLinkClickListener implements View.OnClickListener {
    final BannerGameFragment fragment;

    BannerLinkClickListener(BannerGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.banner.getLink().contentEquals("")) {
            Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
            intent.putExtra("AppID", fragment.banner.getAppID());
            fragment.getActivity().startActivity(intent);
        } else {
            // Spaces around the link are trimmed before the string is parsed as a URI.
            String url = fragment.banner.getLink().trim();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            fragment.startActivity(i);
        }
    }
}

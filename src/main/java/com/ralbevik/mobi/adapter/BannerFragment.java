/*
 * Shows one banner page: the app name, publisher and banner image, or at some positions a Facebook
 * ad view instead. onCreateView reads the ad frequency from FanPreferences and decides per
 * position whether to post an AdLoadRunnable that swaps the banner layout for the ad container. It
 * then binds the banner and loads its image with BannerImageCallback2, which resizes the shared
 * bannerContainer. Those helper classes read and write the package-visible fields directly.
 */
package com.ralbevik.mobi.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.library.ScaleImageView;
import com.ralbevik.mobi.object.AppBanner;
import com.ralbevik.mobi.common.FanPreferences;

public class BannerFragment extends Fragment {

  int position;
  AppBanner banner = null;
  ScaleImageView bannerView;
  RelativeLayout bannerContainer;
  /**
   * Largest banner height seen so far. It is shared across all instances and raised by
   * BannerImageCallback2.
   */
  static int maxHeight = 0;
  /**
   * Holds the most recently created fragment; each newInstance call overwrites it.
   */
  static BannerFragment instance;
  RelativeLayout adContainer;
  AdView adView;
  RelativeLayout bannerLayout;
  FanPreferences adConfig;

  private TextView nameView;
  private TextView developerView;
  private boolean imageNew;


  /**
   * Values are stored in fields rather than arguments; setRetainInstance(true) keeps this fragment
   * object, and with it these fields, across activity re-creation.
   */
  public static BannerFragment newInstance(int position, AppBanner banner, RelativeLayout bannerContainer, boolean isNew) {
    BannerFragment fragment = new BannerFragment();
    fragment.position = position;
    fragment.banner = banner;
    fragment.bannerContainer = bannerContainer;
    fragment.setRetainInstance(true);
    fragment.imageNew = isNew;

    instance = fragment;
    return fragment;

  }

  private void bindViews(View view) {
    nameView = (TextView) view.findViewById(R.id.tv_name_app);
    developerView = (TextView) view.findViewById(R.id.tv_developer);
    bannerView = (ScaleImageView) view.findViewById(R.id.img_banner_game);
  }

  private void bindBanner(AppBanner banner) {
    if (null != banner) {
      nameView.setText(banner.getAppName());
      developerView.setText(banner.getPublisherName());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = View.inflate(getActivity(), R.layout.banner_game_channeling, null);

    adContainer = (RelativeLayout) root.findViewById(R.id.rl_quangcaofacebook);
    bannerLayout = (RelativeLayout) root.findViewById(R.id.layoutBanner);

    adConfig = new FanPreferences(getActivity());
    int freq = 0;
    int fanBannerTop = adConfig.loadFan().getFanTop();
    if (0 != fanBannerTop)
      freq = adConfig.loadFan().getFanTop();
    // Every freq-th position shows an ad in place of the banner
    if (freq > 1) {
      // Example: with freq 3, positions 1, 4 and 7 get an ad and the rest show the banner. With
      // freq 0 or 1 neither branch runs, and both layouts keep their inflated visibility.
      if (position % freq == 1) {
        try {
          Handler handler = new Handler();
          // The delayed post queues the swap on this thread's looper, so it runs after
          // onCreateView returns; any exception from posting is ignored.
          handler.postDelayed(new AdLoadRunnable(this), 10);
        } catch (Exception ex) {

        }
      } else {
        adContainer.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.VISIBLE);
      }
    }


    // Views must be bound before bindBanner writes to them. Without a banner, no image is loaded
    // and no click listeners are attached.
    bindViews(root);

    if (banner != null) {
      bindBanner(banner);
      if (imageNew) {
        com.squareup.picasso.Picasso.with(getActivity()).load(banner.getAppBannerImageNew()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(bannerView, new BannerImageCallback2(this));
      } else {
        com.squareup.picasso.Picasso.with(getActivity()).load(banner.getAppBannerImage()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(bannerView, new BannerImageCallback2(this));
      }

      bannerLayout.setOnClickListener(new BannerDetailClickListener2(this));

      bannerView.setOnClickListener(new BannerLinkClickListener2(this));
    }

    return root;
  }

}

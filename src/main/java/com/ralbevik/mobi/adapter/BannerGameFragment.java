/*
 * Shows one page of a banner carousel: either an app banner with its image, name and developer,
 * or, at positions picked by a stored interval, a Facebook rectangle ad. The factory sets fields
 * directly and retains the instance, so those values live on the object instead of in arguments.
 * Image loading hands off to BannerImageCallback, which resizes the outer layout passed to the
 * factory and records the tallest banner in a static field shared by all pages.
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

public class BannerGameFragment extends Fragment {

	/**
	 * Static, so it holds only the most recently created page.
	 */
	static BannerGameFragment instance;
	int position;
	/**
	 * The tallest banner height any page has measured so far; it only grows.
	 */
	static int maxBannerHeight = 0;
	AppBanner banner = null;
	private TextView appNameView;
	private TextView developerView;
	ScaleImageView bannerImage;
	RelativeLayout bannerLayout;
	private boolean useNewImage = false;


	RelativeLayout adContainer;
	RelativeLayout bannerContainer;
	AdView adView;
	com.ralbevik.mobi.common.FanPreferences fanConfig;
	
	
	public BannerGameFragment() {

	}

	public static BannerGameFragment newInstance(int position, AppBanner banner, RelativeLayout layout,
			boolean bImageWithNewUrl) {
		BannerGameFragment f = new BannerGameFragment();
		f.position = position;
		f.banner = banner;
		f.bannerLayout = layout;
		// Retaining the instance keeps this object, and so the fields set here, across
		// configuration changes, because none of them are saved in arguments.
		f.setRetainInstance(true);
		f.useNewImage = bImageWithNewUrl;
		instance = f;
		return f;
	}

	private void bindViews(View v) {
		appNameView = (TextView) v.findViewById(R.id.tv_name_app);
		developerView = (TextView) v.findViewById(R.id.tv_developer);
		bannerImage = (ScaleImageView) v.findViewById(R.id.img_banner_game);
	}
	
	private void bindBanner(AppBanner banner) {
		if (banner != null) {
			appNameView.setText(banner.getAppName());
			developerView.setText(banner.getPublisherName());
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = View.inflate(getActivity(), R.layout.banner_game_channeling, null);
		adContainer = (RelativeLayout) mView.findViewById(R.id.rl_quangcaofacebook);
		bannerContainer = (RelativeLayout) mView.findViewById(R.id.layoutBanner);
		
		int iFanBannerIndex = 0;
		fanConfig = new com.ralbevik.mobi.common.FanPreferences(getActivity());
		// The conditional yields getFanTop() in every case, since zero maps to zero.
		iFanBannerIndex = (0 != fanConfig.loadFan().getFanTop()) ? fanConfig.loadFan().getFanTop() : 0;
		// Ads appear only when the interval is above 1, at positions where position % interval ==
		// 1; with an interval of 3, pages 1, 4 and 7 get ads. With an interval of 0 or 1, neither
		// container's visibility is changed here.
		if (iFanBannerIndex > 1) {
			if (position % iFanBannerIndex == 1) {
				try {
					Handler handler = new Handler();
					// The ad setup is posted with a short delay rather than run inline. An
					// exception from creating the handler or posting is swallowed, which leaves
					// the layout as inflated.
					handler.postDelayed(new AdShowRunnable(this), 10);
				} catch (Exception e) {
				}
			}
			else {
				adContainer.setVisibility(View.GONE);
				bannerContainer.setVisibility(View.VISIBLE);
			}
		}
		// Views are bound even on ad pages, so the banner still loads into its hidden container.
		bindViews(mView);
		if (banner != null) {
			bindBanner(banner);
			if (useNewImage) {
				com.squareup.picasso.Picasso.with(getActivity())
						.load(banner.getAppBannerImageNew())
						.placeholder(R.mipmap.banner_default)
						.error(R.mipmap.banner_default).into(bannerImage, new BannerImageCallback(this));
			} else {
				com.squareup.picasso.Picasso.with(getActivity())
						.load(banner.getAppBannerImage())
						.placeholder(R.mipmap.banner_default)
						.error(R.mipmap.banner_default).into(bannerImage, new BannerImageCallback(this));
			}
			// Container clicks always open details, while image clicks follow the banner's link
			// when it has one.
			bannerContainer.setOnClickListener(new BannerDetailClickListener(this));
			bannerImage.setOnClickListener(new BannerLinkClickListener(this));
		}
		
		return mView;
	}
}

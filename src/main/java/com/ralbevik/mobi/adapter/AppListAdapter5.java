/*
 * Binds a list of App items to rows showing an icon, a rank number, the name, the publisher, a
 * display-only rating and either an installed label, a price or a free label, and loads a native
 * ad on some rows. getView builds or reuses a row through FacebookAdViewHolder. It then wires the
 * install icon to AppRowClickListener and the whole row to OpenDetailClickListener. Those
 * listeners, and the dialog and menu listeners they create, read and write this adapter's fields
 * and its static appId and accessToken. They call registerReceiver first so that kulSdk is set
 * before they use it.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.FanPreferences;
import com.dortero.sdk.android.core.KulSDK;

import java.io.File;
import java.util.List;

public class AppListAdapter5 extends ArrayAdapter<App> {
	private Context context;
	private FanPreferences config;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance shares it; the list listeners set it to the tapped app's id before
	 * acting, and an id of 0 stops the install, wish list and mark actions.
	 */
	public static int appId;
	public static String downloadPath = null;
	/**
	 * Static token checked by ListInstallDialogListener; a download from that dialog starts only
	 * when it is non-null.
	 */
	public static String accessToken=null;
	/**
	 * Records the layout type of the row most recently inflated, not of the row most recently
	 * bound.
	 */
	public static boolean isBook=false;
	ApiClient helper = new ApiClient();
	public String versionUrl = "http://api-android.shop.example/api/version/getAll";
	File storageDir = Environment.getExternalStorageDirectory();
	/**
	 * The list listeners overwrite this with the tapped package name plus ".apk".
	 */
	public String tempDirName = "Temp_CMN";
	int selectedIndex=0,lastPosition=0;
	KulSDK kulSdk;
	/**
	 * The list listeners read this to choose between starting a download and calling
	 * kulSdk.logout(true).
	 */
	boolean loggedIn = false;
	/**
	 * ListMenuListener compares these labels against popup item titles; it replaces the install,
	 * uninstall and launch labels from string resources on each menu click, but not the wish list
	 * and mark labels.
	 */
	String installLabel="Cai dat";
	String wishListLabel="Add to wish list";
	String markLabel="Danh dau";
	String uninstallLabel="Go bo";
	String launchLabel="Mo";
	private boolean receiverRegistered = false;
	NativeAd nativeAd = null;

	/**
	 * Sets kulSdk and hides the SDK's user function buttons; AppRowClickListener calls this on
	 * every path before showing choices, because the chosen listener may call kulSdk.logout.
	 */
	void registerReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.dortero.login.success");
		filter.addAction("com.dortero.payment.success");
		filter.addAction("com.dortero.switch.success");

		kulSdk = KulSDK.getInstance();
		kulSdk.setShowUserFunctionButtons(false);

	}

	/**
	 * Reads config, which getView assigns, so it must not run before the first getView; each call
	 * puts a new NativeAd in nativeAd and hands the container and the ad image, title and subtitle
	 * views to FacebookAdListener.
	 */
	private void loadNativeAd(final RelativeLayout adContainer,
							  final RelativeLayout adView,
							  final ImageView im_img_view,
							  final TextView title,
							  final TextView subtitle) {
		nativeAd = new NativeAd(getContext(), config.loadFan().getFanBannerListID());
		nativeAd.setAdListener(new FacebookAdListener(this, adContainer, subtitle, title, im_img_view));
		nativeAd.loadAd();
	}

	public AppListAdapter5( Context context, List<App> datas) {
		super(context, 0, datas);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Runs on every bind, before the row is built.
		AppUtils.ensureDirectory("/AppShop/APP",storageDir);
		final FacebookAdViewHolder viewHolder;
		// A fresh FanPreferences is made on each bind; loadNativeAd below depends on it.
		config = new FanPreferences(context);

		App data = getItem(position);
		// The book or app layout is chosen only when a view is first inflated; a recycled view
		// keeps the layout it was made with, whatever the new item is.
		if (convertView == null) {
			if (!data.getCategoryIsBook()) {
				isBook=false;
				convertView = inflater.inflate(R.layout.item_lv_hot_fragment, parent, false);
			}
			else {
				isBook=true;
				convertView = inflater.inflate(R.layout.item_lv_hot_book_fragment, parent, false);
			}

			viewHolder = FacebookAdViewHolder.bind((RelativeLayout) convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FacebookAdViewHolder) convertView.getTag();
		}


		// every n-th row (n from the ad settings) shows a native ad
		int facebookAdApFrequency = config.loadFan().getFanCategory() != 0 ? config.loadFan().getFanCategory() : 0;
		// With a frequency of 5, positions 0, 5 and 10 load an ad and the other rows clear and
		// hide the ad layout; position 1 is skipped, so its ad layout stays as the recycled view
		// left it, and a frequency of 0 or 1 turns all ad handling off.
		if (facebookAdApFrequency > 1 && position != 1) {
			// Any exception from loading or clearing the ad is swallowed, so the rest of the row
			// still binds.
			try {
				if (position % facebookAdApFrequency == 0) {
					loadNativeAd(viewHolder.adLayout,viewHolder.adLayout,viewHolder.avatarView1,viewHolder.nameView1,viewHolder.contentView1);
				} else {

					viewHolder.adLayout.removeAllViews();
					viewHolder.adLayout.setVisibility(View.GONE);
				}
			}catch (Exception e){

			}
		}

		// Picasso shows the default icon while loading and on failure.
		com.squareup.picasso.Picasso.with(getContext()).load(data.getAppImageUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(viewHolder.avatarView);
		// Rank is 1-based: position 0 shows "1. ".
		viewHolder.countView.setText(String.valueOf(position + 1) + ". ");
		if (data.getAppName() != null) {
			viewHolder.nameView.setText(data.getAppName().toString());
			// Selecting the name view lets a marquee ellipsize scroll the text, if the layout sets
			// one.
			viewHolder.nameView.setSelected(true);
		}
		if (data.getPublisherName() != null)
			viewHolder.contentView.setText(data.getPublisherName());
		viewHolder.ratingBar.setRating(data.getAppRate());
		// The touch listener consumes every touch, so the rating only displays.
		viewHolder.ratingBar.setOnTouchListener(new ConsumeTouchListener2(AppListAdapter5.this));

		// Installed state wins over price: an installed paid app shows the check_install_app text.
		boolean isPackageInstalled= AppUtils.isPackageInstalled(data.getAppPackage(), getContext());

		if(isPackageInstalled) {
			viewHolder.freeLabel.setText(getContext().getResources().getString(R.string.check_install_app));
		}
		else {
			// %.00f keeps no decimals and rounds half up, so a price of 4.5 with unit "USD" shows
			// "5 USD".
			if(data.getAppPrice()!=0.f) {
				String price = String.format("%.00f", data.getAppPrice());
				viewHolder.freeLabel.setText(price + " " + data.getAppPriceUnit());
			}

			// Only a price of exactly 0 shows the free text; these two ifs never both apply.
			if(data.getAppPrice()==0.0f) {
				viewHolder.freeLabel.setText(getContext().getResources().getString(R.string.free));
			}
		}

		// Listeners are set anew on each bind so that a recycled row acts on its current item.
		viewHolder.installImage.setOnClickListener(new AppRowClickListener(AppListAdapter5.this,data, viewHolder));
		viewHolder.rootLayout.setOnClickListener(new OpenDetailClickListener(AppListAdapter5.this,data));

		return viewHolder.rootLayout;
	}


}

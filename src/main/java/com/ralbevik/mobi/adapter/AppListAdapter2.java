/*
 * Binds App objects to list rows that show rank, icon, name, publisher, a read-only rating and
 * either a price or an installed label, and places a Facebook native ad into rows picked by the
 * category value stored in FanPreferences. getView caches each row's views in a ViewHolder and
 * attaches listeners that hold this adapter. Those listeners read and write its package-visible
 * fields (loggedIn, the labels, tempFolderName, kulSdk) and the static accessToken and
 * currentAppId. kulSdk stays null until initKulSdk runs, and ItemActionListener calls initKulSdk
 * on every button click before any action can use it. KulSessionReceiver keeps loggedIn and
 * accessToken in step with login and logout broadcasts.
 */
package com.ralbevik.mobi.adapter;

import android.app.Activity;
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
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.object.App;
import com.dortero.sdk.android.core.KulSDK;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class AppListAdapter2 extends ArrayAdapter<App> {
	boolean showAds = true;
	boolean showFanAds = true;
	private FanPreferences adConfig;
	NativeAd nativeAd;
	public static String sessionId = null;
	/**
	 * Static, so this token and currentAppId are shared by every adapter instance and every
	 * listener; KulSessionReceiver and LoginCallback write the token, and the install and menu
	 * listeners read it.
	 */
	public static String accessToken = null;
	/**
	 * Reflects only the last row inflated from scratch in getView; binding a recycled row does not
	 * update it.
	 */
	public static boolean isBookCategory = false;
	static int fanCounter = 0;
	ApiClient itemStore = new ApiClient();
	public String versionUrl = "http://api.appstore.example/api/version/getAll";
	File externalStorageDir = Environment.getExternalStorageDirectory();
	/**
	 * Each download path overwrites this with the package name plus ".apk" before it starts its
	 * task.
	 */
	public String tempFolderName = "Temp_CMN";
	int fanCategoryIndex = 0;
	int itemIndex = 0;
	public static int currentAppId;
	/**
	 * Only KulSessionReceiver sets and clears this; when it is false, the install and menu
	 * listeners call kulSdk.logout(true) instead of acting.
	 */
	boolean loggedIn = false;
	/**
	 * PopupMenuItemListener compares menu titles with these strings; installLabel, wishListLabel
	 * and markLabel keep these values, while installLabelVi, uninstallLabel and launchLabel are
	 * reloaded from string resources on each menu click.
	 */
	String installLabel = "Install";
	String installLabelVi = "Cai dat";
	String wishListLabel = "Add to wish list";
	String markLabel = "Danh dau";
	String uninstallLabel = "Go bo";
	String launchLabel = "Mo";
	Context context;
	private int loginRequestCode = 99;
	KulSDK kulSdk;
	private KulSessionReceiver sessionReceiver;
	private int itemCount = 0;

	public AppListAdapter2(Context context, List<App> objects) {
		super(context, 0, objects);
		this.context = context;
		itemCount = objects.size();
		inflater = LayoutInflater.from(context);
	}


	/**
	 * The first call registers the receiver on the screen; each call reinitialises the SDK
	 * singleton. The cast requires the adapter's context to be an Activity.
	 */
	final void initKulSdk() {
		// Registering only once per adapter stops repeated clicks from adding duplicate receivers
		// for the same four broadcasts.
		if (sessionReceiver == null) {
		sessionReceiver = new KulSessionReceiver(this);

		// init receiver
		IntentFilter f = new IntentFilter();
		f.addAction("com.dortero.login.success");
		f.addAction("com.dortero.payment.success");
		f.addAction("com.dortero.switch.success");
		f.addAction("com.dortero.logout.success");

		ScreenReceiver.register(getContext(), sessionReceiver, f);
		}
		kulSdk = KulSDK.getInstance();
		kulSdk.setAutoLogin(false);
		kulSdk.init((Activity) getContext(), "YOUR_CP_ID", "YOUR_CP_KEY",
				loginRequestCode);
		kulSdk.setShowUserFunctionButtons(false);
		kulSdk.autoLogin(false);
	}

	private LayoutInflater inflater;

	/* Load Facebook native ad */
	private void loadNativeAd(final RelativeLayout ad_layout,final  RelativeLayout search_layout,
							  final ImageView playable_ad_icon,final TextView ad_social_context,
							  final TextView ad_call_to_action) {

		// Reads adConfig, which getView assigns, so this is only valid after that assignment. Each
		// call replaces nativeAd, and NativeAdListener fills a row only while its ad is still the
		// current nativeAd, so a slower, earlier load is ignored.
		nativeAd = new NativeAd(getContext(), adConfig.loadFan().getFanBannerListID());
		// By argument order the call-to-action goes into contentText1, the title into nameText1
		// and the cover image into avatarImage1.
		nativeAd.setAdListener(new NativeAdListener(this, ad_layout, ad_call_to_action, ad_social_context, playable_ad_icon));
		nativeAd.loadAd();
	}


	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		AppUtils.ensureDirectory("/RalbeVik/APP", externalStorageDir);
		adConfig = new FanPreferences(context);
		ViewHolder holder;
		final App app = getItem(position);
		// A new row picks its layout from the item's book flag; a recycled convertView keeps the
		// layout it was first inflated with, because the adapter does not override the view type
		// count.
		if (convertView == null) {
			RelativeLayout view;
			if(app.getCategoryIsBook() == false){
				isBookCategory = false;
				view = (RelativeLayout) inflater.inflate(R.layout.item_lv_hot_fragment, parent, false);
			}else{
				isBookCategory = true;
				view= (RelativeLayout) inflater.inflate(R.layout.item_lv_hot_book_fragment, parent, false);
			}
			holder = ViewHolder.bind(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A stored value of 0 leaves fan_category at 0, and any value of 1 or less skips the ad
		// block, leaving adLayout as it was.
		int fan_category = 0;
		if(adConfig.loadFan().getFanCategory() != 0){
			fan_category = adConfig.loadFan().getFanCategory();
		}
		// show a native ad on every fan_category-th row
		if(fan_category > 1 && position != 1){
			try {
				if (position % (fan_category) == 0) {
					loadNativeAd(holder.adLayout,holder.adLayout,holder.avatarImage1, holder.nameText1, holder.contentText1);
				}
				else{
					holder.adLayout.removeAllViews();
					holder.adLayout.setVisibility(View.GONE);
				}
			}
			catch (Exception e){

			}
		}

		Picasso.with(getContext()).load(app.getAppImageUrl())
				.placeholder(R.mipmap.icon_default)
				.error(R.mipmap.icon_default).into(holder.avatarImage);
		// Rank is 1-based, so position 0 shows "1. ".
		holder.countText.setText(String.valueOf(position + 1) + ". ");
		if (app.getAppName() != null) {
			holder.nameText.setText(app.getAppName());
			holder.nameText.setSelected(true);
		}
		if (app.getPublisherName() != null) {
			holder.contentText.setText(app.getPublisherName());
		}

		holder.ratingBar.setRating(app.getAppRate());
		holder.ratingBar.setOnTouchListener(new NoOpTouchListener(this));
		// An installed package shows the installed label in place of any price.
		if (AppUtils.isPackageInstalled(app.getAppPackage(), getContext())) {
			holder.freeText.setText(getContext().getResources().getString(R.string.check_install_app));
		} else {
			if (app.getAppPrice() != 0) {
				// The %.00f pattern has no decimals, so a price of 12.7 shows as 13 followed by
				// the price unit.
				holder.freeText.setText(String.format("%.00f", app.getAppPrice()) + " "+ app.getAppPriceUnit());
			}
			if (app.getAppPrice() == 0) {
				holder.freeText.setText(getContext().getResources().getString(R.string.free));
			}
		}
		// Listeners are rebuilt on each bind so that a recycled row acts on its current app, not
		// on the one it was created for.
		holder.installImage.setOnClickListener(new ItemActionListener(this, app, holder));
		holder.rootLayout.setOnClickListener(new ItemDetailListener(this, app));
		return holder.rootLayout;
	}
}

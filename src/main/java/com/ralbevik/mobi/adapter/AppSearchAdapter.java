/*
 * Adapts search results to list rows in two layouts, one for books and one for other apps, chosen
 * by each item's book flag through Android's view-type recycling. Each row shows a rank, icon,
 * name, publisher and read-only rating. It also shows a label that says the app is installed,
 * gives its price, or marks it free. Button and row clicks go to an install listener and a detail
 * listener. Several fields are static, so every instance shares one context, token pair, dialog
 * and selected app ID.
 */
package com.ralbevik.mobi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;
import com.dortero.sdk.android.core.KulSDK;

import java.io.File;
import java.util.List;

public class AppSearchAdapter extends ArrayAdapter<App> {

	private LayoutInflater inflater;
	/**
	 * Static, so constructing any new adapter replaces this context for all instances.
	 */
	public static Context appContext;
	private KulLoginReceiver3 loginReceiver;
	KulSDK kulSdk;
	
	/**
	 * Both tokens are static and shared by every instance; nothing in this class assigns them.
	 */
	public static String loginToken = null;
	public static String accessToken = null;

	public static Dialog progressDialog;
	boolean enabled = true;

	boolean visible = true;
	com.ralbevik.mobi.common.ApiClient apiClient = new com.ralbevik.mobi.common.ApiClient();
	public String versionUrl = "http://api-android.appmart.example/api/version/getAll";
	public String wishlistUrl = "http://api-android.appmart.example/api/wishlist/add";
	File externalDir = Environment.getExternalStorageDirectory();
	public String tempFolder = "Temp_CMN";

	int counterA = 0;
	int counterB = 0;
	public static int selectedAppId;
	boolean loggedIn = false;
	
	
	private String signingKey = "YOUR_SIGNING_KEY";

	private int requestCode = 99;
	
	
	//Text for various actions
	String installLabel = "Install";
	String installLabelAlt = "C\u00e0i \u0111\u1eb7t";
	String addToWishListLabel = "Add to wish list";
	String markLabel = "\ufffd?\u00e1nh d\u1ea5u";
	String uninstallLabel = "UNINSTALL";
	String removeLabel = "G\u1edf b\ufffd?";
	String launchLabel = "LAUNCH";
	String openLabel = "M\u1edf";

	public AppSearchAdapter(Context context, List<App> appList) {
		super(context, 0, appList);
		appContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Registers the login receiver on the screen once and fetches the SDK instance.
	 */
	final void registerReceivers() {
		// The null check means repeat calls register nothing new. The filter covers the login,
		// payment, switch and logout success broadcasts.
		if (loginReceiver == null) {
		loginReceiver = new KulLoginReceiver3(this);
		IntentFilter bindFilter = new IntentFilter();
		bindFilter.addAction("com.dortero.login.success");
		bindFilter.addAction("com.dortero.payment.success");
		bindFilter.addAction("com.dortero.switch.success");
		bindFilter.addAction("com.dortero.logout.success");
		ScreenReceiver.register(getContext(), loginReceiver, bindFilter);
		}
		// The SDK instance is fetched on every call, even when the receiver already exists.
		kulSdk = KulSDK.getInstance();
	}

	@Override
	public int getViewTypeCount() {
		// There are two types, 0 for apps and 1 for books, so ListView passes getView only
		// recycled rows of the item's own type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getCategoryIsBook() ? 1 : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		progressDialog = new Dialog(appContext);

		AppUtils.ensureDirectory("/Appmart/APP", externalDir);
		final App app = getItem(position);
		final AppRowHolder appViewHolder;
		if (view == null) {
			View rowView = null;
			// The layout choice happens only on inflation. A recycled row always comes from
			// the same view type, so its layout matches the new item's book flag.
			if (!app.getCategoryIsBook())
				rowView = inflater.inflate(R.layout.item_lv_result_search_activity, parent, false);
			else
				rowView = inflater.inflate(R.layout.item_lv_hot_book_fragment, parent, false);
			appViewHolder = AppRowHolder.create((RelativeLayout) rowView);
			view = rowView;
			view.setTag(appViewHolder);
		} else {
			appViewHolder = (AppRowHolder) view.getTag();
		}

		// Picasso shows the default icon while loading and on failure, replacing any earlier load
		// into this recycled view.
		com.squareup.picasso.Picasso.with(getContext()).load(app.getAppImageUrl())
				.placeholder(com.ralbevik.mobi.R.mipmap.icon_default).error(com.ralbevik.mobi.R.mipmap.icon_default).into(appViewHolder.avatar);
		// The rank is position plus one, so position 0 shows "1. ".
		appViewHolder.count.setText(String.valueOf(position + 1) + ". ");
		if (app.getAppName() != null) {
			appViewHolder.name.setText(app.getAppName());
		}

		if (app.getPublisherName() != null) {
			appViewHolder.content.setText(app.getPublisherName());
		}
		appViewHolder.rating.setRating(app.getAppRate());
		// Consuming every touch keeps the rating bar read-only.
		appViewHolder.rating.setOnTouchListener(new SearchTouchListener(this));

		// The installed state takes priority over price. Otherwise a nonzero price is shown and a
		// zero price is labeled free, and exactly one of the two price branches runs.
		if (AppUtils.isPackageInstalled(app.getAppPackage(), getContext())) {
			appViewHolder.free.setText(getContext().getResources().getString(R.string.check_install_app));
		} else {
			if (app.getAppPrice() != 0) {
				// "%.00f" prints no decimals and rounds half up, so a price of 12.5 with unit
				// "USD" shows "13 USD".
				appViewHolder.free.setText(String.format("%.00f", app.getAppPrice() )
						+ " " + app.getAppPriceUnit());
			}
			if (app.getAppPrice() == 0) {
				appViewHolder.free.setText(getContext().getResources().getString(R.string.free));
			}
		}

		// New listeners on each bind tie the button and the row to this position's app.
		appViewHolder.installButton.setOnClickListener(new InstallButtonListener(this, app, appViewHolder));

		appViewHolder.root.setOnClickListener(new DetailOpenListener(this, app));
		return appViewHolder.root;
	}
}

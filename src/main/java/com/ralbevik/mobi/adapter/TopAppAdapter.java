/*
 * Binds the ranked app list. Each row shows the rank, icon, name, publisher, rating and a price or
 * installed label, with a native ad slot shown every few rows. getView wires two listeners per
 * row: tapping the row opens details through AppDetailClickListener, and tapping the install icon
 * opens AppOptionsClickListener's menu. The listeners behind that menu read and write this
 * adapter's package-private fields: labels, apkFileName, isLoggedIn and mSdk. The static
 * userToken, lastAppId and isBookMode are shared by every instance and by those listeners.
 * registerLoginReceiver must run before any menu action uses mSdk, and the options listener calls
 * it on each tap.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;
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

import java.io.File;
import java.util.List;

public class TopAppAdapter extends ArrayAdapter<App> {
    private LayoutInflater inflater;
    private KulLoginReceiver2 loginReceiver;
    private FanPreferences config;

    ApiClient helper = new ApiClient();

    public static String imageBaseUrl = null;
    public String versionUrl = "http://api.appmarket.example/api/version/getAll";
    public String wishlistAddUrl = "http://api.appmarket.example/api/wishlist/add";

    /**
     * Shared by every adapter instance. The wish-list tasks and the dialog-path downloads start
     * only when it is non-null.
     */
    public static String userToken = null;
    /**
     * Written by the listeners just before an install or wish-list action, and zero stops the
     * wish-list request.
     */
    public static int lastAppId;

    File externalDir = Environment.getExternalStorageDirectory();

    /**
     * Set only when a new row view is inflated, so it reflects the most recently inflated row, not
     * the row being bound.
     */
    public static boolean isBookMode = false;

    /**
     * Replaced by the listeners with the app's package name plus ".apk" before a download.
     */
    public String apkFileName = "Temp_CMN";
    int adCount = 0;
    int adIndex = 0;

    /**
     * Starts false. The listeners read it to decide between starting a task and logging out.
     */
    boolean isLoggedIn = false;

    /**
     * The install, launch and uninstall values are replaced from string resources whenever a popup
     * item is clicked. The wish-list and mark values stay as given here.
     */
    String installLabel = "Cai dat";
    String addToWishListLabel = "Add to wish list";
    String markLabel = "Danh dau";
    String uninstallLabel = "Go bo";
    String launchLabel = "Mo";

    //Facebook
    NativeAd nativeAd;

    private Context context;

    public TopAppAdapter(Context context, List<App> apps) {
        super(context, 0, apps);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Registers the receiver for the SDK's login, payment, switch and logout success broadcasts
     * once per adapter. On every call it then fetches the KulSDK singleton into mSdk, hides its
     * user function buttons and turns auto-login off. Any exception is swallowed; if one occurs
     * before the SDK lookup, mSdk keeps its previous value.
     */
    final void registerLoginReceiver() {
        try {
            // The null check keeps registration to a single time, even though every options tap
            // calls this method.
            if (loginReceiver == null) {
            loginReceiver = new KulLoginReceiver2(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dortero.login.success");
            intentFilter.addAction("com.dortero.payment.success");
            intentFilter.addAction("com.dortero.switch.success");
            intentFilter.addAction("com.dortero.logout.success");
            ScreenReceiver.register(getContext(), loginReceiver, intentFilter);
            }

            Log.d("getContext()", getContext() + "");
            mSdk = KulSDK.getInstance();
            Log.d("getContext(mSdk)", mSdk + "");
            mSdk.setShowUserFunctionButtons(false);
            mSdk.autoLogin(false);
        } catch (Exception e2) {
        }
    }

    /**
     * Assigned only inside registerLoginReceiver.
     */
    KulSDK mSdk;

    /**
     * Builds a new NativeAd for the placement ID stored in preferences and lets NativeAdBinder
     * fill the given container and views when the ad arrives. config must already be set, which
     * getView does before calling this. Each call replaces nativeAd, so the field holds only the
     * latest request.
     */
    private void loadNativeAd(RelativeLayout facebookQuangCao,RelativeLayout containerLay, ImageView avatar1, TextView name1, TextView content1) {

        nativeAd = new NativeAd(getContext(), config.loadFan().getFanBannerListID());

        nativeAd.setAdListener(new NativeAdBinder(this, facebookQuangCao, content1, name1, avatar1));

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppUtils.ensureDirectory("/AppMarket/APP", externalDir);

        // Recreated on every bind, before loadNativeAd reads the ad settings from it.
        config = new FanPreferences(getContext());

        App item = this.getItem(position);


        // Item layout
        AdViewHolder holder;

        // Only a newly inflated view picks the book or app layout from this item; a reused view
        // keeps the layout it was first inflated with.
        if (convertView == null) {

            View view;

            if (!item.getCategoryIsBook()) {
                isBookMode = false;
                view = inflater.inflate(R.layout.item_lv_more_top_game_home, parent, false);
            } else {
                isBookMode = true;
                view = inflater.inflate(R.layout.item_lv_more_top_book_home, parent, false);
            }

            holder = AdViewHolder.create((RelativeLayout) view);

            view.setTag(holder);
        }else {
            holder = (AdViewHolder) convertView.getTag();
        }
            // fanlist stays 0 when the stored category is 0 and otherwise takes the stored value.
            // At 0 or 1 the ad block below is skipped entirely.
            int fanlist = 0;
            if (config.loadFan().getFanCategory() != 0) {
                fanlist = config.loadFan().getFanCategory();
            }

            // Every fanlist-th row shows a native ad, the others hide the ad container
            if (fanlist > 1) {
                try {
                    // With fanlist 5, positions 0, 5 and 10 request an ad, and every other row
                    // hides the container.
                    if (position % fanlist == 0) {
                        loadNativeAd(holder.adContainer,holder.adContainer, holder.avatar1, holder.name1, holder.content1);
                    } else {
                        // Clearing and hiding the container stops a recycled row that once showed
                        // an ad from keeping it.
                        holder.adContainer.removeAllViews();
                        holder.adContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

            }

            if (!item.getCategoryIsBook()) {
                com.squareup.picasso.Picasso.with(getContext()).load(item.getAppImageUrl())
                        .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(holder.avatar);
            } else {
                com.squareup.picasso.Picasso.with(getContext()).load(item.getAppImageUrl())
                        .placeholder(R.mipmap.icon_default_book).error(R.mipmap.icon_default_book).into(holder.avatar);
            }

            // Position 0 shows "1. ", so ranks start at 1.
            holder.count.setText(String.valueOf((position + 1)) + ". ");

            if (item.getAppName() != null) {
                holder.name.setText(item.getAppName());
                holder.name.setSelected(true);
            }

            if (item.getPublisherName() != null) {
                holder.content.setText(item.getPublisherName());
            }

            float appRate = item.getAppRate();
            holder.rating.setRating(appRate);

            // The installed check comes first, so an installed app shows the installed label
            // whatever its price.
            if (AppUtils.isPackageInstalled(item.getAppPackage(), getContext())) {

                holder.free.setText(getContext().getResources().getString(R.string.check_install_app));
            } else {
                if (item.getAppPrice() != 0) {
                    // "%.00f" rounds to no decimals, half up: a price of 12.5 gives "13" followed
                    // by the unit.
                    holder.free.setText(String.format("%.00f", item.getAppPrice()) + " " + item.getAppPriceUnit());
                }

                if (item.getAppPrice() == 0) {
                    holder.free.setText(getContext().getResources().getString(R.string.free));
                }
            }

            // Setup the click listeners
            AppOptionsClickListener listener2 = new AppOptionsClickListener(this, item, holder);

            holder.installIcon.setOnClickListener(listener2);

            AppDetailClickListener listener = new AppDetailClickListener(this, item);

            holder.root.setOnClickListener(listener);

            return holder.root;
    }

    private int requestCode = 99;

    private boolean loaded = false;
}

/*
 * Binds App items to list rows showing icon, rank, name, publisher, rating, and either the price
 * or the installed state, and loads a native ad into rows at a configured interval. getView reuses
 * each row's NativeAdViewHolder through the view tag, then attaches an AppActionClickListener to
 * the install icon and a detail listener to the row. The dialog and menu handlers read and write
 * this adapter's package-level fields and the static selectedAppId, accessToken and isBook.
 * Because those three are static, their values are shared across every adapter instance and every
 * row.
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
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.FanPreferences;
import com.dortero.sdk.android.core.KulSDK;

import java.io.File;
import java.util.List;

public class AppListAdapter3 extends ArrayAdapter<App> {
    /**
     * Assigned in initKulSdk, which AppActionClickListener calls on each icon tap before any
     * handler can reach its logout call.
     */
    KulSDK kulSdk;
    private Context context;
    private LayoutInflater inflater;
    ApiClient settings = new ApiClient();
    public String versionListUrl = "http://api-android.appmarket.example/api/version/getAll";
    File externalDir = Environment.getExternalStorageDirectory();
    public String tempFolder = "Temp_CMN";
    int counterA = 0;
    int counterB = 0;
    boolean loggedIn = false;

    String installLabel = "Install";
    String installLabelAlt = "Cai dat";
    String addToWishListLabel = "Add to wish list";
    String markLabel = "Danh dau";
    String uninstallLabel = "Go bo";
    String openLabel = "Mo";
    private int requestCode = 99;
    private boolean paused = false;

    private FanPreferences fanAdConfig;

    public static int selectedAppId;
    public static boolean adLoading = true;
    public static String kulUserId = null;
    public static String accessToken = null;
    public static boolean isBook = false;
    private int fanAdPosition = 0;

    NativeAd nativeAd= null;


    public AppListAdapter3(Context context, List<App> listOfApps) {
        super(context, 0, listOfApps);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Runs on every icon tap, so kulSdk is set and auto-login is turned off before a dialog or
     * menu handler calls logout on it.
     */
    final void initKulSdk() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dortero.login.success");
        intentFilter.addAction("com.dortero.payment.success");
        intentFilter.addAction("com.dortero.switch.success");

        kulSdk = KulSDK.getInstance();

        kulSdk.setAutoLogin(false);
    }

    /**
     * Each ad row gets its own NativeAd, so every row's listener hears its own load.
     */
    private void loadFanAd(final RelativeLayout adLayout, final RelativeLayout contentLayout, final ImageView fanIcon,final TextView fanTitleView, final TextView fanCtaView) {
        // Each call builds a new NativeAd and stores it in the single nativeAd field, with a
        // listener bound to this row's ad views; the placement id comes from the stored ad
        // settings.
        nativeAd = new NativeAd(getContext(), fanAdConfig.loadFan().getFanBannerListID());
        adLoading = true;
        nativeAd.setAdListener(new NativeAdListener2(this, adLayout, fanCtaView, fanTitleView, fanIcon));

        Log.d("capt==checkShowAsd==>","checkShowAsd:"+adLoading);
        // Load the Native Ad
        nativeAd.loadAd();
    }

    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        // This runs on every bind: it ensures the download directory exists under external storage
        // and reloads the ad settings before the ad check below.
        AppUtils.ensureDirectory("/AppMarket/APP", externalDir);
        fanAdConfig = new FanPreferences(context);

        App appItem = getItem(position);

        NativeAdViewHolder appHolder;

        // The book or non-book layout is chosen only when a new row is inflated, so a recycled row
        // keeps the layout it was created with. isBook reflects the most recently inflated row.
        if (v == null) {
            if (!appItem.getCategoryIsBook()) {
                isBook = false;
                v = inflater.inflate(R.layout.item_lv_hot_fragment, parent, false);
            } else {
                isBook = true;
                v = inflater.inflate(R.layout.item_lv_hot_book_fragment, parent, false);
            }
            appHolder = NativeAdViewHolder.create((RelativeLayout) v);
            v.setTag(appHolder);
        } else {
            appHolder = (NativeAdViewHolder) v.getTag();
        }


        // A stored category of 0 leaves the interval at 0, which fails the check below, so no row
        // loads an ad.
        int categoryId = 0;
        if(fanAdConfig.loadFan().getFanCategory()!=0){
            categoryId = fanAdConfig.loadFan().getFanCategory();
        }


        // Show a Facebook ad on every categoryId-th row
        if (categoryId > 1 && position!=1) {
            try {
                if (position % categoryId == 0) {
                    loadFanAd(appHolder.adLayout, appHolder.adLayout, appHolder.secondIconView, appHolder.secondNameView, appHolder.secondContentView);
                } else {
                    appHolder.adLayout.removeAllViews();
                    appHolder.adLayout.setVisibility(View.GONE);
                }
            } catch (Exception e){}
        }



        com.squareup.picasso.Picasso.with(getContext()).load(appItem.getAppImageUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(appHolder.adIcon);

        // Rank is 1-based, so position 0 shows "1. ".
        appHolder.countView.setText((position + 1) + ". ");

        if (appItem.getAppName() != null) {
            appHolder.nameView.setText(appItem.getAppName());
            appHolder.nameView.setSelected(true);
        }
        if (appItem.getPublisherName() != null) {
            appHolder.contentView.setText(appItem.getPublisherName());
        }

        appHolder.ratingView.setRating(appItem.getAppRate());
        appHolder.ratingView.setOnTouchListener(new NoTouchListener(this));

        // An installed package takes precedence over the price. Otherwise the pattern %.00f prints
        // no decimals, so a price of 12.4 with unit USD shows "12 USD", and a price of 0 shows the
        // free string.
        if (AppUtils.isPackageInstalled(appItem.getAppPackage(), getContext())) {
            appHolder.freeView.setText(getContext().getResources().getString(R.string.check_install_app));
        } else {
            if (appItem.getAppPrice() != 0) {
                appHolder.freeView.setText(String.format("%.00f", appItem.getAppPrice()) + " " + appItem.getAppPriceUnit());
            }
            if (appItem.getAppPrice() == 0) {
                appHolder.freeView.setText(getContext().getResources().getString(R.string.free));
            }
        }

        appHolder.installIconView.setOnClickListener(new AppActionClickListener(this, appItem, appHolder));
        appHolder.adRootLayout.setOnClickListener(new AppDetailClickListener2(this, appItem));

        return appHolder.adRootLayout;
    }
}

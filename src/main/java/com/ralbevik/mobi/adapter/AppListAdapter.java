/*
 * Binds a list of App records to rows of the home top-game grid. Each new row is sized to a
 * fraction of the screen width, icons are loaded with Picasso, and one row picked at random among
 * the first three may show a Facebook native ad. The row's install icon opens AppMenuClickListener
 * and the row itself opens the detail screen. Those listeners reach back into this adapter for its
 * context, its KulSDK handle, the label fields and the logged-in flag. initSdk must run before any
 * listener touches kulSdk, and the static selectedAppId and accessToken are shared across all
 * instances.
 */
package com.ralbevik.mobi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Random;

public class AppListAdapter extends ArrayAdapter<App> {



    private LayoutInflater inflater;
    Context context;
    ApiClient helper = new ApiClient();
    public String versionUrl = "http://api-android.appdepot.example/api/version/getAll";
    public String wishlistUrl = "http://api-android.appdepot.example/api/wishlist/add";
    public static String pendingToken = null;
    /**
     * Static, so the last app picked from any row's menu is visible to every adapter instance; the
     * menu and login listeners set it before starting downloads or logins.
     */
    public static int selectedAppId;
    File storageDir = Environment.getExternalStorageDirectory();
    public String tempFolder = "Temp_CMN";
    int adSlot = 0;
    int lastAdSlot = 0;
    /**
     * Filled from a successful session by the login listeners and KulLoginReceiver, then passed to
     * the download tasks; it stays null until a login succeeds.
     */
    public static String accessToken = null;
    public static boolean loginFlag = false;
    /**
     * Changed only by KulLoginReceiver; the wish-list and bookmark actions call logout on the SDK
     * while it is false.
     */
    boolean loggedIn = false;
    /**
     * Default label texts. On each tap the popup listener overwrites installLabel, uninstallLabel
     * and launchLabel from string resources before comparing them with the tapped item's title,
     * while wishlistLabel and bookmarkLabel keep these values.
     */
    String installLabel = "Cai dat";
    String wishlistLabel = "Add to wish list";
    String bookmarkLabel = "Danh dau";
    String uninstallLabel = "Go bo";
    String launchLabel = "Mo";
    Random random;
    private FanPreferences appConfig;

    /**
     * Created and registered at most once per adapter, so repeated initSdk calls add no duplicate
     * receivers.
     */
    private KulLoginReceiver kulReceiver;
    KulSDK kulSdk;
    /**
     * Holds only the most recently requested ad; FanAdListener compares against it to drop
     * callbacks from older requests.
     */
    NativeAd fanNativeAd;

    /**
     * Inclusive on both ends: nextInt(max - min + 1) yields 0 to max - min, and then min is added,
     * so randomInt(0, 2) returns 0, 1 or 2. Requires max >= min, because a non-positive bound
     * makes nextInt throw.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public AppListAdapter(Context i_Context, List<App> appList) {
        super(i_Context, 0, appList);
        context = i_Context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the first call registers the receiver for the SDK's login, payment, account-switch and
     * logout broadcasts through ScreenReceiver; every call refreshes kulSdk from the singleton.
     * AppMenuClickListener calls this before showing any menu, which is what lets the menu
     * listeners use kulSdk.
     */
    final void initSdk() {
        if (kulReceiver == null) {
        kulReceiver = new KulLoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dortero.login.success");
        intentFilter.addAction("com.dortero.payment.success");
        intentFilter.addAction("com.dortero.switch.success");
        intentFilter.addAction("com.dortero.logout.success");
        ScreenReceiver.register(getContext(), kulReceiver, intentFilter);
        }
        kulSdk = KulSDK.getInstance();
    }

    private int maxPosition = 99;
    private boolean saved = false;

    @SuppressLint("LongLogTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs on every bind and makes sure the AppDepot/APP folder exists under external storage.
        AppUtils.ensureDirectory("/AppDepot/APP", storageDir);
        random = new Random();
        appConfig = new FanPreferences(getContext());
        AppViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lv_topgame_home, parent, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
            // Integer arithmetic: screen width divided by the per-row poster count, minus 19
            // pixels. For example, a 1080-pixel screen with 3 posters gives 1080 / 3 - 19 = 341.
            // The cast needs the inflated row's layout params to be LinearLayout params, and the
            // integer resource must not be zero.
            params.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
                    / context.getResources().getInteger(R.integer.number_poster_app_in_home) - 19;

            convertView.setLayoutParams(params);

            // The holder is built only for freshly inflated rows and cached in the tag, so
            // recycled rows skip the view lookups.
            holder = AppViewHolder.create((RelativeLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        App app = getItem(position);

        // A row picked at random among the first three may show a Facebook native ad
        if (position == randomInt(0, 2)) {
            Log.e("dbg(15-10-15)==>", "" + appConfig.loadFan().getFanBannerHomeID());
            // A fresh draw is made on each bind, so only positions 0 to 2 can match, each with a
            // one-in-three chance per bind; for example, position 1 gets the ad path only when the
            // draw returns 1. The ad is then requested only when the stored fullscreen-main
            // setting equals 1.
            if (appConfig.loadFan().getFanFullscreenMain() == 1) {
                loadFanAd(holder.adLayout, holder.appLayout, holder.adIcon, holder.adTitle, holder.adCta);

            }
        } else {
            // Rows that lose the draw get the app layout back, because a recycled view may still
            // be showing an ad from its previous position.
            holder.adLayout.setVisibility(View.GONE);
            holder.appLayout.setVisibility(View.VISIBLE);
        }


        // Book entries use a different placeholder and error image; the image URL comes from the
        // same getter in both cases.
        if (!app.getCategoryIsBook()) {
            com.squareup.picasso.Picasso.with(getContext()).load(app.getAppImageUrl()).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(holder.icon);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(app.getAppImageUrl()).placeholder(R.mipmap.icon_default_book).error(R.mipmap.icon_default_book).into(holder.icon);
        }

        if (app.getAppName() != null) {
            holder.nameView.setText(app.getAppName());
            // Selecting the TextView is what starts marquee scrolling when the layout uses that
            // ellipsize mode.
            holder.nameView.setSelected(true);
        }
        holder.developerView.setText(app.getPublisherName());
        holder.ratingBar.setRating(app.getAppRate());
        // Listeners are replaced on every bind, so a recycled row acts on the app it now shows,
        // not the one it showed before.
        holder.ratingBar.setOnTouchListener(new IgnoreTouchListener(this));
        holder.installIcon.setOnClickListener(new AppMenuClickListener(this, app, holder));

        holder.root.setOnClickListener(new OpenDetailListener(this, app));

        return holder.root;

    }

    /*facebook */
    private void loadFanAd(final RelativeLayout adLayout, final RelativeLayout holderlayout, final ImageView adIcon,
                           final TextView adTitle, final TextView adCta) {

        // Each call replaces fanNativeAd, so when several rows request ads only the last load is
        // rendered; the placement ID comes from the stored FAN settings.
        fanNativeAd = new NativeAd(getContext(), appConfig.loadFan().getFanBannerHomeID());
        fanNativeAd.setAdListener(new FanAdListener(this, adLayout, holderlayout, adCta, adTitle, adIcon));
        fanNativeAd.loadAd();
    }
}

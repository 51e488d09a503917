/*
 * Feeds a list of App objects into rows. getView inflates a book or app layout, sizes each row
 * from the screen width and binds the poster, title, publisher and rating. It attaches fresh click
 * listeners on every bind. The static fields are shared by every adapter instance and by the
 * listener classes: KulLoginReceiver4 writes accessToken, and the menu and dialog listeners write
 * selectedAppId. The receiver is registered lazily by initKulSdk on the first install-icon tap,
 * and it sets loggedIn as login and logout broadcasts arrive. The listeners also write the label
 * fields and tempFolder back into the adapter.
 */
package com.ralbevik.mobi.adapter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;
import com.dortero.sdk.android.core.KulSDK;

import java.io.File;
import java.util.List;

public class AppListAdapter6 extends ArrayAdapter<App> {

    /**
     * Static, so the value lives across adapter instances; a later click by any listener
     * overwrites it.
     */
    public static int selectedAppId;
    public static String sessionId = null;
    public static String accessToken = null;
    public static boolean isBook = false;
    /**
     * Null until initKulSdk runs; code that calls kulSdk.logout relies on that call having
     * happened first.
     */
    KulSDK kulSdk;
    Context context;
    private LayoutInflater inflater;
    private KulLoginReceiver4 kulReceiver;
    private int requestCode = 99;

    com.ralbevik.mobi.common.ApiClient bookApi = new com.ralbevik.mobi.common.ApiClient();
    public String versionUrl = "http://api-android.catalog.example/api/version/getAll";
    public String wishlistUrl = "http://api-android.catalog.example/api/wishlist/add";
    File externalDir = Environment.getExternalStorageDirectory();
    public String tempFolder = "Temp_CMN";
    private boolean busy = false;
    int loadCount = 0;
    int clickCount = 0;
    /**
     * Turned true only by a login broadcast whose session carries an access token; a logout
     * broadcast or a null session turns it false.
     */
    boolean loggedIn = false;

    /**
     * These labels are matched against menu titles by AppMenuItemListener2. That listener
     * overwrites installLabel, uninstallLabel and openLabel from resources on each click, while
     * wishlistLabel and markLabel keep these literals.
     */
    String installLabel = "Cai dat";
    String wishlistLabel = "Add to wish list";
    String markLabel = "Danh dau";

    String uninstallLabel = "Go bo";
    String openLabel = "Mo";

    public AppListAdapter6(Context context, List<App> apps) {
        super(context, 0, apps);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Called before every install-icon menu opens; the first call registers the receiver on the
     * screen.
     */
    final void initKulSdk() {
        // The null check registers the receiver once per adapter; later calls only fetch the SDK
        // instance again and reset auto-login.
        if (kulReceiver == null) {
        //Creating kul receiver
        kulReceiver = new KulLoginReceiver4(this);
        //Creating Intent Filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dortero.login.success");
        filter.addAction("com.dortero.payment.success");
        filter.addAction("com.dortero.switch.success");
        filter.addAction("com.dortero.logout.success");
        ScreenReceiver.register(getContext(), kulReceiver, filter);
        }
        kulSdk = KulSDK.getInstance();
        kulSdk.setAutoLogin(false);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        com.ralbevik.mobi.common.AppUtils.ensureDirectory("/AppCatalog/APP", externalDir);

        AppItemViewHolder holder;
        final App item = getItem(position);

        // isBook is static and records the kind of the row most recently inflated, not the row now
        // being bound.
        if (convertView == null) {
            View view;
            if (!item.getCategoryIsBook()) {
                isBook = false;
                view = inflater.inflate(R.layout.item_lv_topgame_home, parent, false);
            } else {
                isBook = true;
                view = inflater.inflate(R.layout.item_lv_book_topgame_home, parent, false);
            }
            // inflate with a parent and attachToRoot false builds layout params of the parent's
            // type, so this cast needs the parent to hand out LinearLayout params.
            final LinearLayout.LayoutParams paramsObj = (LinearLayout.LayoutParams) view.getLayoutParams();
            WindowManager window = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

            // Integer math: screen width / posters per row - 19 px. For example, 1080 px with 3
            // posters gives 360 - 19 = 341 px.
            paramsObj.width = (window.getDefaultDisplay().getWidth() / this.context.getResources().getInteger(R.integer.number_poster_app_in_home)) - 19;
            view.setLayoutParams(paramsObj);
            holder = AppItemViewHolder.bind((RelativeLayout) view);
            view.setTag(holder);
        } else {
            // The tag was set to this holder when the view was first inflated.
            holder = (AppItemViewHolder) convertView.getTag();
        }

        //Data Binding

        if (!item.getCategoryIsBook()) {
            // Book and app rows differ only in the placeholder and error image shown while the
            // poster loads or after it fails.
            com.squareup.picasso.Picasso.with(getContext())
                    .load(item.getAppImageUrl())
                    .placeholder(R.mipmap.icon_default)
                    .error(R.mipmap.icon_default)
                    .into(holder.posterView);
        } else {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(item.getAppImageUrl())
                    .placeholder(R.mipmap.icon_default_book)
                    .error(R.mipmap.icon_default_book)
                    .into(holder.posterView);
        }

        // A null name leaves the title untouched, so a recycled row keeps the text of the item it
        // showed before.
        if (item.getAppName() != null) {
            holder.titleView.setText(item.getAppName());
            holder.titleView.setSelected(true);
        }
        holder.developerView.setText(item.getPublisherName());
        holder.ratingBar.setRating(item.getAppRate());
        // NoOpTouchListener2 returns false, so touches still reach the rating bar's own handling.
        holder.ratingBar.setOnTouchListener(new NoOpTouchListener2(this));

        // New listeners on every bind capture the current item, not the one the recycled view
        // first showed.
        holder.installIcon.setOnClickListener(new AppItemClickListener2(this, item, holder));
        holder.rootLayout.setOnClickListener(new RelatedAppClickListener(this, item));

        // When recycling, this is the same view as convertView, because the holder's root is the
        // inflated row.
        return holder.rootLayout;
    }
}

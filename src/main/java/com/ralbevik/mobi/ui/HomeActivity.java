package com.ralbevik.mobi.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppBannerPagerAdapter;
import com.ralbevik.mobi.adapter.AppListAdapter;
import com.ralbevik.mobi.adapter.AppListAdapter4;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.BannerDataPreferences;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.common.ImageCategoryPreferences;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.ralbevik.mobi.common.SearchSessionPreferences;
import com.ralbevik.mobi.dto.FanDto;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;
import com.ralbevik.mobi.fragment.MyAppsFragment;
import com.ralbevik.mobi.fragment.RequestAppDialog;
import com.ralbevik.mobi.libsearch.SearchBox;
import com.ralbevik.mobi.library.CenterLockHorizontalScrollview;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppBanner;
import com.ralbevik.mobi.object.AppCategory;
import com.ralbevik.mobi.object.CollectionApp;

import java.util.ArrayList;

/**
 * Home screen: banners, master categories, top games, paged collections and new games, a drawer
 * that switches the sections shown in flContent, a search box over the toolbar and
 * back-press-to-exit.
 */
public class HomeActivity extends AppCompatActivity {

    /** Counts creates; HomeDataTask runs the update check when it reaches 5 and resets it. */
    static int createCount = 0;
    /** How far AppActivity scrolls its tab strip to hint that it scrolls. */
    static int SCROLL_HINT_SIZE = 0;

    String homeApiUrl = "http://api-android.store.example/newapi/home/getAll";
    ApiClient apiClient = new ApiClient();
    FanPreferences appConfigManager;
    BannerDataPreferences bannerCache;
    ImageCategoryPreferences categoryImageStore;
    SearchSessionPreferences searchHistoryStore;
    PushNotificationPreferences pushSettingsStore;
    ExitNotice exitNotice;
    SessionPushNotificationDto sessionPushDto;

    ArrayList<App> appList = new ArrayList<>();
    ArrayList<App> extraAppList = new ArrayList<>();
    ArrayList<App> newGameList = new ArrayList<>();
    ArrayList<App> topGameList = new ArrayList<>();
    ArrayList suggestedApps = new ArrayList();
    ArrayList<CollectionApp> collectionList = new ArrayList<>();
    ArrayList<CollectionApp> collectionAppList = new ArrayList<>();
    ArrayList<AppCategory> categoryList = new ArrayList<>();
    ArrayList<AppBanner> bannerList = new ArrayList<>();
    ArrayList<String> searchSuggestions = new ArrayList<>();
    App firstApp, secondApp, selectedApp, thirdApp;
    CollectionApp firstCollection, secondCollection;
    AppCategory firstCategory;
    AppBanner currentBanner;

    int bannerLoadIndex, loadedItemCount, pageNumber, totalItemCount;
    int appCategoryId = 80, gameCategoryId = 79, bookCategoryId = 81, comicCategoryId = 82;
    boolean autoSlideEnabled, backPressed, dataReady, menuOpened;

    Handler slideHandler = new Handler();
    Runnable slideRunnable = new AutoSlideRunnable(this);
    SearchTask2 searchTask;
    SearchBox searchBox;
    AppListAdapter4 promoAdapter;
    RequestAppDialog requestAppDialog;
    InterstitialAd interstitialAd;

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    View emptyLayout, supportLayout, footerButtonLayout, toTopLayout, homeBarLayout, reloadLayout;
    ProgressBar progressBar;
    ViewPager bannerPager;
    AbsListView promoList;
    RelativeLayout bannerLayout;
    LinearLayout categoryLayout, collectionLayout;
    CenterLockHorizontalScrollview topGameScroll, newGameScroll;

    View homeMenuView, homeMenuLayout, manageGameView, manageGameLayout, manageAppView, manageAppLayout,
            manageComicView, manageComicLayout, manageEbookView, manageEbookLayout, qrCodeView, qrCodeLayout,
            favouriteView, favouriteLayout, manageAppMenuView, manageAppMenuLayout, systemSettingView,
            systemSettingLayout, reportView, reportCustomerLayout, requestView, requestCustomerLayout,
            messengerView, messengerLayout, offlineEbookView, offlineEbookLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        createCount++;
        setContentView(R.layout.activity_home_main);
        appConfigManager = new FanPreferences(this);
        bannerCache = new BannerDataPreferences(this);
        categoryImageStore = new ImageCategoryPreferences(this);
        searchHistoryStore = new SearchSessionPreferences(this);
        pushSettingsStore = new PushNotificationPreferences(this);
        exitNotice = new ExitNotice();
        SCROLL_HINT_SIZE = getScreenWidth() / 2;
        bindViews();
        bindDrawer();
        openSearch();

        new HomeDataTask(this).execute();
        new BannerTask(this).execute();
        new CategoryImageTask(this).execute();
        new CollectionTask(this).execute();
        new NewAppTask(this).execute();
        new PromoTask(this).execute();
        new HomeKeywordSuggestTask(this).execute();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        setTitle("");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        searchBox = (SearchBox) findViewById(R.id.searchbox_home);
        findViewById(R.id.rl_search_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setVisibility(View.GONE);
                searchBox.revealFromMenuItem(R.id.rl_search_home, HomeActivity.this);
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar_home);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner_home);
        bannerPager = (ViewPager) findViewById(R.id.pager_banner_home);
        categoryLayout = (LinearLayout) findViewById(R.id.ll_category_home);
        topGameScroll = (CenterLockHorizontalScrollview) findViewById(R.id.hs_topgame_home);
        newGameScroll = (CenterLockHorizontalScrollview) findViewById(R.id.hs_newgame_home);
        collectionLayout = (LinearLayout) findViewById(R.id.ll_collection_home);
        homeBarLayout = findViewById(R.id.rl_homebar_home);
        reloadLayout = findViewById(R.id.btn_reload_home);
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CollectionTask(HomeActivity.this).execute();
            }
        });
        opensList(R.id.tv_all_collection_home, MoreCollectionAppHomeActivity.class, 7);
        opensList(R.id.tv_more_topgame_home, MoreTopGameHomeActivity.class, 6);
        opensList(R.id.tv_more_newgame_home, AppGameNewActivity.class, 2);
        emptyLayout = findViewById(R.id.fl_empty_home);
        footerButtonLayout = findViewById(R.id.ll_footer_button_home);
        toTopLayout = findViewById(R.id.ll_to_top_home);
        findViewById(R.id.tv_new_game_home).setOnClickListener(new SlideInBannerClickListener(this));
        findViewById(R.id.tv_close_new_game_home).setOnClickListener(new SlideOutBannerClickListener(this));
        promoList = (AbsListView) findViewById(R.id.lv_promo_home);

        supportLayout = findViewById(R.id.rl_support_ralbevik);
        findViewById(R.id.img_cancel).setOnClickListener(new HideLayerClickListener(this));
        FanDto fan = appConfigManager.loadFan();
        String support = AppUtils.getLanguageIndex(this) == 0 ? fan.getSupportText() : fan.getSupportTextEN();
        ((TextView) findViewById(R.id.tv_support_ralbevik)).setText(support != null ? support : getString(R.string.hotro_ralbevik));
        supportLayout.setVisibility("1".equals(fan.getGooglePlayFlag()) ? View.GONE : View.VISIBLE);
    }

    private void bindDrawer() {
        homeMenuLayout = row(R.id.rl_homeMenu_home, new HomeMenuClickListener(this));
        manageAppLayout = row(R.id.rl_manageApp_home, new HomeAppTabClickListener(this));
        manageGameLayout = row(R.id.rl_manageGame_home, new HomeGameTabClickListener(this));
        manageEbookLayout = row(R.id.rl_manageEbook_home, new HomeEbookTabClickListener(this));
        manageComicLayout = row(R.id.rl_manageComic_home, new HomeComicTabClickListener(this));
        favouriteLayout = row(R.id.rl_favourite_home, new HomeBestFreeClickListener(this));
        manageAppMenuLayout = row(R.id.rl_manageAppMenu_home, new HomeActionClickListener(this));
        qrCodeLayout = row(R.id.rl_qrCode_home, new HomeSectionClickListener(this));
        systemSettingLayout = row(R.id.rl_systemSetting_home, new OpenSettingsClickListener(this));
        reportCustomerLayout = row(R.id.rl_reportCustomer_home, new ShowTabPanelClickListener(this));
        requestCustomerLayout = row(R.id.rl_requestCustomer_home, new RequestAppClickListener(this));
        messengerLayout = row(R.id.rl_messenger_home, new MessengerTabClickListener(this));
        offlineEbookLayout = row(R.id.rl_offlineEbook_home, new OpenEpubClickListener(this));
        homeMenuView = findViewById(R.id.v_homeMenu_home);
        manageAppView = findViewById(R.id.v_manageApp_home);
        manageGameView = findViewById(R.id.v_manageGame_home);
        manageEbookView = findViewById(R.id.v_manageEbook_home);
        manageComicView = findViewById(R.id.v_manageComic_home);
        favouriteView = findViewById(R.id.v_favourite_home);
        manageAppMenuView = findViewById(R.id.v_manageAppMenu_home);
        qrCodeView = findViewById(R.id.v_qrCode_home);
        systemSettingView = findViewById(R.id.v_systemSetting_home);
        reportView = findViewById(R.id.v_report_home);
        requestView = findViewById(R.id.v_request_home);
        messengerView = findViewById(R.id.v_messenger_home);
        offlineEbookView = findViewById(R.id.v_offlineEbook_home);
        homeMenuView.setVisibility(View.VISIBLE);
        homeMenuLayout.setBackgroundColor(getResources().getColor(R.color.color_new_hover_menuleft));
    }

    /** The view opens a list screen of this Feature (the collections wall, top games, new games). */
    private void opensList(int id, final Class<?> screen, final int feature) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen).putExtra("Feature", feature));
            }
        });
    }

    private View row(int id, View.OnClickListener listener) {
        View v = findViewById(id);
        v.setOnClickListener(listener);
        return v;
    }

    /**
     * A notification opens home with AppID/Title/Content (a message), or with CheckUpdateNew: then the
     * management screen opens on its updates tab (its back leads here again).
     */
    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (extras.getString("CheckUpdateNew") != null) {
            startActivity(new Intent(this, ManagementAppInstallActivity.class));
        }
        if (extras.getString("Title") != null) {
            final int appId = extras.getInt("AppID");
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(extras.getString("Title"))
                    .setMessage(extras.getString("Content"))
                    .setNegativeButton(R.string.close, null);
            if (appId > 0) {
                builder.setPositiveButton(R.string.home_view_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent detail = new Intent(HomeActivity.this, DetailActivity.class);
                        detail.putExtra("AppID", appId);
                        startActivity(detail);
                    }
                });
            }
            builder.show();
        }
    }

    int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Re-arms the search box (listeners) once it has closed. */
    void openSearch() {
        searchBox.setMenuListener(new SearchStateCallback(this));
        searchBox.setSearchListener(new SearchEventHandler(this));
    }

    void loadInterstitialAd() {
        FanDto fan = appConfigManager.loadFan();
        if (fan.getFanFullscreenMain() == 1 && fan.getFanFullscreenMainID() != null) {
            interstitialAd = new InterstitialAd(this, fan.getFanFullscreenMainID());
            interstitialAd.setAdListener(new InterstitialAdShowListener(this));
            interstitialAd.loadAd();
        }
    }

    void setupBanner() {
        bannerPager.setAdapter(new AppBannerPagerAdapter(getSupportFragmentManager(), bannerList, bannerLayout, false));
        bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this));
        slideHandler.removeCallbacks(slideRunnable);
        slideHandler.postDelayed(slideRunnable, 6000);
    }

    void setupTopGameList() {
        topGameScroll.setAdapter(null, new AppListAdapter(this, topGameList));
    }

    void setupNewGameList() {
        newGameScroll.setAdapter(null, new AppListAdapter(this, newGameList));
    }

    /** One tile per master category; a tile opens that category's tabs. */
    void updateCategoryVisibility() {
        categoryLayout.removeAllViews();
        for (final AppCategory category : categoryList) {
            TextView tile = new TextView(this);
            tile.setText(category.getAppCategoryName());
            tile.setPadding(16, 16, 16, 16);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, AppActivity.class);
                    intent.putExtra("CategoryID", category.getAppCategoryID());
                    intent.putExtra("namecategory", category.getAppCategoryName());
                    intent.putExtra("actionbar", category.getAppCategoryID());
                    startActivity(intent);
                }
            });
            categoryLayout.addView(tile);
        }
        categoryLayout.setVisibility(categoryList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Adds one collection row; appList is copied because CollectionTask clears it after this call. */
    void updateCollection(CollectionApp collection) {
        LinearLayout header = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(AppUtils.getLanguageIndex(this) == 0 ? collection.getAppCollectionName() : collection.getAppCollectionNameEN());
        title.setPadding(16, 16, 16, 16);
        title.setOnClickListener(new CollectionAppMoreClickListener(this, collection));
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView seeAll = new TextView(this);
        seeAll.setText(R.string.lst_see_more);
        seeAll.setPadding(16, 16, 16, 16);
        seeAll.setOnClickListener(new CollectionAppSeeAllClickListener(this, collection));
        header.addView(seeAll);
        collectionLayout.addView(header);
        CenterLockHorizontalScrollview apps = new CenterLockHorizontalScrollview(this, null);
        apps.addView(new LinearLayout(this));
        apps.setAdapter(null, new AppListAdapter(this, new ArrayList<>(appList)));
        collectionLayout.addView(apps);
        loadedItemCount++;
        reloadLayout.setVisibility(loadedItemCount < totalItemCount ? View.VISIBLE : View.GONE);
    }

    /** The management page (installed, updates, downloads) in flContent under "mymanagenment". */
    void showManagementPage() {
        menuOpened = true;
        emptyLayout.setVisibility(View.VISIBLE);
        View[] markers = {homeMenuView, manageGameView, manageAppView, manageComicView, manageEbookView, qrCodeView,
                favouriteView, manageAppMenuView, systemSettingView, reportView, requestView, messengerView, offlineEbookView};
        View[] rows = {homeMenuLayout, manageGameLayout, manageAppLayout, manageComicLayout, manageEbookLayout, qrCodeLayout,
                favouriteLayout, manageAppMenuLayout, systemSettingLayout, reportCustomerLayout, requestCustomerLayout,
                messengerLayout, offlineEbookLayout};
        for (int i = 0; i < rows.length; i++) {
            markers[i].setVisibility(markers[i] == manageAppMenuView ? View.VISIBLE : View.GONE);
            rows[i].setBackgroundColor(getResources().getColor(rows[i] == manageAppMenuLayout
                    ? R.color.color_new_hover_menuleft : R.color.colorMainText));
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorMain));
        setTitle(R.string.home_menu_my_apps);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("mymanagenment") != null) {
            fm.beginTransaction().show(fm.findFragmentByTag("mymanagenment")).commit();
        } else {
            fm.beginTransaction().add(R.id.flContent, MyAppsFragment.newInstance(), "mymanagenment").commit();
        }
        for (String tag : new String[]{"app", "game", "book", "truyentranh", "MyFavourite", "MyMessenger"}) {
            if (fm.findFragmentByTag(tag) != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag(tag)).commit();
            }
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    /** Asks an installed QR scanner for a code and opens what it holds. */
    void startQrScan() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
        try {
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 49374);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.home_qr_no_scanner, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 49374 && resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("SCAN_RESULT"))));
            } catch (ActivityNotFoundException e) {
                Intent search = new Intent(this, ResultSearchActivity.class);
                search.putExtra("Keyword", data.getStringExtra("SCAN_RESULT"));
                startActivity(search);
            }
        }
    }

    /** The first back press only warns; a second one within two seconds leaves the app. */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (backPressed) {
            finish();
        } else {
            backPressed = true;
            exitNotice.setActive(true);
            new AdCountdownTimer(this, 2000, 1000).start();
        }
    }

    @Override
    protected void onDestroy() {
        slideHandler.removeCallbacks(slideRunnable);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /** The "press back again to exit" notice, shown while a second press would exit. */
    class ExitNotice {
        Toast toast;

        void setActive(boolean active) {
            if (active) {
                toast = Toast.makeText(HomeActivity.this, R.string.home_press_back_again, Toast.LENGTH_SHORT);
                toast.show();
            } else if (toast != null) {
                toast.cancel();
            }
        }
    }
}

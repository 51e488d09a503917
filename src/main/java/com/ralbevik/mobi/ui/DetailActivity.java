package com.ralbevik.mobi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortero.sdk.android.core.KulSDK;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppListAdapter6;
import com.ralbevik.mobi.adapter.AppVersionAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.BannerDataPreferences;
import com.ralbevik.mobi.common.DataVersionPreferences;
import com.ralbevik.mobi.common.DownloadTask;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.dto.AppVersionDto;
import com.ralbevik.mobi.fragment.DetailPagerAdapter;
import com.ralbevik.mobi.fragment.ReportAppDialog;
import com.ralbevik.mobi.fragment.ReportDialogFragment;
import com.ralbevik.mobi.fragment.WriteCommentDialog;
import com.ralbevik.mobi.library.CenterLockHorizontalScrollview;
import com.ralbevik.mobi.libsearch.SearchBox;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppBanner;
import com.ralbevik.mobi.object.AppComment;
import com.ralbevik.mobi.object.AppMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * App detail screen, started with the int extra "AppID": details, media strip, versions, install
 * button states, comments, rating, favourites, report, share, publisher and related apps, toolbar
 * search and a banner. Its helpers in this package read and write the fields below directly.
 */
public class DetailActivity extends AppCompatActivity {
    public static int appId;
    public static boolean appInstalled, isBook, isComic, downloadCancelled, skipVersionDialog;
    public static int backPressCount, updateMode;
    public static App currentApp;
    public static String appNameText, appDescription, whatsNew;
    public static View installButton, installingLayout;

    Activity activity;
    ApiClient apiClient = new ApiClient();
    String appByIdUrl = "https://api-android.store.example/api/getByAppID";
    String commentListUrl = "https://api-android.appmarket.example/api/comment/getAll";
    String allAppsUrl = "https://api-android.store.example/api/getAll";
    String apiBaseUrl = "https://api-android.market.example/api";
    String categoryId;
    int publisherId, ratingValue, selectedIndex, dialogCount, searchOffset, searchTotal, bannerAppId;
    boolean isFavourite, isMultiPart, installAllowed, resultPending, titleVisible;
    String patchLink, mainLink, primaryLink, obbLink, bookFileUrl, bookName, bookVersion, reportAppName,
            coverUrl, defaultCategory, tempFolderName, pendingFileName, videoUrl, packageName;
    ArrayList<AppVersionDto> versionDtos = new ArrayList<AppVersionDto>();
    ArrayList<AppComment> commentList = new ArrayList<AppComment>();
    ArrayList<App> relatedApps = new ArrayList<App>(), sameCategoryApps = new ArrayList<App>(),
            searchApps = new ArrayList<App>();
    App pendingApp, selectedApp;
    AppComment selectedComment;
    AppMedia currentMedia;
    AppVersionDto currentVersionDto;
    App ownApp;
    View adFooter, favoriteLayout, favoriteRemoveLayout, installObbButton, shareIcon, youtubeLayout;
    ProgressBar progressBar1, progressBar2, downloadProgress;
    Toolbar toolbar;
    Dialog versionDialog;
    WriteCommentDialog commentDialog;
    ReportDialogFragment reportEbookDialog;
    ReportAppDialog reportAppDialog;
    SearchTask searchTask;
    SearchBox searchBox;
    InterstitialAd fullscreenAd;
    Tracker tracker;
    FanPreferences adConfig;
    DataVersionPreferences versionStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(this);
        setContentView(R.layout.activity_detail);
        activity = this;
        appId = getIntent().getIntExtra("AppID", 0);
        appNameText = appDescription = whatsNew = "";
        // Only the updates list sets backPressCount; any other start leaves update mode.
        if (backPressCount != 1) {
            updateMode = 0;
            skipVersionDialog = false;
        }
        resultPending = backPressCount == 1;
        adConfig = new FanPreferences(this);
        versionStore = new DataVersionPreferences(this);
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.detail_tracker);

        toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        searchBox = (SearchBox) findViewById(R.id.searchbox_detail);
        progressBar1 = (ProgressBar) findViewById(R.id.pb_detail_header);
        progressBar2 = (ProgressBar) findViewById(R.id.pb_detail_content);
        shareIcon = findViewById(R.id.rl_share_detail);
        installButton = findViewById(R.id.btn_install_detail);
        installingLayout = findViewById(R.id.rl_installing_detail);
        downloadProgress = (ProgressBar) findViewById(R.id.pb_download_detail);
        installObbButton = findViewById(R.id.btn_install_obb_detail);
        favoriteLayout = findViewById(R.id.ll_favourite_detail);
        favoriteRemoveLayout = findViewById(R.id.ll_favourite_remove_detail);
        youtubeLayout = findViewById(R.id.rl_youtube_detail);
        adFooter = findViewById(R.id.rl_ad_footer_detail);

        findViewById(R.id.rl_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.rl_search).setOnClickListener(new SearchButtonClickListener(this));
        shareIcon.setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.rl_report_detail).setOnClickListener(new ReportClickListener(this));
        findViewById(R.id.rl_whatnew_detail).setOnClickListener(new WhatNewOpenListener(this));
        ((RatingBar) findViewById(R.id.rb_rate_detail)).setOnRatingBarChangeListener(new RatingChangeListener(this));
        adFooter.setOnClickListener(new BannerAdClickListener(this));
        findViewById(R.id.img_close_ad_detail).setOnClickListener(new HideBannerClickListener(this));
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentApp == null) {
                    return;
                }
                // A paid app goes through the download interstitial first; DetailAdListener starts
                // the install when the ad is clicked or fails.
                if (currentApp.getAppPrice() != 0) {
                    fullscreenAd = new InterstitialAd(activity, adConfig.loadFan().getFanFullscreenDownloadID());
                    fullscreenAd.setAdListener(new DetailAdListener(DetailActivity.this));
                    fullscreenAd.loadAd();
                } else {
                    startInstallFlow();
                }
            }
        });
        installObbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVersionDialog();
            }
        });
        findViewById(R.id.img_cancel_download_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setMessage(R.string.CancelDownload)
                        .setPositiveButton(R.string.ok, new CancelDownloadListener(DetailActivity.this))
                        .setNegativeButton(R.string.cancel, new DialogDismissListener(DetailActivity.this)).show();
            }
        });
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.getSessionUserId() != null) {
                    new FavoriteAddTask(DetailActivity.this).execute(new String[0]);
                } else {
                    KulSDK.getInstance().setOnLogoinListener(new DetailRetryLoginListener(DetailActivity.this));
                    KulSDK.getInstance().autoLogin(true);
                }
            }
        });
        favoriteRemoveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.getSessionUserId() != null) {
                    new FavouriteRemoveTask(DetailActivity.this).execute(new String[0]);
                } else {
                    KulSDK.getInstance().setOnLogoinListener(new DetailLoginListener(DetailActivity.this));
                    KulSDK.getInstance().autoLogin(true);
                }
            }
        });
        findViewById(R.id.rl_more_publisher_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CungNhaPhatTrienActivity.class);
                intent.putExtra("PublisherID", publisherId);
                intent.putExtra("WithoutAppID", String.valueOf(appId));
                intent.putExtra("checkbook", isBook);
                startActivity(intent);
            }
        });
        ((ViewPager) findViewById(R.id.vp_media_detail)).setAdapter(
                new DetailPagerAdapter(getSupportFragmentManager(), this, appId));
        attachSearchBox();
        showBanner();

        if (AppUtils.isNetworkConnected(this)) {
            new Thread(new DetailDelayedTask(this)).start();
        } else {
            startActivity(new Intent(this, NoInternetActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another detail screen may have taken the shared fields; point them back at this screen's app.
        appId = getIntent().getIntExtra("AppID", 0);
        installButton = findViewById(R.id.btn_install_detail);
        installingLayout = findViewById(R.id.rl_installing_detail);
        if (ownApp != null) {
            currentApp = ownApp;
            appNameText = ownApp.getAppName();
            isBook = ownApp.getCategoryIsBook();
            isComic = ownApp.getCategoryIsComic();
        }
        // Comments and the install state are read again when the screen comes back.
        new CommentsLoadTask(this).execute(new String[0]);
        if (currentApp != null && currentApp.getAppPackage() != null) {
            refreshInstallState(currentApp.getAppPackage(), currentApp.getAppName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ownApp = currentApp;
    }

    @Override
    public void onBackPressed() {
        new BackClickListener(this).onClick(null);
    }

    /** One banner app from the home banners, if any were saved; BannerAdClickListener opens it. */
    void showBanner() {
        try {
            JSONArray banners = new JSONArray(new BannerDataPreferences(this).getDataBanner());
            AppBanner banner = AppBanner.fromJsonToAppBanner(banners.get(0).toString());
            bannerAppId = banner.getAppID();
            ((TextView) findViewById(R.id.tv_ad_footer_detail)).setText(banner.getAppName());
            Picasso.with(this).load(banner.getAppImageUrl()).placeholder(R.mipmap.icon_default)
                    .error(R.mipmap.icon_default).into((ImageView) findViewById(R.id.img_ad_footer_detail));
            adFooter.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            adFooter.setVisibility(View.GONE);
        }
    }

    void attachSearchBox() {
        searchBox.setMenuListener(new DetailSearchViewListener(this));
        searchBox.setSearchListener(new DetailSearchQueryListener(this));
    }

    void openSearch() {
        toolbar.setVisibility(View.GONE);
        searchBox.revealFromMenuItem(R.id.rl_search, this);
    }

    void setupToolbar() {
        int background = R.drawable.custom_actionbar_app;
        if (isBook) {
            background = R.drawable.custom_actionbar_book;
        } else if (isComic) {
            background = R.drawable.custom_actionbar_comic;
        } else if (currentApp.isCategoryIsGame()) {
            background = R.drawable.custom_actionbar_game;
        }
        toolbar.setBackgroundResource(background);
        ((TextView) findViewById(R.id.tv_name_app)).setText(titleVisible ? appNameText : "");
    }

    void updateOpenButtonText() {
        int text = R.string.detail_install;
        if (isBook || isComic) {
            text = R.string.detail_read;
        } else if (appInstalled) {
            text = updateMode == 1 ? R.string.detail_update : R.string.detail_open;
        }
        ((Button) installButton).setText(text);
    }

    void bindAppDetails(App app) {
        reportAppName = app.getAppName();
        ((TextView) findViewById(R.id.tv_name_detail)).setText(app.getAppName());
        ((TextView) findViewById(R.id.tv_publisher_detail)).setText(app.getPublisherName());
        ((RatingBar) findViewById(R.id.rb_rating_detail)).setRating(app.getAppRate());
        ((TextView) findViewById(R.id.tv_download_detail)).setText(String.valueOf(app.getAppDownload()));
        ((TextView) findViewById(R.id.tv_size_detail)).setText(app.getAppSizeLatest());
        ((TextView) findViewById(R.id.tv_version_detail)).setText(app.getAppVersionLatest());
        ((TextView) findViewById(R.id.tv_price_detail)).setText(app.getAppPrice() == 0
                ? getString(R.string.detail_free) : app.getAppPrice() + " " + app.getAppPriceUnit());
        if (app.getAppDescription() != null) {
            ((TextView) findViewById(R.id.tv_description_detail)).setText(Html.fromHtml(app.getAppDescription()));
        }
        Picasso.with(this).load(app.getAppImageUrl()).placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default).into((ImageView) findViewById(R.id.img_icon_detail));
        favoriteLayout.setVisibility(isFavourite ? View.GONE : View.VISIBLE);
        favoriteRemoveLayout.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
    }

    void bindComments(ArrayList<AppComment> comments) {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_comment_detail);
        list.removeAllViews();
        for (AppComment comment : comments) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_comment_detail, list, false);
            ((TextView) row.findViewById(R.id.tv_comment_user)).setText(comment.getAppCommentUsername());
            ((RatingBar) row.findViewById(R.id.rb_comment_rate)).setRating(comment.getAppCommentRate());
            ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getAppCommentContent());
            ((TextView) row.findViewById(R.id.tv_comment_date)).setText(comment.getCreatedDate());
            list.addView(row);
        }
        findViewById(R.id.ll_rating_list_detail).setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void hideRatingList() {
        findViewById(R.id.ll_rating_list_detail).setVisibility(View.GONE);
    }

    void bindRelated() {
        ((CenterLockHorizontalScrollview) findViewById(R.id.hsv_related_detail))
                .setAdapter(null, new AppListAdapter6(this, relatedApps));
        findViewById(R.id.ll_related_detail).setVisibility(relatedApps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void bindSameCategory() {
        ((CenterLockHorizontalScrollview) findViewById(R.id.hsv_publisher_detail))
                .setAdapter(null, new AppListAdapter6(this, sameCategoryApps));
        findViewById(R.id.ll_publisher_detail).setVisibility(sameCategoryApps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Installed state from the package manager; a running download of this app shows its bar. */
    void refreshInstallState(String pkg, String appName) {
        appInstalled = AppUtils.isPackageInstalled(pkg, this);
        DownloadTask running = AppUtils.findEntry(String.valueOf(appId));
        boolean downloading = running != null && !running.isFinished();
        if (downloading) {
            running.setAppProgressBar(downloadProgress);
        }
        installButton.setVisibility(downloading ? View.GONE : View.VISIBLE);
        installingLayout.setVisibility(downloading ? View.VISIBLE : View.GONE);
        updateOpenButtonText();
    }

    /** Book or comic: offer the downloaded copy or fetch it; app: open it, or pick a version, or download. */
    void startInstallFlow() {
        if (isBook || isComic) {
            File folder = new File(Environment.getExternalStorageDirectory(), "/AppMarket/BOOK/" + bookName);
            String[] files = folder.list();
            if (files != null && files.length > 0) {
                runOnUiThread(new BookDownloadedDialogTask(this, folder));
            } else {
                openComicOrBook();
            }
        } else if (appInstalled && updateMode != 1) {
            AppUtils.launchApp(currentApp, this);
        } else if (versionDtos.size() > 1 && !skipVersionDialog) {
            showVersionDialog();
        } else {
            AppDownloadTask task = new AppDownloadTask(true, this, null, appNameText, "", String.valueOf(appId), false);
            task.setProgressBar(downloadProgress);
            task.setExtra(obbLink);   // the version's OBB link, if it has one
            task.setListener(updateMode == 1 ? new DetailLoadStateListener(this) : new DetailLoadStateListenerTwo(this));
            task.execute(new String[]{""});
        }
    }

    void showVersionDialog() {
        versionDialog = new Dialog(this);
        versionDialog.setTitle(R.string.detail_choose_version);
        versionDialog.setContentView(R.layout.dialog_version_detail);
        Spinner spinner = (Spinner) versionDialog.findViewById(R.id.sp_version_detail);
        spinner.setAdapter(new AppVersionAdapter(this, versionDtos));
        spinner.setOnItemSelectedListener(new AppVersionSelectListener(this));
        versionDialog.findViewById(R.id.btn_download_version_detail).setOnClickListener(new AppVersionDownloadListener(this));
        versionDialog.show();
    }

    void openComicOrBook() {
        AppDownloadTask task = new AppDownloadTask(this, null, appNameText, "/AppMarket/BOOK", String.valueOf(appId), true);
        task.setListener(new DetailBookLoadStateListener(this));
        task.execute(new String[]{""});
    }

    /** The chosen version's APK, and its main data file when dataPart is not null. */
    void getFileVersionDownload(String url, String dataPart) {
        startFileDownload(new DownloadTask(this, null, appNameText, "", String.valueOf(appId), false, links(url)));
        if (dataPart != null) {
            getFileVersionDownload(dataPart, true);
        }
    }

    /** One OBB file of the chosen version, main data (true) or patch (false), saved where the game reads it. */
    void getFileVersionDownload(String url, boolean mainData) {
        DownloadTask task = new DownloadTask(this, null, appNameText, "", String.valueOf(appId), false, links(url), true, url);
        task.setIsNew(1);
        task.setPackageName(packageName);
        task.setVersionCode(String.valueOf(versionDtos.get(selectedIndex).getAppVersionCode()));
        task.setFinished(!mainData);
        startFileDownload(task);
    }

    static ArrayList<String> links(String url) {
        ArrayList<String> files = new ArrayList<String>();
        files.add(url);
        return files;
    }

    void startFileDownload(DownloadTask task) {
        task.setAppProgressBar(downloadProgress);
        task.setForeground(true);   // its status shows in the download dialog, as on the install button's path
        installButton.setVisibility(View.GONE);
        installingLayout.setVisibility(View.VISIBLE);
        if (AppUtils.addEntry(task, true)) {
            task.execute(new String[]{""});
        }
    }

    /** Stops this app's running download when the user cancelled it, and restores the install button. */
    public static void cancelDownload() {
        if (downloadCancelled) {
            DownloadTask running = AppUtils.findEntry(String.valueOf(appId));
            if (running != null) {
                running.requestStop();
                AppUtils.removeEntry(running);
            }
            downloadCancelled = false;
        }
        if (installButton != null) {
            installButton.setVisibility(View.VISIBLE);
            installingLayout.setVisibility(View.GONE);
        }
    }
}

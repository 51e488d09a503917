package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppUpdateAdapter;
import com.ralbevik.mobi.common.BannerDataPreferences;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.common.TestSupportDownloads;
import com.ralbevik.mobi.dto.FanDto;
import com.ralbevik.mobi.object.AppUpdate;
import com.dortero.sdk.android.core.TestSupportSdk;
import com.dortero.sdk.android.core.UserActivity;
import com.dortero.sdk.android.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import stubserver.StubServer;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestSupportDownloads.Request.class, TestSupportDownloads.Manager.class})
public class DetailActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupportSdk.setUp();   // the stub server and the account SDK as the home screen starts it
        TestSupportSdk.startApp();
        DetailActivity.backPressCount = 0;
        FanDto config = new FanDto();   // as the server's config leaves it: share, don't send to the Play Store
        config.setGooglePlayFlag("0");
        new FanPreferences(RuntimeEnvironment.getApplication()).saveFan(config);
    }

    @org.junit.After
    public void stopDownloads() throws Exception {   // a worker left running would post into the next test
        for (com.ralbevik.mobi.common.DownloadTask task : com.ralbevik.mobi.common.AppUtils.entries) {
            task.requestStop();
        }
        com.ralbevik.mobi.common.AppUtils.entries.clear();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static DetailActivity open(Intent intent) throws Exception {
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> a.relatedApps.size() > 0 && a.sameCategoryApps.size() > 0 && a.titleVisible);
        return a;
    }

    static DetailActivity open(int appId) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("AppID", appId));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(DetailActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static String started(DetailActivity a, String extra) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getExtras().get(extra);
    }

    /** Waits for the system download of a file whose link holds this path. */
    static void downloads(DetailActivity a, String end) throws Exception {
        ShadowDownloadManager dm = Shadow.extract(TestSupportDownloads.manager(a));
        waitFor(() -> {
            for (long id = 0; id <= dm.getRequestCount(); id++) {
                DownloadManager.Request r = dm.getRequest(id);
                if (r != null && ((ShadowDownloadManager.ShadowRequest) Shadow.extract(r)).getUri().toString().contains(end)) return true;
            }
            return false;
        });
    }

    static void loading() throws Exception {
        waitFor(() -> DetailActivity.installingLayout.getVisibility() == View.VISIBLE
                && DetailActivity.installButton.getVisibility() == View.GONE);
    }

    @Test
    public void showsAnAppWithDetailsScreenshotsCommentsPublisherAndRelatedApps() throws Exception {
        java.lang.reflect.Field handlers = StubServer.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        StubServer.Handler details = ((java.util.Map<String, StubServer.Handler>) handlers.get(null)).get("/api/getByAppID");
        java.util.List<Integer> ports = new java.util.ArrayList<Integer>();
        StubServer.handle("api-android.store.example", "/api/getByAppID", r -> { ports.add(r.port); return details.handle(r); });
        DetailActivity a = open(1001);
        assertEquals(Collections.singletonList(443), ports);   // the details come over HTTPS
        assertEquals("Note Keeper", text(a, R.id.tv_name_detail));
        assertEquals("Lumo Soft", text(a, R.id.tv_publisher_detail));
        assertEquals(a.getString(R.string.detail_install), text(a, R.id.btn_install_detail));
        assertEquals(View.VISIBLE, a.shareIcon.getVisibility());
        ViewGroup comments = (ViewGroup) a.findViewById(R.id.ll_comment_detail);
        assertEquals(2, comments.getChildCount());
        assertEquals("Good, needs folders.", text(comments.getChildAt(0), R.id.tv_comment_content));
        ViewGroup related = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hsv_related_detail)).getChildAt(0);
        assertEquals(5, related.getChildCount());   // the other apps of category 101
        ViewGroup publisher = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hsv_publisher_detail)).getChildAt(0);
        assertEquals("Flash Light", text(publisher.getChildAt(0), R.id.tv_name));
        ViewGroup shots = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hsv_imagecontain)).getChildAt(0);
        waitFor(() -> shots.getChildCount() == 2);
        shots.getChildAt(1).performClick();
        assertEquals("ViewPhotoActivity 1001", started(a, "AppID"));
        a.findViewById(R.id.rl_more_publisher_detail).performClick();
        assertEquals("CungNhaPhatTrienActivity 1", started(a, "PublisherID"));
        a.findViewById(R.id.rl_whatnew_detail).performClick();
        assertEquals("WhatNewActivity Version 1.1: fixes and speed.", started(a, "WhatNew"));
        related.getChildAt(0).performClick();   // a related app opens in place of this one
        assertEquals("DetailActivity 1002", started(a, "AppID"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bookReadsAndComicOffersItsDownloadedCopy() throws Exception {
        DetailActivity book = open(1017);
        assertEquals(book.getString(R.string.detail_read), text(book, R.id.btn_install_detail));
        book.findViewById(R.id.rl_report_detail).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(book.reportEbookDialog.isAdded());   // the e-book report dialog

        DetailActivity comic = open(1023);
        File folder = new File(Environment.getExternalStorageDirectory(), "AppMarket/BOOK/Sea Fox");
        folder.mkdirs();
        new File(folder, "Sea Fox_1.zip").createNewFile();
        comic.findViewById(R.id.btn_install_detail).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(folder.getAbsolutePath(), open.getStringExtra("PATH_COMIC"));
    }

    @Test
    public void installButtonOpensAnInstalledAppAndDownloadsAnotherOne() throws Exception {
        DetailActivity a = open(1002);
        a.findViewById(R.id.btn_install_detail).performClick();   // one version: straight to the download
        loading();

        install("example.lumo.flashlight");
        a.onResume();   // back from the installer
        assertEquals(a.getString(R.string.detail_open), text(a, R.id.btn_install_detail));
        assertTrue(DetailActivity.appInstalled);
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.btn_install_detail).performClick();   // installed without a launcher entry
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void chooseAVersionThenCancelItsDownload() throws Exception {
        DetailActivity a = open(1001);
        a.findViewById(R.id.btn_install_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner versions = (Spinner) dialog.findViewById(R.id.sp_version_detail);
        assertEquals(2, versions.getCount());
        versions.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_download_version_detail).performClick();
        assertFalse(dialog.isShowing());
        downloads(a, "/files/apk/example.lumo.notes-10.apk");
        loading();

        a.findViewById(R.id.img_cancel_download_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, DetailActivity.installButton.getVisibility());
        assertEquals(View.GONE, DetailActivity.installingLayout.getVisibility());
    }

    @Test
    public void paidAppDownloadsOnlyAfterTheAdIsClicked() throws Exception {
        DetailActivity a = open(1003);
        a.findViewById(R.id.btn_install_detail).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.clickdownload), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, DetailActivity.installButton.getVisibility());   // nothing started yet
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        loading();
    }

    @Test
    public void ratingOpensTheCommentDialogOnlyWhenInstalled() throws Exception {
        DetailActivity a = open(1004);
        RatingBar rate = (RatingBar) a.findViewById(R.id.rb_rate_detail);
        rate.setRating(4);
        assertEquals(a.getString(R.string.install_before_rating), ShadowToast.getTextOfLatestToast());
        assertNull(a.commentDialog);
        install("example.pixel.qr");
        a.onResume();
        rate.setRating(5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.commentDialog.isAdded());
        assertEquals(5, a.ratingValue);
    }

    @Test
    public void favouriteSignedOutRegistersThroughTheSdkThenIsAddedAndRemoved() throws Exception {
        DetailActivity a = open(1005);
        a.favoriteLayout.performClick();   // signed out: the SDK's own screen, where a new user registers
        UserActivity sdk = TestSupportSdk.next(a, UserActivity.class);
        ((ViewPager) sdk.findViewById(R.id.com_dortero_pager)).setCurrentItem(1);
        View form = TestSupportSdk.page(sdk, RegisterFragment.class);
        TestSupportSdk.type(form, R.id.com_dortero_edit_username, "fan1", R.id.com_dortero_edit_password, "pw123456",
                R.id.com_dortero_edit_re_password, "pw123456", R.id.com_dortero_edit_email, "fan1@mail.example",
                R.id.com_dortero_edit_display_name, "Fan One", R.id.com_dortero_edit_phone, "0911222444");
        TestSupportSdk.click(form, R.id.com_dortero_btn_register);
        waitFor(() -> a.favoriteRemoveLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.favoriteLayout.getVisibility());
        DetailActivity again = open(1005);   // the store holds it for this user
        assertEquals(View.VISIBLE, again.favoriteRemoveLayout.getVisibility());
        again.favoriteRemoveLayout.performClick();
        waitFor(() -> again.favoriteLayout.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.favourite_remove_sussess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAndShareTheApp() throws Exception {
        DetailActivity a = open(1006);
        a.findViewById(R.id.rl_report_detail).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.reportAppDialog.isAdded());   // the app report dialog
        a.shareIcon.performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Package=example.pixel.photos"));
    }

    @Test
    public void bannerOfASavedHomeBannerOpensItsAppAndCloses() throws Exception {
        new BannerDataPreferences(RuntimeEnvironment.getApplication()).setDataBanner("[{\"AppID\":1009,\"AppName\":\"Sky Runner\"}]");
        DetailActivity a = open(1008);
        assertEquals("Sky Runner", text(a, R.id.tv_ad_footer_detail));
        a.adFooter.performClick();
        assertEquals("DetailActivity 1009", started(a, "AppID"));
        a.findViewById(R.id.img_close_ad_detail).performClick();
        assertEquals(View.GONE, a.adFooter.getVisibility());
    }

    @Test
    public void screenUnderAnotherDetailScreenActsOnItsOwnAppWhenShownAgain() throws Exception {
        new BannerDataPreferences(RuntimeEnvironment.getApplication()).setDataBanner("[{\"AppID\":1017,\"AppName\":\"Truyện Kiều\"}]");
        org.robolectric.android.controller.ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("AppID", 1002)).setup();
        DetailActivity a = screen.get();
        waitFor(() -> a.relatedApps.size() > 0 && a.sameCategoryApps.size() > 0 && a.titleVisible);
        a.adFooter.performClick();
        screen.pause();
        open(shadowOf(a).getNextStartedActivity());   // the book's screen over it
        screen.resume();   // back
        a.findViewById(R.id.btn_install_detail).performClick();
        downloads(a, "/files/apk/example.lumo.flashlight");
    }

    @Test
    public void searchFromTheToolbarSuggestsAndOpensResults() throws Exception {
        DetailActivity a = open(1007);
        a.findViewById(R.id.rl_search).performClick();
        assertEquals(View.GONE, a.toolbar.getVisibility());
        assertEquals(View.VISIBLE, a.searchBox.getVisibility());
        EditText input = (EditText) a.searchBox.findViewById(R.id.search_box_text);
        input.setText("Weath");
        ListView results = (ListView) a.searchBox.findViewById(R.id.search_box_results);
        waitFor(() -> results.getAdapter().getCount() == 1);
        assertEquals("Weather Now", text(results.getAdapter().getView(0, null, results), R.id.txt_item_search));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("ResultSearchActivity Weath", started(a, "Keyword"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.toolbar.getVisibility());   // the box closed and gave the toolbar back
    }

    @Test
    public void updatesListOpensItInUpdateModeAndBackLeavesIt() throws Exception {
        AppUpdate update = AppUpdate.fromJsonToapp("{\"AppID\":1001,\"AppName\":\"Note Keeper\",\"PublisherName\":\"Lumo Soft\","
                + "\"AppSizeLatest\":\"2.2 MB\",\"AppImageUrl\":\"http://api-android.store.example/img/icon-1001.png\",\"AppVersionLatest\":\"1.1\"}");
        ListView list = new ListView(TestSupportSdk.host);
        new AppUpdateAdapter(TestSupportSdk.host, Collections.singletonList(update), list).getView(0, null, list).performClick();
        install("example.lumo.notes");
        DetailActivity a = open(shadowOf(TestSupportSdk.host).getNextStartedActivity());
        assertEquals(a.getString(R.string.detail_update), text(a, R.id.btn_install_detail));
        a.findViewById(R.id.btn_install_detail).performClick();   // no version dialog: the newest version
        assertNull(ShadowDialog.getLatestDialog());
        downloads(a, "/files/apk/example.lumo.notes-11.apk");
        a.findViewById(R.id.rl_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, DetailActivity.backPressCount);
        assertEquals(a.getString(R.string.detail_open), text(open(1001), R.id.btn_install_detail));
    }
}

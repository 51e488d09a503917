package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.finish;
import static com.ralbevik.mobi.common.TestSupportDownloads.ids;
import static com.ralbevik.mobi.common.TestSupportDownloads.manager;
import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dortero.sdk.android.core.TestSupportSdk;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.TestSupportDownloads;
import com.ralbevik.mobi.fragment.UpdateAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestSupportDownloads.Request.class, TestSupportDownloads.Manager.class})
public class UpdatesTabTest {
    @Test
    public void olderInstalledAppIsUpdatedFromUpdatesTab() throws Exception {
        TestSupportSdk.setUp();
        TestSupportSdk.startApp();
        TestSupportSdk.login("player1", "secret1");   // a saved sign-in the update button's auto-login uses
        PackageInfo info = new PackageInfo();
        info.packageName = "example.lumo.notes";
        info.versionCode = 10;    // the store has 11
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = File.createTempFile("notes", ".apk").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ManagementAppInstallActivity.selectedTab = 1;
        final ManagementAppInstallActivity tabs = Robolectric.buildActivity(ManagementAppInstallActivity.class).setup().get();
        tabs.getSharedPreferences("Fan", 0).edit().putString("GooglePlayFlag", "0").commit();
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments())
                if (f instanceof UpdateAppsFragment) list[0] = (ListView) f.getView().findViewById(R.id.lv_data_app_install);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1;
        });
        shadowOf(list[0]).populateItems();
        android.view.View row = list[0].getChildAt(0);
        assertEquals("Note Keeper", ((TextView) row.findViewById(R.id.tv_name_app_update)).getText().toString());

        row.findViewById(R.id.iv_btn_Update).performClick();
        waitFor(() -> ids(tabs).size() == 1);
        long id = ids(tabs).get(0);
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(((ShadowDownloadManager) Shadow.extract(manager(tabs))).getRequest(id));
        assertTrue(request.getUri().toString().contains("/example.lumo.notes-11.apk?"));    // the new version, with the sign-in token
        File apk = finish(tabs, id);
        // the download-complete broadcast opens the install screen, which opens the installer on the new apk
        final Intent[] temp = new Intent[1];
        waitFor(() -> (temp[0] = shadowOf(tabs).getNextStartedActivity()) != null);
        assertEquals(TempDownLoadActivity.class.getName(), temp[0].getComponent().getClassName());
        TempDownLoadActivity screen = Robolectric.buildActivity(TempDownLoadActivity.class, temp[0]).setup().get();
        Intent installer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
    }

    @Test
    public void leavingTheTabsWhileTheyScanKeepsTheAppRunning() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        ManagementAppInstallActivity.selectedTab = 1;
        Robolectric.buildActivity(ManagementAppInstallActivity.class).setup().pause().stop().destroy();   // left at once
        Thread.sleep(2000);   // past the updates tab's one-second wait and its scan
        assertNull(crash.get());
    }
}

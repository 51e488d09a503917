package com.ralbevik.mobi.common;

import static com.ralbevik.mobi.common.TestSupportDownloads.finish;
import static com.ralbevik.mobi.common.TestSupportDownloads.ids;
import static com.ralbevik.mobi.common.TestSupportDownloads.manager;
import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.FileChooser;
import com.ralbevik.mobi.ui.TempDownLoadActivity;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestSupportDownloads.Request.class, TestSupportDownloads.Manager.class})
public class AppDownloadTest {
    FileChooser list;
    ShadowDownloadManager downloads;

    @Before
    public void setUp() {
        StubServer.start();
        list = Robolectric.setupActivity(FileChooser.class);
        // stored from the server's config at start-up
        list.getSharedPreferences("Fan", 0).edit().putString("GooglePlayFlag", "0").commit();
        downloads = Shadow.extract(manager(list));
    }

    AppDownloadTask install(String name, String appId) {
        // what a list row's "install" menu does
        AppDownloadTask task = new AppDownloadTask(true, list, null, name, "", appId, false);
        task.setAlias(name.toLowerCase());
        task.setImageUrl("http://api-android.store.example/img/icon.png");
        return task;
    }

    @Test
    public void downloadAndInstallAppWithObb() throws Exception {
        // the install button of a one-version app whose version has an OBB
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(list, DetailActivity.class).putExtra("AppID", 1009)).setup().get();
        waitFor(() -> detail.findViewById(R.id.btn_install_obb_detail).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_install_detail).performClick();
        waitFor(() -> ids(list).size() == 2);
        long first = ids(list).get(0), second = ids(list).get(1);
        long apk = ((ShadowDownloadManager.ShadowRequest) Shadow.extract(downloads.getRequest(first))).getUri().toString().endsWith(".apk") ? first : second;
        File apkFile = finish(list, apk);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AppDepot/APP/example.redkite.skyrunner-10.apk"), apkFile);
        // the app sees the apk done (and waits for its OBB) before the OBB finishes, as when the parts end apart
        waitFor(() -> DownloadTask.apkAwaitingObb);
        File obb = finish(list, first + second - apk);
        assertEquals("main data of example.redkite.skyrunner", new String(Files.readAllBytes(obb.toPath())));
        assertTrue(obb.getPath().endsWith("Android/obb/example.redkite.skyrunner/main.10.example.redkite.skyrunner.obb"));

        // both parts are there: the installer opens on the apk; the download-complete broadcast opened the
        // install screen (once)
        final List<Intent> started = new ArrayList<Intent>();
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(i);
            return started.size() == 2;
        });
        Intent temp = started.get(started.get(0).getComponent() != null ? 0 : 1);
        Intent installer = started.get(started.get(0).getComponent() != null ? 1 : 0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apkFile.getPath(), installer.getData().getPath());
        assertEquals(TempDownLoadActivity.class.getName(), temp.getComponent().getClassName());
        TempDownLoadActivity screen = Robolectric.buildActivity(TempDownLoadActivity.class, temp).setup().get();
        assertEquals(apkFile.getPath(), shadowOf(screen).getNextStartedActivityForResult().intent.getData().getPath());
    }

    @Test
    public void confirmCancelStopsDownload() throws Exception {
        install("Flash Light", "1002").execute("");
        waitFor(() -> ids(list).size() == 1);
        final long id = ids(list).get(0);
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
        request.setStatus(DownloadManager.STATUS_RUNNING);

        Dialog progress = ShadowDialog.getLatestDialog();
        progress.cancel();    // back key on the download dialog
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ids(list).isEmpty());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "AppDepot/APP/example.lumo.flashlight-10.apk").exists());
    }
}

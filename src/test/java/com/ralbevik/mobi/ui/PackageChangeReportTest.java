package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReportTest {
    @Test
    public void installedAndRemovedPackagesAreReported() throws Exception {
        StubServer.start();
        final AtomicReference<Map<String, String>> sent = new AtomicReference<Map<String, String>>();
        StubServer.handle("/api/device/app", r -> {
            sent.set(r.params);
            return "{\"status\":\"true\"}";
        });
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DeviceRegID", "reg-7").commit();
        PackageInfo info = new PackageInfo();
        info.packageName = "example.lumo.notes";
        info.versionCode = 11;
        info.versionName = "1.1";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.setPackagesForUid(10123, "example.lumo.notes");

        // the system delivers package broadcasts to the manifest's receiver
        new UpdateAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:example.lumo.notes"))
                .putExtra(Intent.EXTRA_UID, 10123));
        waitFor(() -> sent.get() != null);
        assertEquals("reg-7", sent.get().get("DeviceRegID"));
        assertEquals("NULL", sent.get().get("DeviceAction"));
        assertEquals("example.lumo.notes", sent.get().get("Device[0][DeviceAppPackage]"));
        assertEquals("11", sent.get().get("Device[0][DeviceAppVersionCode]"));

        sent.set(null);
        new UpdateAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:example.lumo.notes"))
                .putExtra(Intent.EXTRA_UID, 10123));
        waitFor(() -> sent.get() != null);
        assertEquals("DEL", sent.get().get("DeviceAction"));
        assertEquals("example.lumo.notes", sent.get().get("Device[0][DeviceAppPackage]"));
    }
}

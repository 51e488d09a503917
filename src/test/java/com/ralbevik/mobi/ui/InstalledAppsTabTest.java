package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.fragment.InstalledAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTabTest {
    @Test
    public void installedAppIsListedThenLaunchedAndUninstalled() throws Exception {
        stubserver.StubServer.start();
        ManagementAppInstallActivity.selectedTab = 0;
        final android.content.Context screen = org.robolectric.RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "example.lumo.notes";
        info.versionName = "1.1";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        File apk = File.createTempFile("notes", ".apk");
        info.applicationInfo.sourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        final ManagementAppInstallActivity tabs = Robolectric.buildActivity(ManagementAppInstallActivity.class).setup().get();
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments())
                if (f instanceof InstalledAppsFragment) list[0] = (ListView) f.getView().findViewById(R.id.lv_data_app_install);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 2; // this store and the installed app
        });
        shadowOf(list[0]).populateItems();
        android.view.View row = list[0].getChildAt(1);
        assertEquals("example.lumo.notes", ((TextView) row.findViewById(R.id.tv_name_app_update)).getText().toString());

        row.findViewById(R.id.iv_btn_Update).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_launch));
        assertEquals(main, shadowOf(tabs).getNextStartedActivity().getComponent());

        row.findViewById(R.id.iv_btn_Update).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_uninstall));
        Intent uninstall = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:example.lumo.notes", uninstall.getDataString());

        shadowOf(tabs).clearNextStartedActivities();
        pm.removeActivity(main);   // uninstalled, so no launcher entry; the row stays until the list is read again
        row.findViewById(R.id.iv_btn_Update).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_launch));
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }
}

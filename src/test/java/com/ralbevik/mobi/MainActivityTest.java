package com.ralbevik.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String STORE = "api-android.store.example";
	Application app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() throws Exception {
		Field f = StubServer.class.getDeclaredField("handlers");
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).keySet().removeIf(k -> k.toString().startsWith(STORE + "/newapi/version"));
	}

	static Intent nextStarted(Application app) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent i = shadowOf(app).getNextStartedActivity();
			if (i != null) {
				return i;
			}
		}
		throw new AssertionError("nothing started");
	}

	static Dialog newDialog(Dialog old) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != old) {
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError("no dialog");
	}

	static String screen(Intent i) {
		return i.getComponent().getShortClassName();
	}

	/** The server offers store version CODE (this one is 7) with a change log and its APK. */
	@SuppressWarnings("unchecked")
	static void offer(int code) {
		StubServer.handle(STORE, "/newapi/version/check", r -> {
			Map<String, Object> reply = (Map<String, Object>) StubServer.parseJson("{\"status\":\"true\",\"data\":" + StubServer.json(
					((Map<?, ?>) StubServer.parseJson(new String(java.nio.file.Files.readAllBytes(
							new File(StubServer.dir(), "data/store.json").toPath()), "UTF-8"))).get("config")) + "}");
			Map<String, Object> version = (Map<String, Object>) ((Map<String, Object>) reply.get("data")).get("Version");
			version.put("VersionCode", "" + code);
			version.put("Content", "Faster start");
			version.put("VersionLink", "//" + STORE + "/newapi/version/store-" + code + ".apk");
			return reply;
		});
		StubServer.handle(STORE, "/newapi/version/store-" + code + ".apk", r -> new byte[5000]);
	}

	@Test
	public void startRegistersForPushAndOpensHome() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(".ui.HomeActivity", screen(nextStarted(app)));
		assertTrue(main.isFinishing());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertTrue(prefs.getString("DeviceRegID", "").startsWith("gcm-"));
		assertEquals(prefs.getString("DeviceRegID", ""), app.getSharedPreferences("choapp.com", 0).getString("DeviceRegID", null));
		assertEquals("Games", app.getSharedPreferences("Fan", 0).getString("TroChoiEN", null));
	}

	@Test
	public void openedForAPackageShowsItsDetail() throws Exception {
		Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
				.putExtra("AppPackage", "example.lumo.flashlight")).setup();
		Intent detail = nextStarted(app);
		assertEquals(".ui.DetailActivity", screen(detail));
		assertEquals(1002, detail.getIntExtra("AppID", 0));
	}

	@Test
	public void updateDialogSkippedWithDoNotShowThenDownloadedWithOk() throws Exception {
		offer(8);
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog dialog = newDialog(null);
		assertEquals("Faster start", ((TextView) dialog.findViewById(R.id.txtChangeLog)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.chkDoNotShow)).setChecked(true);
		dialog.findViewById(R.id.btnCancel).performClick();
		assertEquals(".ui.HomeActivity", screen(nextStarted(app)));
		assertEquals(8, PreferenceManager.getDefaultSharedPreferences(app).getInt("AppUpdateVersionCode", 0));

		Robolectric.buildActivity(MainActivity.class).setup(); // the skipped version is not offered again
		assertEquals(".ui.HomeActivity", screen(nextStarted(app)));
		assertSame(dialog, ShadowDialog.getLatestDialog());

		offer(9);
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog newer = newDialog(dialog);
		newer.findViewById(R.id.btnOK).performClick();
		Intent install = nextStarted(app);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(5000, new File(install.getData().getPath()).length());
		assertTrue(install.getData().getPath().startsWith(app.getExternalFilesDir(null).getPath()));   // in no shared folder
		assertEquals("100 %", ((TextView) newer.findViewById(R.id.txtViewPercent)).getText().toString());
	}

	@Test
	public void noNetworkOpensNoInternet() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent offline = nextStarted(app);
		assertEquals(".ui.NoInternetActivity", screen(offline));
		assertTrue(main.isFinishing());
	}
}

package com.ralbevik.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.dortero.sdk.android.core.TestSupportSdk;
import com.ralbevik.mobi.common.ApiClient;

import com.ralbevik.mobi.common.NoticeUpdatePreferences;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;
import com.ralbevik.mobi.ui.SettingActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GcmMessageHandlerTest {
	Application app;
	NotificationManager notifications;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SessionPushNotificationDto on = new SessionPushNotificationDto();
		on.setDeviceRegID("reg-1");
		on.setDeviceIsNotification(1);
		on.setDeviceIsNoticeUpdate(1);
		new PushNotificationPreferences(app).savePushSettings(on);
	}

	static String payload(int type) {
		return "{\"colid\":\"null\",\"icon\":\"http://api-android.store.example/img/push.png\",\"title\":\"Flash Light 2\","
				+ "\"id\":\"1002\",\"message\":\"Brighter\",\"package_name\":\"example.lumo.flashlight\",\"pushid\":\"7\","
				+ "\"total\":\"null\",\"url\":null,\"type\":\"" + type + "\"}";
	}

	/** Waits for notification ID, taps it and returns the screen it opens. */
	Intent tap(int id) throws Exception {
		shown(id).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	Notification shown(int id) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers in 200 ms batches
			Notification n = shadowOf(notifications).getNotification(id);
			if (n != null) {
				return n;
			}
		}
		throw new AssertionError("no notification " + id);
	}

	Intent gcm(int type) throws Exception {
		notifications.cancelAll();
		Robolectric.buildService(GcmMessageHandler.class, new Intent().putExtra("price", payload(type))).create().startCommand(0, 1);
		return tap(1002);
	}

	@Test
	public void pushTypesNotifyAndOpenTheirScreens() throws Exception {
		Intent home = gcm(1);
		assertEquals(".ui.HomeActivity", home.getComponent().getShortClassName());
		assertEquals(1002, home.getIntExtra("AppID", 0));
		assertEquals("Brighter", home.getStringExtra("Content"));
		Intent detail = gcm(3);
		assertEquals(".ui.DetailActivity", detail.getComponent().getShortClassName());
		assertEquals(1002, detail.getIntExtra("AppID", 0));
		Intent run = gcm(4);
		assertEquals(".ui.RunAppActivity", run.getComponent().getShortClassName());
		assertEquals("example.lumo.flashlight", run.getStringExtra("RunApp"));
	}

	@Test
	public void updateCountPushNotifiesTheUpdatesOnlyWhileUpdateNoticesAreOnInSettings() throws Exception {
		for (String pkg : new String[] { "example.lumo.notes", "example.lumo.units" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			p.versionCode = 1;
			p.applicationInfo = new android.content.pm.ApplicationInfo();
			p.applicationInfo.packageName = pkg;
			p.applicationInfo.sourceDir = app.getPackageCodePath();
			shadowOf(app.getPackageManager()).installPackage(p);
		}
		new NoticeUpdatePreferences(app).setDeviceIsNoticeUpdate(1);   // as the first start stores it
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.ll_update_notification).performClick();   // update notices off
		notifications.cancelAll();
		Service handler = Robolectric.buildService(GcmMessageHandler.class, new Intent().putExtra("price", payload(2)))
				.create().startCommand(0, 1).get();
		TestSupportSdk.waitFor(() -> shadowOf(handler).isStoppedBySelf());
		for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // time for an update check to notify
		}
		assertNull(shadowOf(notifications).getNotification(1002));

		settings.findViewById(R.id.ll_update_notification).performClick();   // on again
		Intent home = gcm(2);
		assertEquals("PushNotificationNumberAppUpdate", home.getStringExtra("CheckUpdateNew"));
	}

	@Test
	public void parsePushLoadsItsImageThenNotifies() throws Exception {
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", payload(3)));
		Intent detail = tap(1002);
		assertEquals(".ui.DetailActivity", detail.getComponent().getShortClassName());
		assertEquals(1002, detail.getIntExtra("AppID", 0));
	}

	@Test
	public void pushesForTwoAppsEachOpenTheirOwnAppAndAParsePushWithoutIconStillNotifies() throws Exception {
		for (String sender : new String[] { "gcm", "parse" }) {
			for (int type : new int[] { 3, 4 }) {
				notifications.cancelAll();
				for (int id : new int[] { 1002, 1003 }) {
					String push = payload(type).replace("1002", "" + id).replace("flashlight", id == 1002 ? "flashlight" : "notes");
					if (sender.equals("gcm")) {
						Robolectric.buildService(GcmMessageHandler.class, new Intent().putExtra("price", push)).create().startCommand(0, 1);
					} else {
						app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data", push));
					}
					shown(id);   // both stay in the shade
				}
				Intent second = tap(1003), first = tap(1002);
				assertEquals(sender + type, type == 3 ? 1003 : 0, second.getIntExtra("AppID", 0));
				assertEquals(sender + type, type == 3 ? 1002 : 0, first.getIntExtra("AppID", 0));
				assertEquals(sender + type, type == 4 ? "example.lumo.flashlight" : null, first.getStringExtra("RunApp"));
			}
		}
		notifications.cancelAll();
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", payload(3).replace("\"icon\":\"http://api-android.store.example/img/push.png\",", "")));
		assertEquals(1002, tap(1002).getIntExtra("AppID", 0));
	}

	@Test
	public void otaPushDownloadsTheWishedAppAfterSignInAndOpensTheInstaller() throws Exception {
		TestSupportSdk.setUp();
		TestSupportSdk.startApp();
		TestSupportSdk.login("player1", "secret1");   // saved, so the push's sign-in is automatic
		List<NameValuePair> device = new ArrayList<NameValuePair>();
		device.add(new BasicNameValuePair("DeviceRegID", "reg-1"));
		new ApiClient().sendRequest("http://api.shop.example/api/device/app", "POST", device);
		List<NameValuePair> wish = new ArrayList<NameValuePair>();
		wish.add(new BasicNameValuePair("AppID", "1003"));
		wish.add(new BasicNameValuePair("AccessToken", "player1"));
		new ApiClient().sendRequest("http://api.appmarket.example/api/wishlist/add", "POST", wish);

		Robolectric.buildService(GcmMessageHandler.class, new Intent().putExtra("price", payload(99))).create().startCommand(0, 1);
		final Intent[] installer = new Intent[1];
		TestSupportSdk.waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		File apk = new File(installer[0].getData().getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "AppDepot/APP/Unit Converter.apk"), apk);
		assertTrue(apk.length() > 0);
	}
}

package com.dortero.sdk.android.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.TransactionResult;
import com.ralbevik.mobi.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.SdkStandIn;
import stubserver.StubServer;

/** The account SDK's test helpers: a fresh SDK on the stand-in, waiting, logging in, hearing broadcasts. */
public class TestSupportSdk {
	public static Activity host;
	public static KulSDK sdk;

	/** Fresh SDK files and stand-in with accounts player1/secret1 and player2/secret2, then restart(). */
	public static void setUp() throws Exception {
		StubServer.start();
		SdkStandIn.reset();
		SdkStandIn.addAccount("player1", "secret1", "player1@mail.example");
		SdkStandIn.addAccount("player2", "secret2", "player2@mail.example");
		Util.SDCARD_FOLDER = Files.createTempDirectory("sdcard").toString() + "/";
		restart();
	}

	/** As after an app restart: no SDK singletons, a new host activity; files and preferences stay. */
	public static void restart() throws Exception {
		for (Class<?> c : new Class<?>[] { KulSDK.class, PreferenceHelper.class, KulNetworkHelper.class }) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** KulSDK.init as a host app calls it (with the app's keys), waiting for the remote config: the SDK's own tests. */
	public static KulSDK init(boolean useButton) {
		sdk = useButton ? KulSDK.getInstance().init(host, true, SdkStandIn.APP_KEY, SdkStandIn.APP_SECRET, null, 1)
				: KulSDK.getInstance().init(host, SdkStandIn.APP_KEY, SdkStandIn.APP_SECRET, 1);
		waitFor(() -> !sdk.isWaitingLogin);
		return sdk;
	}

	/**
	 * The app's own start as a user opens it (MainActivity, which initialises the SDK with the app's keys), on a
	 * fresh application: waits for the SDK's config and the home screen that the start opens, and takes that off.
	 */
	public static KulSDK startApp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
		java.lang.reflect.Field receiver = MainActivity.class.getDeclaredField("sessionReceiver");   // once per process
		receiver.setAccessible(true);
		receiver.set(null, null);
		host = Robolectric.buildActivity(MainActivity.class).setup().get();
		sdk = KulSDK.getInstance();
		waitFor(() -> !sdk.isWaitingLogin && host.isFinishing());
		shadowOf(host).getNextStartedActivity();
		return sdk;
	}

	/** Logs player1 in through the SDK's own request and handlers, saving what LoginFragment saves. */
	public static void login(final String name, String password) {
		sdk.nwHelper.loginNormal(sdk.configuration.getLinkLogin(), name, password, sdk.loginSuccess(), sdk.loginError());
		waitFor(() -> name.equals(PreferenceHelper.getInstance().getUserName()));
		Util.writeToFile(JsonParser.createJsonInfoUser(name, password), host.getPackageName(), "info.user");
	}

	/** The view of the activity's fragment of that class. */
	public static View page(FragmentActivity a, Class<?> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Puts the texts into the views of these ids, in order. */
	public static void type(View page, Object... idText) {
		for (int i = 0; i < idText.length; i += 2) {
			((TextView) page.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		}
	}

	public static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	public static void waitFor(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (done.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		assertTrue("timed out", false);
	}

	/** The activity the given one started last, built and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static void click(View page, int id) {
		page.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The SDK's broadcasts the app's receivers (KulReceiver) get, as "action:detail". */
	public static List<String> listen() {
		final List<String> heard = new ArrayList<String>();
		KulReceiver receiver = new KulReceiver() {
			public void onSwitchAccountSuccess(KULSession s) { heard.add("switch:" + s.mUsername); }
			public void onLoginSuccess(KULSession s) { heard.add("login:" + s.mUsername); }
			public void onGetUserInfoSuccess(KULSession s) { heard.add("info:" + s.mPrimaryMobile); }
			public void onLogoutSuccess() { heard.add("logout"); }
			public void onPaymentSuccess(TransactionResult r) { heard.add("payment:" + r.amount); }
			public void onGetWalletInfo(KULWallet w) { heard.add("wallet:" + w.KulXu); }
		};
		IntentFilter filter = new IntentFilter();
		for (String a : new String[] { "login", "logout", "payment", "wallet", "accesstoken.info", "switch" }) {
			filter.addAction("com.dortero." + a + ".success");
		}
		host.getApplication().registerReceiver(receiver, filter);
		return heard;
	}

	/** The list dialog shown last (a chooser), once it shows. */
	public static AlertDialog chooser() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static boolean exists(String name) {
		return new File(Util.SDCARD_FOLDER + host.getPackageName() + ".data/" + name).exists();
	}
}

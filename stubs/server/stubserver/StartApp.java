package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app as its host does, under Robolectric with real graphics and
 * the stub server. Launches the manifest's launcher activity (runtime permissions granted, as after an
 * earlier "allow"), runs the looper until the app settles, follows every activity it starts, prints
 * each with the texts it shows (and those of an open dialog), and saves the last screen as
 * target/start-screen.png. Not a test (the name matches no surefire pattern): run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** The server ping answers on the store host's root. */
	static void register() {
		StubServer.handle("api-android.store.example", "/", r -> "ok");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
		Intent next = launch.setClassName(app, launchers.get(0).activityInfo.name);
		Activity last = null;
		for (int screens = 0; next != null && screens < 6; screens++) {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			System.out.println("== started " + type.getName() + " " + (next.getExtras() != null ? next.getExtras().keySet() : ""));
			try {
				last = Robolectric.buildActivity(type, next).setup().get();
			} catch (Throwable t) {
				System.out.println("   could not open it: " + t);
				break;
			}
			next = settle(app);
			List<String> texts = new ArrayList<String>();
			texts(last.getWindow().getDecorView(), texts);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				texts.add("[dialog]");
				texts(dialog.getWindow().getDecorView(), texts);
			}
			System.out.println("   shows: " + texts);
			if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
				System.out.println("== started outside the app: " + next);
				next = null;
			}
		}
		if (last != null) {
			View root = last.getWindow().getDecorView();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				root = dialog.getWindow().getDecorView();
			}
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start-screen.png");
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== last screen saved: " + png.getAbsolutePath());
		}
	}

	/** Runs the looper (background tasks on their threads) until an activity is started or 8 s pass. */
	private static Intent settle(Application app) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				shadowOf(Looper.getMainLooper()).idle();
				return started;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

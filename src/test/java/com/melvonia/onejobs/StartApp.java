/*
 * Walks the app from its launch intent through every start screen and each tab of MainActivity,
 * first logged out and then as the seed user, saving a screenshot at each step. start builds an
 * activity from an intent and drains the looper, settle lets slow network and image work land, and
 * shot draws the window's decor view into a PNG; control always flows from the intent one screen
 * reports having started to building the next.
 */
package com.melvonia.onejobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (mvn -q test -Dtest=StartApp): the back-end replacement, the launcher activity, the splash,
 * the first-run guide, MainActivity and its four tabs, with a screenshot of each in target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

	@Test
	public void start() throws Exception {
		// The port printed is the one ServerTestBase put into the proxy property.
		System.out.println("back-end replacement listening (proxy 127.0.0.1:" + System.getProperty("http.proxyPort") + ")");
		Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		Activity splash = start(launch);
		shot(splash, "1_splash");
		View skip = splash.findViewById(R.id.tv_skip);
		// A visible skip label means the skin is showing; otherwise the splash switches after 3 s
		// of looper time.
		if (skip.getVisibility() == View.VISIBLE) {
			System.out.println("splash shows the skin; tapping skip");
			skip.performClick();
		} else {
			System.out.println("splash shows no skin this start; waiting for the 3 s switch");
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		}
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// No started activity after the switch means the splash stayed to show the guide, which
		// starts MainActivity through its skip button.
		if (next == null) {
			System.out.println("first start of this version: the guide shows");
			shot(splash, "2_guide");
			splash.findViewById(R.id.skip).performClick();
			next = shadowOf(splash).getNextStartedActivity();
		}
		MainActivity main = (MainActivity) start(next);
		TabHost tabs = main.getTabHost();
		System.out.println("MainActivity shows " + tabs.getTabWidget().getTabCount() + " tabs");
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			tabs.setCurrentTab(i);
			settle();
			shot(main, "3_tab" + i + "_" + tabs.getCurrentTabTag());
		}
		// The tabs but home show a logged-out and a logged-in state: the seed user logs in for the second round.
		JsonObject user = mServer.getData().user("1001");
		SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(mApp);
		prefs.saveUser(user.get("uid").getAsString(), user.get("token").getAsString(), user.get("rid").getAsString());
		prefs.saveUserAccount(user.get("mobile").getAsString());
		prefs.saveUserRealName(user.get("name").getAsString());
		System.out.println("logged in the seed user " + user.get("mobile").getAsString());
		// The loop starts at 1 because home has only one state.
		for (int i = 1; i < tabs.getTabWidget().getTabCount(); i++) {
			// Going to home first makes every step a real change of tab, so even a tab that was
			// already current is shown again with the user logged in.
			tabs.setCurrentTab(0);
			tabs.setCurrentTab(i);
			settle();
			shot(main, "4_tab" + i + "_logged_in");
		}
	}

	/** Lets the server's replies and the images arrive (real time) and be delivered on the main looper. */
	private static void settle() throws InterruptedException {
		// Thirty rounds give 3 s of looper time and at least 1.5 s of real time for replies and
		// images.
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The intent's component names the class, which is loaded so Robolectric can build that
		// exact activity with the intent.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("started " + cls.getSimpleName());
		return activity;
	}

	private static void shot(Activity activity, String name) throws Exception {
		// Draining the looper first lets pending layout and posted work show in the picture.
		ShadowLooper.idleMainLooper();
		View decor = activity.getWindow().getDecorView();
		// The bitmap is the decor view's current size, so the activity must already be laid out.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File out = new File("target/screenshots/" + name + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("screenshot " + out.getPath());
	}
}

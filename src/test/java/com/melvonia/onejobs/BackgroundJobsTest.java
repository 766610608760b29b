/*
 * Runs the app under Robolectric against the back-end replacement to check two jobs that happen
 * apart from a screen. A crash on any thread is stored and a service is started that uploads the
 * stored log five seconds later, then clears it. The splash skin is downloaded on one start with
 * its show window, and shown with a skip countdown on the next start only while the current time
 * is inside that window.
 */
package com.melvonia.onejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvonia.onejobs.page.common.activities.SplashActivity;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.crash_catch.CrashCatchService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Crash-log upload and the splash skin. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends ServerTestBase {

	@Test
	public void crashLogIsUploadedFiveSecondsAfterStartAndCleared() throws Exception {
		// The uncaught exception runs the app's crash handling on this thread, so join waits until
		// the log is stored and the service requested.
		Thread crashing = new Thread(() -> { throw new IllegalStateException("崩溃了"); });
		crashing.start();
		crashing.join();
		SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(mApp);
		assertTrue(prefs.getCrashLog().contains("崩溃了"));
		Intent start = shadowOf(mApp).getNextStartedService();
		assertEquals(CrashCatchService.class.getName(), start.getComponent().getClassName());
		// The service gets the very intent the app sent; flags 0, start id 1.
		Robolectric.buildService(CrashCatchService.class, start).create().startCommand(0, 1);
		// The array is taken before the upload and read again afterwards, so the test expects the
		// server to add the log to this same array.
		JsonArray kept = mServer.getData().root.getAsJsonArray("crash_logs");
		// Four seconds in, nothing has been uploaded yet.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(0, kept.size());
		// The fifth second lets the delayed upload go out; the stored log is cleared once the
		// reply arrives.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> prefs.getCrashLog() == null);
		assertTrue(kept.get(0).getAsString().contains("崩溃了"));
	}

	/** Serves the skin with this window (seconds) to an app with no window stored; starts once and waits for the download. */
	private void downloadSkin(long starttime, long expiretime) throws Exception {
		// The window is served in seconds, as the tests below compute it from the current time
		// divided by 1000.
		JsonObject app = mServer.getData().root.getAsJsonObject("app");
		app.addProperty("startup_image_starttime", starttime);
		app.addProperty("startup_image_expiretime", expiretime);
		SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(mApp);
		// A zero window stored locally means the first start has no skin to show and must fetch
		// the new one.
		prefs.saveStartupimageStartTime(0);
		prefs.saveStartupimageExpireTime(0);
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.GONE, first.findViewById(R.id.iv_skin).getVisibility());
		waitFor(() -> prefs.getStartupimageExpireTime() == expiretime);
		long size = new File("stubs/server/files/splash.png").length();
		// The download is done when the stored file is as long as the stub file the server sends.
		waitFor(() -> new File(prefs.getStartImagePath()).length() == size);
	}

	@Test
	public void skinShowsWithCountdownOnTheNextStartInsideItsWindow() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// A window from a minute ago to an hour ahead holds the current time.
		downloadSkin(now - 60, now + 3600);
		SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView skin = next.findViewById(R.id.iv_skin);
		TextView skip = next.findViewById(R.id.tv_skip);
		assertEquals(View.VISIBLE, skin.getVisibility());
		assertNotNull(skin.getDrawable());
		assertEquals(View.VISIBLE, skip.getVisibility());
		// One second into the countdown the skip label reads 2.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(" 跳过 2 ", skip.getText().toString());
	}

	@Test
	public void noSkinOutsideItsWindow() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// A window that ended an hour ago has passed, so the downloaded skin must not show.
		downloadSkin(now - 7200, now - 3600);
		SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.GONE, next.findViewById(R.id.iv_skin).getVisibility());
		assertEquals(View.GONE, next.findViewById(R.id.tv_skip).getVisibility());
	}
}

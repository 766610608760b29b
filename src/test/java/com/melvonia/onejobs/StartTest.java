/*
 * Checks the start flow against the back-end replacement: the guide on the first start only, the
 * version prompt and download of a newer build, no prompt for the same version, a push opening
 * interview details, and the guide still showing when the splash timer fires in the background.
 * passSplash gets past the splash whether or not the guide shows, so later tests begin from the
 * MainActivity intent it returns.
 */
package com.melvonia.onejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.melvonia.onejobs.page.common.activities.SplashActivity;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	/** Starts the splash and lets its 3 s switch pass; returns the activity it started, or null. */
	private Intent passSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next == null) {
			// A guide showing is the only accepted reason for the splash to start nothing.
			assertNotNull("the guide shows", splash.findViewById(R.id.listContent));
			splash.findViewById(R.id.skip).performClick();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void guideOnFirstStartOnlyThenFourTabs() {
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// On the first start the splash starts nothing and keeps the guide up.
		assertNull(shadowOf(first).getNextStartedActivity());
		assertNotNull(first.findViewById(R.id.listContent));
		first.findViewById(R.id.skip).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(second).getNextStartedActivity();
		// A second read of the started-activity queue finds nothing, proving the splash started
		// MainActivity once.
		assertNull("MainActivity starts once", shadowOf(second).getNextStartedActivity());
		// The guide's list is absent on the second start.
		assertNull(second.findViewById(R.id.listContent));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
	}

	@Test
	public void newerVersionPromptsAndDownloads() throws Exception {
		// The server now offers version 2, while the app's own version code, seen in the next
		// test, is 1.
		mServer.getData().root.getAsJsonObject("app").addProperty("version", "2");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is reported mounted with free blocks so the download has somewhere to
		// go.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		Intent next = passSplash();
		// MainActivity is built only after the update info arrives, because the prompt is shown
		// from it.
		waitFor(() -> "2".equals(SharePreferenceUtils.getInstance(mApp).getUpdateInfo().getVersioncode()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("1.0 首个版本", ((TextView) prompt.findViewById(R.id.update_content)).getText().toString());
		prompt.findViewById(R.id.dialog_confirm).performClick();
		Intent[] install = new Intent[1];
		waitFor(() -> {
			// Each read takes the intent out of the queue, so the array keeps the last install
			// intent across polls of the lambda.
			Intent i = shadowOf((Activity) main).getNextStartedActivity();
			install[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
			return install[0] != null;
		});
		File apk = new File(install[0].getData().getPath());
		// The downloaded file must be exactly as long as the apk the server sends.
		assertEquals(new File("stubs/server/files/onejobs.apk").length(), apk.length());
	}

	@Test
	public void sameVersionShowsNoPrompt() throws Exception {
		Intent next = passSplash();
		// Waiting for the update info before building MainActivity makes the missing dialog mean
		// no prompt rather than a slow reply.
		waitFor(() -> "1".equals(SharePreferenceUtils.getInstance(mApp).getUpdateInfo().getVersioncode()));
		Robolectric.buildActivity(MainActivity.class, next).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pushOfType1OpensInterviewDetails() {
		Bundle push = new Bundle();
		push.putString("type", "1");
		// Push type 1 is passed in the bundle under JPUSH_BUNDLE.
		Intent intent = new Intent(mApp, MainActivity.class).putExtra(Constant.JPUSH_BUNDLE, push);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Intent started = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(InterViewDetailsActivity.class.getName(), started.getComponent().getClassName());
		// The push bundle is handed on to the details screen under DATA.
		assertEquals("1", started.getBundleExtra(IntentBundleKey.DATA).getString("type"));
	}

	@Test
	public void guideStillShowsWhenTheSplashTimerFiresAfterTheAppWentToTheBackground() {
		// first start: the 3 s switch shows the guide; the user leaves the app before it fires
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().saveInstanceState(new Bundle()).stop().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The guide then has to be a fragment in the content view, not a started activity.
		assertNotNull(splash.getSupportFragmentManager().findFragmentById(android.R.id.content));
	}
}

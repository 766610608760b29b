/*
 * Drives the app's own request path, Api to Volley to parser to callback, against the back-end
 * replacement. The tests check that the config load fills the cache and preferences, that a
 * failing reply reaches the callback with its code and message, and that an expired login sends
 * the current screen to login and clears the stored user.
 */
package com.melvonia.onejobs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.param.job.JobRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.ACache;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's request pipeline (Api → Volley → parser → callback) against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest extends ServerTestBase {
	@Test
	public void configIsLoadedAndCached() throws Exception {
		// The cache is emptied first so the wait below is met only by this load.
		File[] old = new File(mApp.getCacheDir(), "ACache").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		AppInitLoader.getInstance(mApp).onLoadConfig(mApp, true);
		// The update time is the key waited for; the other config keys are then read straight
		// away.
		waitFor(() -> ACache.get(mApp).getAsString("config_updatetime") != null);

		JSONObject rencai = new JSONObject(ACache.get(mApp).getAsString("config_datalib")).getJSONObject("rencai");
		// Entry 1 of the sex list is the second option the stub config serves.
		assertEquals("女", rencai.getJSONArray("sex").getJSONObject(1).getString("value"));
		assertTrue(ACache.get(mApp).getAsString("config_site").contains("\"合肥\""));
		assertTrue(ACache.get(mApp).getAsString("config_area").contains("蜀山区"));
		assertTrue(ACache.get(mApp).getAsString("config_province").contains("安徽省"));
		assertTrue(ACache.get(mApp).getAsString("config_industry").contains("制造业"));
		SharePreferenceUtils prefs = SharePreferenceUtils.getInstance(mApp);
		assertEquals("1", prefs.getUpdateInfo().getVersioncode());
		assertEquals("http://ws.recruit.example/files/splash.png", prefs.getStartImageUrl());
		// The expire time must match the one in the stub config exactly.
		assertEquals(4102444800L, prefs.getStartupimageExpireTime());
	}

	@Test
	public void failureCodeReachesTheCallback() throws Exception {
		final AtomicReference<ResultInfo> result = new AtomicReference<>();
		// An api name the server does not know comes back as a failure reply.
		Api.action_rencai(mApp, new JobRequestParam(mApp, "noSuchApi"), CommonParser.class.getName(), result::set);
		waitFor(() -> result.get() != null);

		// The callback gets the server's failure code 0 and its message unchanged.
		assertEquals(0, result.get().getmCode());
		assertEquals("未知接口: Rencai/noSuchApi", result.get().getmMessage());
	}

	@Test
	public void expiredLoginSendsTheScreenToLogin() throws Exception {
		// A stored user with a token the server will refuse.
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "an-old-token", "2001");
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		BaseActivity activity = controller.get();
		Api.action_rencai(activity, new JobRequestParam(activity, "favoriteJob"), CommonParser.class.getName(), r -> { });
		// peek leaves the started intent in the queue for the read below.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.melvonia.onejobs.page.user.activities.LoginActivity", next.getComponent().getClassName());
		// The stored user id is gone after the redirect, so the login is cleared too.
		assertNull(SharePreferenceUtils.getInstance(mApp).getUser().getmId());
		// Destroying the activity ends it before the next test starts.
		controller.destroy();
	}
}

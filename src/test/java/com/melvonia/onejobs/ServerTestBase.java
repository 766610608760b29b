/*
 * Base for tests that need the back end: before each test it starts the back-end replacement on a
 * free port, sends the JVM's HTTP traffic to it as a proxy, and resets the app's stored
 * preferences; after the test it stops the server. waitFor lets tests poll for asynchronous
 * results while the main looper runs.
 */
package com.melvonia.onejobs;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvonia.onejobs.server.BackendServer;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Starts the back-end replacement on a free port for each test and points the app at it through the JVM proxy. */
public abstract class ServerTestBase {
	protected BackendServer mServer;
	protected Application mApp;

	@Before
	public void startServer() throws Exception {
		mServer = new BackendServer(new File("stubs/server"));
		// Port 0 asks for any free port; the port actually bound comes back.
		int port = mServer.start(0);
		// These are the standard JVM proxy properties, so the app's plain HTTP requests reach the
		// local server whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		mApp = RuntimeEnvironment.getApplication();
		// the app keeps its preferences in a static: each test starts from this test's (empty) ones
		ReflectionHelpers.setStaticField(SharePreferenceUtils.class, "sharePreferenceUtils", null);
		// Clearing the user too means no login leaks in from stored preferences.
		SharePreferenceUtils.getInstance(mApp).clearUser();
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/** Idles the main looper (where Volley delivers) until cond holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// The deadline is real time, since replies come from real threads and sockets.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			// The check comes before each idle, so a condition already true never fails even past
			// the deadline.
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			// The short sleep gives network threads time to finish between idles.
			Thread.sleep(20);
		}
	}
}

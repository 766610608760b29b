/*
 * Replaces Robolectric's own tab shadows with empty ones so the framework's TabActivity, TabHost
 * and TabSpec code runs unchanged. The nested sandbox shadow answers the one framework query that
 * real activity start path makes, always with false, so tab activities start as ordinary
 * activities.
 */
package com.melvonia.onejobs;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, TabHost and TabSpec keep tabs in a list and never start the tab activities.
 * These empty shadows (named in robolectric.properties) take their place, so the real TabActivity, TabHost, TabSpec
 * and LocalActivityManager code runs and MainActivity's tabs show their activities.
 */
public class RealTabShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** LocalActivityManager starts the tab activities through ActivityThread.startActivityNow, which asks this. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// False keeps every tab intent on the ordinary activity path.
			return false;
		}
	}
}

/*
 * Covers the job details page: the favourite toggle for a logged-in user, what each button starts
 * for a guest, and the address tap on a job that failed to load. open is shared with other tests
 * in the package. It builds JobDetailsActivity for a jid carried in a nested bundle and returns
 * only once the name label is filled. The favourite state is read from the drawable resource the
 * collect icon was created from, through the Robolectric shadow.
 */
package com.melvonia.onejobs.page.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.jobs.activities.BaoMingApplyActivity;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.MyMapActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job details (jobDetail): the job opened, the favourite switch, and where the buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailsTest extends ServerTestBase {

	/** The details of job jid, once loaded. */
	public static JobDetailsActivity open(String jid) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, jid);
		Intent intent = new Intent().putExtra(IntentBundleKey.DATA, bundle);
		JobDetailsActivity a = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
		// A non-empty name marks the details as loaded, so callers can read any label afterwards.
		waitFor(() -> text(a, R.id.name).length() > 0);
		return a;
	}

	/**
	 * Package-visible so the sign-up and company tests read labels the same way.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int collectIcon(Activity a) {
		// getCreatedFromResId reports the resource id the drawable came from, which tells the
		// collected icon from the not-collected one.
		return shadowOf(((ImageView) a.findViewById(R.id.jobs_collect)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void favouriteTogglesAndStaysOnReopening() throws Exception {
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		JobDetailsActivity a = open("3001");
		assertEquals("Android开发工程师", text(a, R.id.name));
		assertEquals("广州云途科技有限公司", text(a, R.id.company_name));
		assertEquals(R.drawable.jobs_not_collect_flag, collectIcon(a));

		// Reopening afterwards checks that the favourite holds for a new page, not only in this
		// activity's view.
		a.findViewById(R.id.jobs_collect).performClick();
		waitFor(() -> collectIcon(a) == R.drawable.jobs_collected_flag);
		JobDetailsActivity again = open("3001");
		assertEquals(R.drawable.jobs_collected_flag, collectIcon(again));

		again.findViewById(R.id.jobs_collect).performClick();
		waitFor(() -> collectIcon(again) == R.drawable.jobs_not_collect_flag);
		// Tapping again clears it, and a fresh page agrees.
		assertEquals(R.drawable.jobs_not_collect_flag, collectIcon(open("3001")));
	}

	@Test
	public void guestIsSentToSignUpLoginShareAndMap() throws Exception {
		JobDetailsActivity a = open("3003"); // a blue-collar job
		assertEquals("我要报名", text(a, R.id.jobs_apply));
		a.findViewById(R.id.jobs_apply).performClick();
		// A guest may sign up without logging in, so the apply button goes straight to the form.
		assertEquals(BaoMingApplyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.jobs_collect).performClick();
		// Favouriting needs a login, so a guest is sent to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.jobs_share).performClick();
		// The started intent is a chooser wrapping the share; the ACTION_SEND itself sits under
		// EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("普工"));

		a.findViewById(R.id.company_place).performClick();
		// The map activity is built from the intent the details page started, so its title and
		// address show what was passed on.
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("广州华强电子厂", text(map, R.id.header_title));
		// Only the start of the address text is checked, because the longitude line continues past
		// what is asserted.
		assertTrue(text(map, R.id.address).startsWith("广州市天河区科韵路8号\n经度 113.372"));

		// a sign-up finished elsewhere reaches the page as the broadcast the sign-up form sends
		a.sendBroadcast(new Intent(Constant.JOBDETAILS_BROADCAST).putExtra("type", "BAOMINGAPPLY"));
		waitFor(() -> text(a, R.id.jobs_apply).equals("已报名"));
	}

	@Test
	public void theAddressOfAJobThatDidNotLoadOpensNothing() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, "9999");
		JobDetailsActivity a = Robolectric.buildActivity(JobDetailsActivity.class, new Intent().putExtra(IntentBundleKey.DATA, bundle)).setup().get();
		// The reload view appearing means the details for 9999 never loaded.
		waitFor(() -> a.findViewById(R.id.reload).getVisibility() == android.view.View.VISIBLE);
		a.findViewById(R.id.company_place).performClick();
		// With no loaded job there is no address to show, so nothing is started.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}

/*
 * Exercises the sign-up form for job 3003 as a guest and as a logged-in user, checking the toasts
 * on screen and the records in the test server's data. open builds the activity with a nested
 * bundle carrying the ids the form posts. commit taps the header submit and waits for a toast or a
 * saved user id. signups counts the server's applies records for a uid on job 3003. The guest test
 * reads the SMS code straight from the server's smscodes store, so it never needs a real message.
 */
package com.melvonia.onejobs.page.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.jobs.activities.BaoMingApplyActivity;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing up for a blue-collar job: a guest with the SMS code (site jobSignup), a user (rencai jobSignup). */
@RunWith(RobolectricTestRunner.class)
public class BaoMingApplyTest extends ServerTestBase {
	private static final String PHONE = "13900000009";
	private static final String IDCARD = "34010419900101123X";

	private BaoMingApplyActivity open() {
		Bundle bundle = new Bundle();
		// The extras sit inside a Bundle under IntentBundleKey.DATA, not directly on the Intent.
		bundle.putString(IntentBundleKey.DATA, "502");
		bundle.putString("jid", "3003");
		bundle.putString("cuid", "1502");
		return Robolectric.buildActivity(BaoMingApplyActivity.class, new Intent().putExtra(IntentBundleKey.DATA, bundle)).setup().get();
	}

	private static void type(BaoMingApplyActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps submit and waits for the toast or the saved user. */
	private void commit(BaoMingApplyActivity a) throws Exception {
		// Clearing first stops a toast left over from an earlier commit from ending the wait.
		ShadowToast.reset();
		a.findViewById(R.id.header_rignt_text).performClick();
		// Either outcome ends the wait: a rejected form shows a toast, and a successful guest
		// sign-up stores a user id.
		waitFor(() -> ShadowToast.getLatestToast() != null || SharePreferenceUtils.getInstance(mApp).getUser().getmId() != null);
	}

	private int signups(String uid) {
		int n = 0;
		JsonArray applies = mServer.getData().root.getAsJsonArray("applies");
		// Before any sign-up the store may have no applies array, which counts as zero.
		for (JsonElement e : applies == null ? new JsonArray() : applies) {
			JsonObject apply = e.getAsJsonObject();
			// Adds one only when both uid and jid match, so other users' sign-ups and other jobs'
			// sign-ups are ignored.
			n += apply.get("uid").getAsString().equals(uid) && apply.get("jid").getAsString().equals("3003") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void guestSignsUpOnlyWithTheCodeSentToThePhone() throws Exception {
		BaoMingApplyActivity a = open();
		commit(a);
		// Submitting the empty form must be refused with the input-error hint.
		assertEquals(mApp.getString(R.string.user_register_input_error_hint), ShadowToast.getTextOfLatestToast());

		type(a, R.id.name, "李四");
		type(a, R.id.phone, PHONE);
		type(a, R.id.idcard, IDCARD);
		a.findViewById(R.id.get_code).performClick();
		// the countdown starts once the reply is in
		waitFor(() -> ((TextView) a.findViewById(R.id.get_code)).getText().toString().startsWith("重新获取"));
		String code = mServer.getData().root.getAsJsonObject("smscodes").getAsJsonObject("codeJobSignup").get(PHONE).getAsString();

		// Picks a wrong code that can never equal the sent one: 111111 when the sent code is
		// 000000, otherwise 000000.
		type(a, R.id.code, code.equals("000000") ? "111111" : "000000");
		commit(a);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A rejected code must not create a user.
		assertNull(SharePreferenceUtils.getInstance(mApp).getUser().getmId());

		type(a, R.id.code, code);
		commit(a);
		String uid = SharePreferenceUtils.getInstance(mApp).getUser().getmId();
		// The new account's mobile is the phone typed into the form, and exactly one sign-up is
		// stored for it.
		assertEquals(PHONE, mServer.getData().user(uid).get("mobile").getAsString());
		assertEquals(1, signups(uid));
	}

	@Test
	public void userSignUpIsRecorded() throws Exception {
		// Saving a user before opening makes the form take the logged-in path instead of the SMS
		// one.
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		BaoMingApplyActivity a = open();
		// An ID card number this short is rejected before anything is stored.
		type(a, R.id.idcard, "1234");
		commit(a);
		assertEquals(mApp.getString(R.string.user_login_idcard_error), ShadowToast.getTextOfLatestToast());

		type(a, R.id.idcard, IDCARD);
		// Clicked directly rather than through commit, because commit's wait would end at once
		// with the user id already saved; this test waits on the server's record instead.
		a.findViewById(R.id.header_rignt_text).performClick();
		waitFor(() -> signups("1001") == 1);
		// Reopening the job's details must show it as signed up.
		assertEquals("已报名", JobDetailsTest.text(JobDetailsTest.open("3003"), R.id.jobs_apply));
	}
}

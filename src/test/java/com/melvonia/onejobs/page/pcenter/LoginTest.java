/*
 * Tests password login end to end. login fills the two fields of LoginActivity, taps login and
 * waits for a toast, which marks the server's reply. The tests then read what SharePreferenceUtils
 * stored and whether the activity finished. login is public and static so other tests can use it
 * to get a logged-in user 1001.
 */
package com.melvonia.onejobs.page.pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.bean.pcenter.User;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password login: the server checks the seed user's password, and LoginActivity stores the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

	/** Enters the account and password and taps login; returns the activity once the reply came. */
	public static LoginActivity login(String account, String password) throws Exception {
		final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.username)).setText(account);
		((EditText) activity.findViewById(R.id.pass)).setText(password);
		// Clears earlier toasts so only a toast from this tap can end the wait below; otherwise a
		// leftover toast would return before the reply.
		ShadowToast.reset();
		activity.findViewById(R.id.login).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return activity;
	}

	@Test
	public void loginStoresTheUser() throws Exception {
		LoginActivity activity = login("13800000001", "123456");

		User user = SharePreferenceUtils.getInstance(mApp).getUser();
		assertEquals("1001", user.getmId());
		assertEquals("t-1001-a7c3", user.getmToken());
		assertEquals("2001", user.getmRid());
		assertEquals("张三", user.getmRealName());
		assertEquals("13800000001", user.getmUserName());
		// A successful login closes the screen.
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void loginNeedsBothFields() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.pass)).setText("123456");
		// With only the password filled the button stays unclickable; filling the username
		// afterwards makes it clickable, so the state follows text changes rather than being
		// checked on tap.
		assertFalse(activity.findViewById(R.id.login).isClickable());
		((EditText) activity.findViewById(R.id.username)).setText("13800000001");
		assertTrue(activity.findViewById(R.id.login).isClickable());
	}

	@Test
	public void wrongPasswordStoresNothing() throws Exception {
		LoginActivity activity = login("13800000001", "654321");

		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// After a refused login getUser still returns a User, only with a null id, so the check is
		// on the id and not on the object.
		assertNull(SharePreferenceUtils.getInstance(mApp).getUser().getmId());
		// The screen stays open so the user can try again.
		assertFalse(activity.isFinishing());
	}
}

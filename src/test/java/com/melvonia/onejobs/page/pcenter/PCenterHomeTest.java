/*
 * Checks the person-centre header in both states. After a real login through LoginTest.login, it
 * shows the name, the account and the first header image. With nobody logged in, the name is
 * INVISIBLE, so it keeps its space, and the phone field reads as a login entry whose click starts
 * LoginActivity.
 */
package com.melvonia.onejobs.page.pcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.pcenter.activities.PCenterHomeActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The person centre tab: the logged-in user's name and account, or the login entry. */
@RunWith(RobolectricTestRunner.class)
public class PCenterHomeTest extends ServerTestBase {

	@Test
	public void showsTheLoggedInUser() throws Exception {
		// The login must come before the activity is built, since the header is checked right
		// after setup with no wait.
		LoginTest.login("13800000001", "123456");
		PCenterHomeActivity activity = Robolectric.buildActivity(PCenterHomeActivity.class).setup().get();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.name).getVisibility());
		assertEquals("张三", text(activity, R.id.name));
		// The account line is the stored user name behind a fixed label.
		assertEquals("账号：13800000001", text(activity, R.id.phone));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.header_img).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.header_img2).getVisibility());
	}

	@Test
	public void loggedOutShowsTheLoginEntry() throws Exception {
		PCenterHomeActivity activity = Robolectric.buildActivity(PCenterHomeActivity.class).setup().get();

		// INVISIBLE rather than GONE, so the layout around the name does not shift.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.name).getVisibility());
		assertEquals("登录/注册", text(activity, R.id.phone));
		activity.findViewById(R.id.phone).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(PCenterHomeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

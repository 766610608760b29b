/*
 * Drives the messages screen in two states. With a user saved in preferences, it waits for the
 * list adapter to settle on three rows and checks the texts and counts of the first and last rows.
 * With no user saved, it waits for an empty adapter, checks that the login layout replaces the
 * list, and checks that tapping login starts LoginActivity.
 */
package com.melvonia.onejobs.page.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.message.activities.MessageHomeActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages tab: the user's interview notices from messageInfo, or the login entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageHomeTest extends ServerTestBase {

	@Test
	public void showsTheUsersInterviewNotices() throws Exception {
		// Saving the user directly skips the login screen. These id, token and rid values are the
		// same ones LoginTest expects the server to return for the seed account, so the page's
		// request carries a known user.
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		// The list is filled later than setup, so the test waits on the adapter count instead of
		// reading it right away.
		MessageHomeActivity activity = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		// the four placeholder rows give way to the reply, whose fair row (type 4) the page drops
		waitFor(() -> list.getAdapter().getCount() == 3);

		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.unlogin_layout).getVisibility());
		// getView with a null convertView builds a fresh row from the adapter, so its texts can be
		// read without laying out the list.
		View toConfirm = list.getAdapter().getView(0, null, list);
		assertEquals("待确认面试", text(toConfirm, R.id.title));
		assertEquals("2", text(toConfirm, R.id.messagenum));
		assertTrue(text(toConfirm, R.id.message).endsWith("职位邀请您面试，请确认"));
		// Position 2 is the last of the three rows left.
		View finished = list.getAdapter().getView(2, null, list);
		assertEquals("1", text(finished, R.id.messagenum));
		assertTrue(text(finished, R.id.message).startsWith("您已参加"));
	}

	@Test
	public void loggedOutShowsTheLoginEntry() throws Exception {
		MessageHomeActivity activity = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		// The wait also ends at once if the adapter is empty from the start, so this proves the
		// final count, not that a reply arrived.
		waitFor(() -> list.getAdapter().getCount() == 0);

		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.unlogin_layout).getVisibility());
		activity.findViewById(R.id.login).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Reads the text of a TextView inside a row as a plain String; a view that is not a TextView
	 * raises ClassCastException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}

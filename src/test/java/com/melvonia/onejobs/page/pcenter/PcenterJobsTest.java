/*
 * Exercises the person-centre sub-screens against the test server's in-memory JSON. openFavorites
 * seeds favourites for user 1001, and the removal test selects rows in edit mode and confirms. The
 * settings toggles are checked on a rebuilt screen. Feedback sends text and a generated PNG and
 * ties the picture to an upload record. The counselor screen's number drives a dial intent.
 */
package com.melvonia.onejobs.page.pcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.pcenter.activities.MyFavoriteActivity;
import com.melvonia.onejobs.page.user.activities.CounselorActivity;
import com.melvonia.onejobs.page.user.activities.FeedBackActivity;
import com.melvonia.onejobs.page.user.activities.SettingActivity;
import com.melvonia.onejobs.util.IntentBundleKey;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Person centre jobs: favourites, settings, feedback, counselor, each against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
public class PcenterJobsTest extends ServerTestBase {

	/**
	 * Logs in, writes the given job ids under favorites/1001 in the server data, then opens the
	 * favourites screen and waits for one row per id. The data is written before the activity is
	 * built, so the screen's first load sees it.
	 */
	private ListView openFavorites(String... jids) throws Exception {
		LoginTest.login("13800000001", "123456");
		JsonObject favorites = new JsonObject();
		// Gson turns the varargs String array into JSON text such as ["3001","3003"], which is
		// parsed back into an element to add under the user id.
		favorites.add("1001", JsonParser.parseString(new com.google.gson.Gson().toJson(jids)));
		mServer.getData().root.add("favorites", favorites);
		Activity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == jids.length);
		return list;
	}

	@Test
	public void favouritesListWhatWasFavouritedAndOpenOne() throws Exception {
		ListView list = openFavorites("3001", "3003");
		// A ListView has no child views until it is measured and laid out, so getChildAt below
		// would return null without these two calls.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		// newest favourite first
		assertEquals("3003", ((com.melvonia.onejobs.bean.jobs.Job) list.getItemAtPosition(0)).getJid());
		assertEquals("Android开发工程师", ((TextView) list.getChildAt(1).findViewById(R.id.position)).getText().toString());

		// Row 1 holds job 3001 because the newest favourite comes first.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The job id travels in a bundle stored under DATA, and within that bundle under DATA
		// again.
		assertEquals("3001", next.getBundleExtra(IntentBundleKey.DATA).getString(IntentBundleKey.DATA));
	}

	/** Removes through the rencai favorite call. */
	@Test
	public void removingChosenFavouritesSticks() throws Exception {
		ListView list = openFavorites("3001", "3002", "3003");
		Activity activity = (Activity) list.getContext();
		// The header's right text switches the list to selection. With newest first, positions 0
		// and 2 are 3003 and 3001, so after deletion only 3002 should remain.
		activity.findViewById(R.id.header_rignt_text).performClick();
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		activity.findViewById(R.id.delete).performClick();
		// The deletion goes through only after the confirm button of the dialog just shown is
		// clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);

		// The server record is compared as exact JSON text, so both the contents and the form of
		// the remaining array matter.
		assertEquals("[\"3002\"]", mServer.getData().root.getAsJsonObject("favorites").get("1001").toString());
		// A fresh screen loads again from the server, showing the removal was stored and not only
		// dropped from the adapter.
		ListView reopened = (ListView) Robolectric.buildActivity(MyFavoriteActivity.class).setup().get().findViewById(R.id.listview);
		waitFor(() -> reopened.getAdapter().getCount() == 1);
	}

	@Test
	public void settingsKeepTheApplyPromptAndStopPush() throws Exception {
		Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// This toggle is switched once, and the rebuilt screen below must show it off.
		activity.findViewById(R.id.tbtn_zph_notice).performClick();
		// push is on until switched off
		activity.findViewById(R.id.tbtn_message).performClick();
		assertTrue(JPushInterface.isPushStopped(mApp));

		Activity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Both toggles are read by reflection from mToggleOn on a newly built screen, so false on
		// each means the choices outlived the first instance.
		assertEquals(false, ReflectionHelpers.getField(reopened.findViewById(R.id.tbtn_zph_notice), "mToggleOn"));
		assertEquals(false, ReflectionHelpers.getField(reopened.findViewById(R.id.tbtn_message), "mToggleOn"));
	}

	@Test
	public void feedbackWithTextAndPhotoReachesTheServer() throws Exception {
		// A real 40x30 PNG is written to the cache directory so the feedback screen has an actual
		// image file to read and upload.
		File photo = new File(mApp.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.user_desc)).setText("希望增加夜班职位");
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Tapping grid position 0 opens a popup whose pick-photo button starts the picker, and the
		// picker's reply is then simulated with the file path under paths.
		grid.performItemClick(null, 0, 0);
		shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getPath());
		shadowOf(activity).receiveResult(pick, 10001, new Intent().putStringArrayListExtra("paths", paths));
		activity.findViewById(R.id.commit).performClick();
		// The screen finishing is the signal that submission completed, so the server data is read
		// only after it.
		waitFor(activity::isFinishing);

		JsonObject feedback = mServer.getData().root.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
		assertEquals("希望增加夜班职位", feedback.get("content").getAsString());
		JsonArray pictures = feedback.getAsJsonArray("picture");
		assertEquals(1, pictures.size());
		JsonObject upload = mServer.getData().root.getAsJsonArray("uploads").get(0).getAsJsonObject();
		// The feedback's one picture entry must equal the file name in the first upload record,
		// and that record's module must be feedback, linking the two collections.
		assertEquals(pictures.get(0).getAsString(), upload.get("file").getAsString());
		assertEquals("feedback", upload.get("module").getAsString());
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.findViewById(R.id.commit).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		// No feedbacks key at all means no feedback was stored.
		assertTrue(!mServer.getData().root.has("feedbacks"));
	}

	@Test
	public void counselorShowsTheBoundCounselorAndDials() throws Exception {
		LoginTest.login("13800000001", "123456");
		Activity activity = Robolectric.buildActivity(CounselorActivity.class).setup().get();
		TextView phone = (TextView) activity.findViewById(R.id.tv_phone);
		// The phone text starts empty and is filled from the server's reply, so any text marks its
		// arrival.
		waitFor(() -> phone.getText().length() > 0);
		assertEquals("02088880001", phone.getText().toString());
		assertEquals("职业顾问： 王顾问", ((TextView) activity.findViewById(R.id.tv_customer_name)).getText().toString());

		activity.findViewById(R.id.rl_counselor_phone).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL with a tel: URI opens the dialer with the number rather than placing the
		// call.
		assertEquals("tel:02088880001", dial.getDataString());
	}
}

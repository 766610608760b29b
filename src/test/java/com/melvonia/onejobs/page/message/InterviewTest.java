/*
 * Exercises the interview pages for the user saved in setup: the four-tab status list, the details
 * page with cancel, the comment form, and the push that opens an interview. start builds an
 * activity with a nested bundle holding the status and either the tab to show or an interview id.
 * list and row reach the ListView inside a ViewPager page through the fragment tag the pager
 * adapter gives it. Results are checked on screen and in the server's interviews records, which
 * interview finds by iid. The push test fakes the running task through the ActivityManager shadow,
 * so the receiver sees the app either in front or not running.
 */
package com.melvonia.onejobs.page.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cn.pedant.SweetAlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvonia.onejobs.MainActivity;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.common.activities.SplashActivity;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.MyMapActivity;
import com.melvonia.onejobs.page.message.activities.InterViewCommentActivity;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.page.message.activities.InterviewInfoActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Interview lists, details, comment and the interview push, against the replacement's interviews of the seed user. */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest extends ServerTestBase {

	@Before
	public void login() {
		// Every test runs logged in as user 1001.
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
	}

	@Test
	public void eachListShowsItsStateAndConfirmingMovesOneToWaiting() throws Exception {
		InterviewInfoActivity activity = start(InterviewInfoActivity.class, 0, null);
		ListView toConfirm = list(activity, 0);
		// Tab 0 starts with two interviews waiting to be confirmed.
		waitFor(() -> toConfirm.getAdapter().getCount() == 2);
		Thread.sleep(300); // opening asks for this list twice: let the second answer land before confirming
		ShadowLooper.idleMainLooper();
		assertEquals("软件工程师", text(row(toConfirm, 0), R.id.position));
		assertEquals("星联软件", text(row(toConfirm, 0), R.id.company_name));
		// Confirming the first row moves it out of this tab, leaving the other one.
		row(toConfirm, 0).findViewById(R.id.confirm).performClick();
		waitFor(() -> toConfirm.getAdapter().getCount() == 1);
		assertEquals("Java后端工程师", text(row(toConfirm, 0), R.id.position));

		// Expected row counts per tab after the confirm; index 0 is unused because the loop starts
		// at tab 1, and tab 1 now holds three, including the confirmed interview.
		int[] counts = {0, 3, 1, 1};
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.interview_info_tab_container);
		for (int page = 1; page < 4; page++) {
			tabs.getChildAt(page).performClick();
			ListView list = list(activity, page);
			// Copied into an effectively final local so the lambda can use it.
			int count = counts[page];
			waitFor(() -> list.getAdapter().getCount() == count);
			// The tab header must be marked selected, not only the page switched.
			assertTrue(tabs.getChildAt(page).isSelected());
		}
		assertEquals("软件工程师", text(row(list(activity, 1), 1), R.id.position)); // 5001, today 15:00
	}

	@Test
	public void detailsShowTheInterviewAndCancelEndsIt() throws Exception {
		InterViewDetailsActivity activity = start(InterViewDetailsActivity.class, 2, "5002");
		// The scroll view becomes visible once the details are filled in.
		waitFor(() -> activity.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		assertEquals("普工", text(activity.getWindow().getDecorView(), R.id.position));
		assertEquals("孙主管", text(activity.getWindow().getDecorView(), R.id.contacts));
		assertEquals("芜湖 镜湖区", text(activity.getWindow().getDecorView(), R.id.city));
		assertEquals("取消面试", text(activity.getWindow().getDecorView(), R.id.action));

		activity.findViewById(R.id.relativeLayout1).performClick();
		// The job row and the address row start the job page and the map with the interview's jid
		// and full address.
		assertEquals("3005", next(activity, JobDetailsActivity.class).getString(IntentBundleKey.DATA));
		activity.findViewById(R.id.address_layout).performClick();
		assertEquals("芜湖市镜湖区北京中路5号", next(activity, MyMapActivity.class).getString("address"));

		activity.findViewById(R.id.action).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// A SweetAlertDialog as the latest dialog marks the server's answer to the cancel.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS); // the success note closes, then the page
		assertTrue(activity.isFinishing());
		// The page finishes with DELETE_RESULT_CODE, and the stored interview's state becomes 4.
		assertEquals(Constant.DELETE_RESULT_CODE, shadowOf((Activity) activity).getResultCode());
		assertEquals(4, interview("5002").get("state").getAsInt());
	}

	@Test
	public void commentIsStoredAndNeedsAText() throws Exception {
		InterViewCommentActivity activity = start(InterViewCommentActivity.class, 0, "5005");
		((ViewGroup) activity.findViewById(R.id.company_ratingBar)).getChildAt(3).performClick();
		activity.findViewById(R.id.commit).performClick();
		waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
		// An empty text is refused: the page stays open and no comment is stored.
		assertFalse(activity.isFinishing() || interview("5005").has("comment"));

		((EditText) activity.findViewById(R.id.user_desc)).setText("面试官很专业");
		// The counter shows the characters typed against the 100 limit: 面试官很专业 is six characters,
		// hence 6/100.
		assertEquals("6/100", text(activity.getWindow().getDecorView(), R.id.length_prompt));
		activity.findViewById(R.id.commit).performClick();
		waitFor(activity::isFinishing);
		JsonObject comment = interview("5005").getAsJsonObject("comment");
		assertEquals("面试官很专业", comment.get("content").getAsString());
		assertEquals("4", comment.get("environment_level").getAsString());
		// The interviewer rating was never touched, so it is sent as 1.
		assertEquals("1", comment.get("interviewer_level").getAsString());
		// Commenting also moves the interview to state 4.
		assertEquals(4, interview("5005").get("state").getAsInt());
	}

	@Test
	public void interviewPushShowsTheTipAndOpensTheDetails() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Makes the app's package the top of the running task before the push arrives.
		running(mApp.getPackageName());
		View tip = main.getTabHost().getTabWidget().getChildTabViewAt(1).findViewById(R.id.messagtip);
		String push = "{\"flag\":\"interviewDetail\",\"id\":5001}";
		// The push names interviewDetail with id 5001, and idling the looper lets the receiver's
		// work reach the tab.
		JPushInterface.notifyReceived(mApp, push);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, tip.getVisibility());
		main.getTabHost().setCurrentTab(1);
		// Opening the message tab hides its tip.
		assertEquals(View.INVISIBLE, tip.getVisibility());

		JPushInterface.notifyOpened(mApp, push);
		ShadowLooper.idleMainLooper();
		Intent details = shadowOf(mApp).getNextStartedActivity(); // started over MainActivity, so Back returns to it
		// getNextStartedActivity hands out starts in order, so the details come first and
		// MainActivity second.
		assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
		InterViewDetailsActivity activity = Robolectric.buildActivity(InterViewDetailsActivity.class, details).setup().get();
		waitFor(() -> activity.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
		assertEquals("软件工程师", text(activity.getWindow().getDecorView(), R.id.position));

		// with no task running, the push relaunches the app from the splash, whose first-start guide hands the interview on
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		JPushInterface.notifyOpened(mApp, push);
		ShadowLooper.idleMainLooper();
		Intent launch = shadowOf(mApp).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash gets three seconds of main-looper time before skip is tapped.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		splash.findViewById(R.id.skip).performClick();
		Intent toMain = shadowOf(splash).getNextStartedActivity();
		// The interview id arrives as a string in JPUSH_BUNDLE, though the push carried it as a
		// number.
		assertEquals("5001", toMain.getBundleExtra(Constant.JPUSH_BUNDLE).getString(IntentBundleKey.DATA));
	}

	/** The running task's top activity is in this package (what getRunningTasks reports to the receiver). */
	private void running(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Top");
		// Replaces the shadow's task list with this single task.
		shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private <T extends Activity> T start(Class<T> cls, int status, String iid) {
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		// DATA is an int tab index for the list page but a String iid for the other pages, so its
		// type depends on the target.
		if (iid == null) {
			bundle.putInt(IntentBundleKey.DATA, status); // the list page shown first
		} else {
			bundle.putString(IntentBundleKey.DATA, iid);
		}
		return Robolectric.buildActivity(cls, new Intent(mApp, cls).putExtra(IntentBundleKey.DATA, bundle)).setup().get();
	}

	private static ListView list(FragmentActivity activity, int page) {
		// Idles first so a tab switch has created its fragment before the lookup.
		ShadowLooper.idleMainLooper();
		return (ListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.interview_info_viewpager + ":" + page).getView().findViewById(R.id.listview);
	}

	private static View row(ListView list, int i) {
		// Creates a fresh row view on each call, so clicks go to a new view bound to position i.
		return list.getAdapter().getView(i, null, list);
	}

	private static Bundle next(Activity activity, Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent.getBundleExtra(IntentBundleKey.DATA);
	}

	private JsonObject interview(String iid) {
		// Returns the stored record itself, so later reads see the server's changes; returns null
		// when no interview has that iid.
		for (JsonElement e : mServer.getData().root.getAsJsonArray("interviews")) {
			if (e.getAsJsonObject().get("iid").getAsString().equals(iid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void aListShownAgainIsNotLeftLoading() throws Exception {
		InterviewInfoActivity activity = start(InterviewInfoActivity.class, 1, null);
		ListView waiting = list(activity, 1);
		waitFor(() -> waiting.getAdapter().getCount() == 2);
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.interview_info_tab_container);
		// Revisits the tabs out of order, so each list is shown again after being left.
		for (int page : new int[] {3, 2, 3, 1}) {
			tabs.getChildAt(page).performClick();
			ListView list = list(activity, page);
			waitFor(() -> list.getAdapter().getCount() > 0);
		}
		for (int page = 1; page < 4; page++) {
			tabs.getChildAt(page).performClick();
			ShadowLooper.idleMainLooper();
			View loading = activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.interview_info_viewpager + ":" + page).getView().findViewById(R.id.loading_layout);
			// No page may still show its loading view after being shown again, even if it had
			// loaded before.
			assertEquals("page " + page, View.GONE, loading.getVisibility());
		}
	}
}

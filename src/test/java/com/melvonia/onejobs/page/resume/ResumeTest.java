/*
 * Exercises the resume screens of user 1001 under Robolectric against the server held in mServer.
 * Before each test the config is loaded, user 1001 is saved as the current user, and the simple
 * resume home is built and waited on until it shows the seeded name. Each test clicks an entry on
 * that home, builds the activity the click recorded, fills fields and saves. It then checks the
 * server's stored resume through resume() and often a freshly built home or preview as well. A
 * click only records the started intent, so every next screen is built by hand from that intent.
 */
package com.melvonia.onejobs.page.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.resume.activities.MasterResumeHomeActivity;
import com.melvonia.onejobs.page.resume.activities.ResumeManagerHomeActivity;
import com.melvonia.onejobs.page.resume.activities.ResumePreviewActivity;
import com.melvonia.onejobs.page.resume.activities.SimpleResumeHomeAcitivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The resume homes and editors of user 1001 (seed-resume.json), driven from the simple home. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends ServerTestBase {
	/**
	 * The simple home built fresh for each test; open() reads the intents it starts, so every
	 * editor under test comes from a click on it.
	 */
	private Activity mHome;

	@Before
	public void openSimpleHome() throws Exception {
		// Waits until the sex list is filled, so the screens built afterwards start only once the
		// config load has finished.
		AppInitLoader.getInstance(mApp).onLoadConfig(mApp, true);
		waitFor(() -> !AppInitLoader.getInstance(mApp).getmSexList().isEmpty());
		// The user must be stored before the home is built, since the home loads the current
		// user's resume.
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		// setup() takes the activity through create, start and resume; the name check on the next
		// line then shows that the server's reply has been applied.
		mHome = Robolectric.buildActivity(SimpleResumeHomeAcitivity.class).setup().get();
		waitFor(() -> text(mHome, R.id.name).equals("张三"));
	}

	@Test
	public void choosingMasterInTheWriteChooserIsStored() throws Exception {
		mHome.findViewById(R.id.write).performClick();
		// The write button shows a popup rather than starting a screen; the application shadow
		// hands back the latest popup, which is that chooser.
		PopupWindow chooser = shadowOf(mApp).getLatestPopupWindow();
		chooser.getContentView().findViewById(R.id.master_write).performClick();
		// getNextStartedActivity returns the recorded intent without running it, which is why the
		// master home is built explicitly on the next lines.
		Intent next = shadowOf(mHome).getNextStartedActivity();
		assertEquals(MasterResumeHomeActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(MasterResumeHomeActivity.class, next).setup();
		// Only after the master home is set up does the stored resume's type read "3", so the
		// master choice is what the server keeps.
		waitFor(() -> resume().get("type").getAsString().equals("3"));

		Activity manager = Robolectric.buildActivity(ResumeManagerHomeActivity.class).setup().get();
		TextView master = (TextView) manager.findViewById(R.id.master);
		// A new manager reads the stored choice asynchronously; index 0 is the left drawable,
		// which stays null until the reply has been shown.
		waitFor(() -> master.getCompoundDrawables()[0] != null);
		// getCreatedFromResId tells which drawable resource was set: the lit flag goes on master
		// and the unlit flag on simple.
		assertEquals(R.drawable.resume_light_flag, shadowOf(master.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(R.drawable.resume_not_light_flag,
				shadowOf(((TextView) manager.findViewById(R.id.simple)).getCompoundDrawables()[0]).getCreatedFromResId());
	}

	@Test
	public void baseInfoSavedShowsInTheHomeAndThePreview() throws Exception {
		Activity edit = open(R.id.baseinfo_edit);
		((EditText) edit.findViewById(R.id.name)).setText("李四");
		((EditText) edit.findViewById(R.id.idcard)).setText("34010419950503123X");
		edit.findViewById(R.id.sex).performClick();
		// Item 1 of the sex wheel is stored as sex_str "女", as the assertion below checks.
		pick(1);
		// header_rignt_text is the save action; the test waits for the editor to finish before
		// reading the server.
		edit.findViewById(R.id.header_rignt_text).performClick();
		waitFor(edit::isFinishing);

		assertEquals("女", resume().getAsJsonObject("base").get("sex_str").getAsString());
		Activity home = Robolectric.buildActivity(SimpleResumeHomeAcitivity.class).setup().get();
		waitFor(() -> text(home, R.id.name).equals("李四"));
		assertEquals("女", text(home, R.id.sex));
		assertEquals("34010419950503123X", text(home, R.id.idcard));
		Activity preview = Robolectric.buildActivity(ResumePreviewActivity.class).setup().get();
		waitFor(() -> text(preview, R.id.tv_name).equals("李四"));
		// The row is built straight from the adapter rather than read from the list's children.
		// The seeded company shows that the preview still lists the work history the base-info
		// save left alone.
		assertEquals("合肥某软件公司", ((TextView) ((ListView) preview.findViewById(R.id.work_list)).getAdapter()
				.getView(0, null, preview.findViewById(R.id.work_list)).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void baseInfoEditsSurviveTheTripToThePhoneBinding() throws Exception {
		mHome.findViewById(R.id.baseinfo_edit).performClick();
		Intent next = shadowOf(mHome).getNextStartedActivity();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		Activity edit = controller.get();
		((EditText) edit.findViewById(R.id.name)).setText("李四");
		edit.findViewById(R.id.modify).performClick();
		Intent bind = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The result is delivered between pause and resume, the order a real return from the
		// binding screen takes. The name typed before leaving must still be there after onResume.
		controller.pause();
		shadowOf(edit).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("phone", "13700000003"));
		controller.resume();

		assertEquals("李四", text(edit, R.id.name));
		// The phone from the result is shown in the contacts field.
		assertEquals("13700000003", text(edit, R.id.contacts));
	}

	@Test
	public void aRequiredFieldLeftEmptyIsRefused() throws Exception {
		Activity edit = open(R.id.baseinfo_edit);
		((EditText) edit.findViewById(R.id.idcard)).setText("34010419950503123X");
		((EditText) edit.findViewById(R.id.name)).setText("");
		edit.findViewById(R.id.header_rignt_text).performClick();

		// Saving with an empty name shows the real-name hint, keeps the editor open and stores
		// nothing. Even the idcard typed just before stays "" on the server.
		assertEquals(edit.getString(R.string.user_register_real_name_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("", resume().getAsJsonObject("base").get("idcard").getAsString());
	}

	@Test
	public void theIntentionChosenWithTheWheelsIsSaved() throws Exception {
		Activity edit = open(R.id.opinion_edit);
		edit.findViewById(R.id.status).performClick();
		// Item 0 of the status wheel is stored as "离职,随时到岗".
		pick(0);
		edit.findViewById(R.id.salary).performClick();
		// The salary chooser has two wheels; items 3 and 1 give the stored range "5000-7000".
		pick(3, 1);
		edit.findViewById(R.id.position_hidden).performClick();
		// the search opens on the current position and looks it up; one look-up runs at a time
		ListView found = (ListView) edit.findViewById(R.id.listview);
		// The first look-up must have answered with job type 101 before anything is typed, so the
		// typed text starts its own look-up.
		waitFor(() -> found.getAdapter().getCount() == 1 && "101".equals(jobtype(found)));
		((EditText) edit.findViewById(R.id.position)).setText("Android");
		waitFor(() -> "103".equals(jobtype(found)));
		// The clicked row is built from the adapter, as for the preview list; item 0 is the
		// Android job with type 103.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		edit.findViewById(R.id.header_rignt_text).performClick();
		waitFor(edit::isFinishing);

		JsonObject wanna = resume().getAsJsonObject("wanna");
		assertEquals("离职,随时到岗", wanna.get("jobstatus_str").getAsString());
		assertEquals("5000-7000", wanna.get("salary").getAsString());
		assertEquals("Android开发工程师", wanna.get("job").getAsString());
		assertEquals("103", wanna.get("jobtype").getAsString());
	}

	@Test
	public void theSelfDescriptionIsSaved() throws Exception {
		Activity edit = open(R.id.introduce_edit);
		((EditText) edit.findViewById(R.id.desc)).setText("踏实肯干");
		edit.findViewById(R.id.header_rignt_text).performClick();
		waitFor(edit::isFinishing);

		assertEquals("踏实肯干", resume().getAsJsonObject("base").get("description").getAsString());
		Activity home = Robolectric.buildActivity(SimpleResumeHomeAcitivity.class).setup().get();
		waitFor(() -> text(home, R.id.introduce_text).equals("踏实肯干"));
	}

	/** Clicks the home's entry and builds the editor it starts. */
	private Activity open(int entry) throws Exception {
		mHome.findViewById(entry).performClick();
		Intent next = shadowOf(mHome).getNextStartedActivity();
		// Class.forName returns Class<?>, hence the unchecked cast.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Turns the wheels of the chooser just shown to these items and confirms. */
	private void pick(int... items) {
		PopupWindow chooser = shadowOf(mApp).getLatestPopupWindow();
		// Argument i turns wheel i, so pick(3, 1) sets the first wheel to item 3 and the second to
		// item 1. A third argument would run past this array.
		int[] wheels = {R.id.id_datas, R.id.id_datas2};
		for (int i = 0; i < items.length; i++) {
			((WheelView) chooser.getContentView().findViewById(wheels[i])).setCurrentItem(items[i]);
		}
		chooser.getContentView().findViewById(R.id.confirm).performClick();
	}

	private static String jobtype(ListView list) {
		// Reads the adapter's first item, which the callers' waits expect to be the only one.
		return ((com.melvonia.onejobs.bean.jobs.Job) list.getAdapter().getItem(0)).getJobtype();
	}

	private JsonObject resume() {
		// Reads the server's live data on each call, so a value written by a save is seen without
		// reloading.
		return mServer.getData().root.getAsJsonObject("resumes").getAsJsonObject("1001");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

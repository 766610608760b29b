/*
 * Runs each resume section's list screen and editor against the server data for user 1001.
 * addEditDelete takes one section through add, edit and delete. open taps a button, builds the
 * activity that the tap started for a result and keeps that intent in mStarted. finishInto waits
 * for the editor to finish and feeds its result back to the list under that same intent. Other
 * tests cover the works image upload and its failures, the refusal of empty fields, and an editor
 * rebuilt by recreate.
 */
package com.melvonia.onejobs.page.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvonia.onejobs.server.UploadApi;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.common.activities.ImagePagerActivity;
import com.melvonia.onejobs.page.resume.activities.EduExperienceEditAcitivity;
import com.melvonia.onejobs.page.resume.activities.EduExperienceListEditActivity;
import com.melvonia.onejobs.page.resume.activities.ProExperienceListEditActivity;
import com.melvonia.onejobs.page.resume.activities.SelfIntroListEditActivity;
import com.melvonia.onejobs.page.resume.activities.SkillListEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorkExperienceListEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorksEditActivity;
import com.melvonia.onejobs.page.resume.activities.WorksListEditActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.filter.SortModel;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The resume sections' list and edit screens against the back-end replacement: add, edit, delete, checks, images. */
@RunWith(RobolectricTestRunner.class)
public class ResumeSectionsTest extends ServerTestBase {
	/**
	 * Intent of the screen last opened by open, handed back as the request by finishInto. Each
	 * open overwrites it, so a result must be delivered before the next open.
	 */
	private Intent mStarted;

	/**
	 * Lets a lambda fill an editor while throwing checked exceptions, such as the
	 * InterruptedException from waitFor.
	 */
	interface Fill {
		void fill(Activity edit) throws Exception;
	}

	@Before
	public void login() {
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		mServer.getData().root.remove("resumes"); // the seed user starts with no resume here
	}

	@Test
	public void education() throws Exception {
		// The degree picker below draws on AppInitLoader's degree list, so the test waits until it
		// is filled.
		waitFor(() -> !AppInitLoader.getInstance(mApp).getmDegreeList().isEmpty());
		// Besides the fill, the arguments say the row's name shows the chosen school and that the
		// depart field, edited later, appears in the row's major_name text.
		addEditDelete(EduExperienceListEditActivity.class, "education", edit -> {
			((EditText) edit.findViewById(R.id.name)).setText("安徽");
			ListView schools = (ListView) edit.findViewById(R.id.listview);
			// Typing the name filters the school list, which must narrow to exactly one entry,
			// 安徽大学, before the tap.
			waitFor(() -> schools.getCount() == 1 && ((SortModel) schools.getItemAtPosition(0)).getName().equals("安徽大学"));
			shadowOf(schools).performItemClick(0);
			pick(edit, R.id.degreen);
			pick(edit, R.id.stime);
			pick(edit, R.id.etime);
			((EditText) edit.findViewById(R.id.depart)).setText("计算机");
			((EditText) edit.findViewById(R.id.desc)).setText("学生会");
		}, "安徽大学", R.id.depart, R.id.major_name);
	}

	@Test
	public void workExperience() throws Exception {
		addEditDelete(WorkExperienceListEditActivity.class, "experience", edit -> {
			((EditText) edit.findViewById(R.id.name)).setText("合肥软件公司");
			((EditText) edit.findViewById(R.id.position)).setText("工程师");
			pick(edit, R.id.salary);
			pick(edit, R.id.stime);
			pick(edit, R.id.etime);
			((EditText) edit.findViewById(R.id.desc)).setText("写代码");
		}, "合肥软件公司", R.id.position, R.id.position_name);
	}

	@Test
	public void project() throws Exception {
		addEditDelete(ProExperienceListEditActivity.class, "project", edit -> {
			((EditText) edit.findViewById(R.id.name)).setText("招聘系统");
			((EditText) edit.findViewById(R.id.cname)).setText("合肥软件公司");
			((EditText) edit.findViewById(R.id.position)).setText("组长");
			pick(edit, R.id.stime);
			pick(edit, R.id.etime);
			((EditText) edit.findViewById(R.id.desc)).setText("后台");
		}, "招聘系统", R.id.position, R.id.position_name);
	}

	@Test
	public void selfIntroduction() throws Exception {
		addEditDelete(SelfIntroListEditActivity.class, "description", edit -> {
			// The introduction's title is picked, not typed, and the default choice is what the
			// row then shows.
			pick(edit, R.id.name);
			((EditText) edit.findViewById(R.id.desc)).setText("踏实");
		}, "自我评价", R.id.desc, R.id.desc);
	}

	@Test
	public void skill() throws Exception {
		// The row joins the skill name and the chosen status text with a colon, for example Java:
		// followed by the first status text.
		addEditDelete(SkillListEditActivity.class, "skill", edit -> {
			((EditText) edit.findViewById(R.id.name)).setText("Java");
			edit.findViewById(R.id.skill_status1).performClick();
		}, "Java:" + mApp.getString(R.string.resume_skill_status_text1), R.id.name, R.id.name);
	}

	/** Works: a bad link is refused; a picked photo is uploaded, kept by the server, served back and shown. */
	@Test
	public void worksImageUploadedAndShown() throws Exception {
		Activity list = list(WorksListEditActivity.class);
		Activity edit = open(list, list.findViewById(R.id.bottom));
		((EditText) edit.findViewById(R.id.name)).setText("作品一");
		((EditText) edit.findViewById(R.id.desc)).setText("海报");
		((EditText) edit.findViewById(R.id.linkUrl)).setText("不是网址");
		// A link that is not a URL is refused with the screen's error toast. The editor stays open
		// so the field can be corrected and saved again.
		save(edit);
		assertEquals(edit.getString(R.string.user_register_weburl_error_hint), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.linkUrl)).setText("http://www.example.com/works");

		GridView grid = (GridView) edit.findViewById(R.id.gridview);
		// The path is relative to the directory the tests run in.
		pickPhoto(edit, new File("stubs/server/files/logo.png"));
		// One picked photo gives two tiles, while the list row later shows one image, so the
		// editor's grid keeps one tile beside the pictures.
		assertEquals(2, grid.getAdapter().getCount());
		save(edit);
		finishInto(list, edit);

		JsonObject works = stored("product").get(0).getAsJsonObject();
		assertEquals("作品一", works.get("productname").getAsString());
		String url = works.getAsJsonArray("imgUrls").get(0).getAsJsonObject().get("imgurl").getAsString();
		// The kept bytes are looked up by the file name in the works record. The same bytes must
		// come back from imgurl, showing the server both kept and serves the picture.
		byte[] kept = UploadApi.stored(mServer.getData(), works.getAsJsonArray("imgUrls").get(0).getAsJsonObject().get("file").getAsString());
		assertTrue(kept.length > 0);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(java.util.Arrays.equals(kept, in.readAllBytes()));
		}
		GridView images = (GridView) row(list).findViewById(R.id.gridview);
		assertEquals(1, images.getCount());
		shadowOf(images).performItemClick(0);
		Intent viewer = shadowOf(list).getNextStartedActivity();
		// Building the viewer from the intent the row's image click started shows 1/1 for a single
		// image.
		Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
		assertEquals("1/1", ((TextView) pager.findViewById(R.id.num_gallery)).getText().toString());
	}

	/** Works: a picked photo that can't be uploaded (upload server unreachable) closes the progress and keeps the editor open. */
	@Test
	public void worksUploadFailureClosesTheProgress() throws Exception {
		Activity edit = worksEditWithPhoto(new File("stubs/server/files/logo.png"));
		// With the server stopped before saving, the upload fails. The progress dialog must still
		// appear first, then close, and the editor must stay open.
		mServer.stop();
		save(edit);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		assertFalse(edit.isFinishing());
	}

	/** Works: a picked file that is no image closes the progress instead of crashing the upload. */
	@Test
	public void worksPhotoNotAnImageClosesTheProgress() throws Exception {
		// Robolectric's BitmapFactory accepts any bytes by default; turning that off makes the
		// text file fail to decode.
		org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
		File text = File.createTempFile("notes", ".png");
		Files.write(text.toPath(), "no image".getBytes("UTF-8"));
		Activity edit = worksEditWithPhoto(text);
		save(edit);
		// Runs queued main-thread work so the screen reacts to the failed decode before the dialog
		// is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(edit.isFinishing());
	}

	private Activity worksEditWithPhoto(File source) throws Exception {
		Activity list = list(WorksListEditActivity.class);
		Activity edit = open(list, list.findViewById(R.id.bottom));
		((EditText) edit.findViewById(R.id.name)).setText("作品一");
		((EditText) edit.findViewById(R.id.desc)).setText("海报");
		((EditText) edit.findViewById(R.id.linkUrl)).setText("http://www.example.com/works");
		pickPhoto(edit, source);
		return edit;
	}

	/** Picks a copy of source through the works editor's first image tile and the photo wall. */
	private static void pickPhoto(Activity edit, File source) throws Exception {
		GridView grid = (GridView) edit.findViewById(R.id.gridview);
		// Clicking the img of a freshly built tile for position 0 opens the photo popup.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img).performClick();
		shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent wall = shadowOf(edit).getNextStartedActivityForResult().intent;
		File photo = File.createTempFile("photo", ".png");
		// The source is copied to a temp file so the fixture itself is never handed to the editor.
		Files.copy(source.toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getPath());
		// Answers the wall's start under PHOTO_RESULT with the paths list, as the wall itself
		// would reply.
		shadowOf(edit).receiveResult(wall, Constant.PHOTO_RESULT, new Intent().putStringArrayListExtra("paths", paths));
	}

	/** Empty fields are refused with the screen's message and nothing is sent. */
	@Test
	public void emptyFieldsRefused() {
		Activity list = list(WorkExperienceListEditActivity.class);
		Activity edit = open(list, list.findViewById(R.id.bottom));
		((EditText) edit.findViewById(R.id.name)).setText("合肥软件公司");
		// Only the name is filled, so the save must be refused.
		save(edit);
		ShadowLooper.idleMainLooper();
		assertEquals(edit.getString(R.string.user_register_input_error_hint), ShadowToast.getTextOfLatestToast());
		// No resumes key means nothing was sent, since login removed it before the test.
		assertTrue(!edit.isFinishing() && !mServer.getData().root.has("resumes"));
	}

	/** A recreated editor shows one form, and back reaches it and closes the screen. */
	@Test
	public void recreatedEditorShowsOneForm() {
		Activity list = list(EduExperienceListEditActivity.class);
		list.findViewById(R.id.bottom).performClick();
		ActivityController<EduExperienceEditAcitivity> c = Robolectric.buildActivity(EduExperienceEditAcitivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup();
		// recreate destroys and rebuilds the activity. The content view must then hold one child,
		// not a second form stacked on the first.
		c.recreate();
		assertEquals(1, ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildCount());
		// Pending main-thread work runs first so the rebuilt screen is settled before back is
		// pressed.
		ShadowLooper.idleMainLooper();
		c.get().onBackPressed(); // closes the school list where it shows
		c.get().onBackPressed();
		assertTrue(c.get().isFinishing());
	}

	/** Adds through the list's add button (fill fills the editor) and checks the row's first text, edits the
	 * field editId to "改过" and checks the row's rowId, then deletes: the list closes, the server keeps none. */
	private void addEditDelete(Class<? extends Activity> cls, String key, Fill fill, String shown,
			int editId, int rowId) throws Exception {
		Activity list = list(cls);
		Activity edit = open(list, list.findViewById(R.id.bottom));
		fill.fill(edit);
		save(edit);
		finishInto(list, edit);
		assertEquals(shown, ((TextView) row(list).findViewById(R.id.name)).getText().toString());
		// One stored entry after the add and again after the edit shows the edit replaced the
		// entry instead of adding another.
		assertEquals(1, stored(key).size());

		// The row's edit button opens the editor for that item, and mStarted now holds this new
		// intent.
		edit = open(list, row(list).findViewById(R.id.edit));
		((EditText) edit.findViewById(editId)).setText("改过");
		save(edit);
		finishInto(list, edit);
		assertTrue(((TextView) row(list).findViewById(rowId)).getText().toString().contains("改过"));
		assertEquals(1, stored(key).size());

		edit = open(list, row(list).findViewById(R.id.edit));
		// In an existing item's editor the bottom button deletes, after the dialog's confirm.
		edit.findViewById(R.id.bottom).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		finishInto(list, edit);
		// Deleting the only item closes the list screen itself, while the server keeps an empty
		// array.
		assertTrue(list.isFinishing());
		assertEquals(0, stored(key).size());
	}

	/** The list screen as the resume home opens it: the items (none here) in a bundle under DATA. */
	private Activity list(Class<? extends Activity> cls) {
		Bundle bundle = new Bundle();
		// An empty parcelable list under DATA makes the list start with no items, as for a section
		// with nothing in it.
		bundle.putParcelableArrayList(IntentBundleKey.DATA, new ArrayList<Parcelable>());
		return Robolectric.buildActivity(cls, new Intent(mApp, cls).putExtra(IntentBundleKey.DATA, bundle)).setup().get();
	}

	/** Taps v and opens the screen the tap started for a result. */
	private Activity open(Activity host, View v) {
		v.performClick();
		// Only starts made for a result are seen here; a plain start leaves the result null, and
		// this line then throws NullPointerException.
		mStarted = shadowOf(host).getNextStartedActivityForResult().intent;
		try {
			// The class is loaded by the name in the intent, so one helper opens any screen, and a
			// missing class becomes an AssertionError.
			return Robolectric.buildActivity(Class.forName(mStarted.getComponent().getClassName()).asSubclass(Activity.class), mStarted).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void save(Activity edit) {
		edit.findViewById(R.id.header_rignt_text).performClick();
	}

	/** Waits until the editor closes, then hands its result to the list. */
	private void finishInto(Activity list, Activity edit) throws InterruptedException {
		waitFor(edit::isFinishing);
		// The result is delivered with mStarted as the request, so the list takes it as the answer
		// to the start it made.
		shadowOf(list).receiveResult(mStarted, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Runs the work the result queued so the list has updated or closed before the checks.
		ShadowLooper.idleMainLooper();
	}

	/** Taps the field and confirms its picker's current choice. */
	private static void pick(Activity edit, int id) {
		edit.findViewById(id).performClick();
		// The confirm button sits in the popup this click opened, and confirming keeps the
		// picker's default choice.
		shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
	}

	private static View row(Activity list) {
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// Builds row 0 afresh with a null convertView, so the list need not be laid out; only the
		// first item is checked this way.
		return lv.getAdapter().getView(0, null, lv);
	}

	private JsonArray stored(String key) {
		// Gson returns null for an absent key, so a missing resumes or 1001 entry ends in
		// NullPointerException here.
		return mServer.getData().root.getAsJsonObject("resumes").getAsJsonObject("1001").getAsJsonArray(key);
	}
}

/*
 * Checks that entries saved through the work-experience and skill editors appear in the resume
 * home screens. editor builds an editor in add mode, and workEditor fills the work form, opening
 * each picker popup and confirming it. save taps the header button and waits for the editor to
 * finish. The homes are then built fresh and their lists polled until rows appear.
 */
package com.melvonia.onejobs.page.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.bean.resume.Skill;
import com.melvonia.onejobs.bean.resume.WorkExperience;
import com.melvonia.onejobs.page.resume.activities.MasterResumeHomeActivity;
import com.melvonia.onejobs.page.resume.activities.SkillEditActivity;
import com.melvonia.onejobs.page.resume.activities.StandardResumeHomeActivity;
import com.melvonia.onejobs.page.resume.activities.WorkExperienceEditActivity;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Items added on the section editors show in the resume homes (which reload resumeInfo on resume). */
@RunWith(RobolectricTestRunner.class)
public class ResumeSectionsHomeTest extends ServerTestBase {

	@Test
	public void addedItemsShowInTheResumeHomes() throws Exception {
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		// The work entry is fully saved before the skill editor opens, and both go to user 1001's
		// resume in the server data.
		save(workEditor(-1));
		Activity skill = editor(SkillEditActivity.class);
		((EditText) skill.findViewById(R.id.name)).setText("Java");
		save(skill);

		ListView works = (ListView) Robolectric.buildActivity(StandardResumeHomeActivity.class).setup().get().findViewById(R.id.work_list);
		waitFor(() -> works.getCount() > 0);
		// The new entry is expected last, after whatever the seed resume already lists.
		assertEquals("合肥软件公司", ((WorkExperience) works.getItemAtPosition(works.getCount() - 1)).getCname());
		ListView skills = (ListView) Robolectric.buildActivity(MasterResumeHomeActivity.class).setup().get().findViewById(R.id.skills_list);
		waitFor(() -> skills.getCount() > 0);
		assertEquals("Java", ((Skill) skills.getItemAtPosition(skills.getCount() - 1)).getSkillname());
	}

	@Test
	public void anEndTimeOfPresentIsSaved() throws Exception {
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		// the end-time item after the years 1980..this year
		Activity work = workEditor(Calendar.getInstance().get(Calendar.YEAR) - 1980 + 1);
		assertEquals("至今", ((TextView) work.findViewById(R.id.etime)).getText().toString());
		save(work);
		// The last element of the stored experience array is the entry just saved.
		JsonArray stored = mServer.getData().root.getAsJsonObject("resumes").getAsJsonObject("1001").getAsJsonArray("experience");
		assertEquals("至今", stored.get(stored.size() - 1).getAsJsonObject().get("etime").getAsString());
	}

	/** A filled work experience editor, each picker confirmed as it opens; the end-time wheel turned to endItem unless it is -1. */
	private static Activity workEditor(int endItem) {
		Activity work = editor(WorkExperienceEditActivity.class);
		((EditText) work.findViewById(R.id.name)).setText("合肥软件公司");
		((EditText) work.findViewById(R.id.position)).setText("工程师");
		// Each field opens a picker popup; confirming without turning it keeps the default choice,
		// which is enough for the form to be saved.
		for (int id : new int[] {R.id.salary, R.id.stime, R.id.etime}) {
			work.findViewById(id).performClick();
			// The latest popup is the one this click just opened, so the click has to come first.
			View chooser = shadowOf(work.getApplication()).getLatestPopupWindow().getContentView();
			if (id == R.id.etime && endItem != -1) {
				((WheelView) chooser.findViewById(R.id.id_datas)).setCurrentItem(endItem);
			}
			chooser.findViewById(R.id.confirm).performClick();
		}
		((EditText) work.findViewById(R.id.desc)).setText("写代码");
		return work;
	}

	/** An editor in add mode, as a home opens it for an empty section. */
	private static Activity editor(Class<? extends Activity> cls) {
		// An empty Bundle under DATA gives the editor no item to prefill.
		return Robolectric.buildActivity(cls, new Intent().putExtra(IntentBundleKey.DATA, new Bundle())).setup().get();
	}

	private static void save(Activity edit) throws InterruptedException {
		edit.findViewById(R.id.header_rignt_text).performClick();
		// Saving is asynchronous, so the editor finishing is what shows the save completed.
		waitFor(edit::isFinishing);
	}
}

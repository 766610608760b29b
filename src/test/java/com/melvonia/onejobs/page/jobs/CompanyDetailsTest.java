/*
 * Opens the details of company 501 and checks everything from one activity. The page must list two
 * jobs and show the company name. Tapping the second photo must start ImagePagerActivity at index
 * 1, and the website row must start an ACTION_VIEW intent for the company's URL. Labels are read
 * with JobDetailsTest.text.
 */
package com.melvonia.onejobs.page.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.common.activities.ImagePagerActivity;
import com.melvonia.onejobs.page.jobs.activities.JobsComanyDetailsActivity;
import com.melvonia.onejobs.util.IntentBundleKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Company details (companyDetail): its jobs, its photos in the image viewer, its website. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsTest extends ServerTestBase {

	@Test
	public void showsTheCompanysJobsPhotosAndWebsite() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, "501");
		JobsComanyDetailsActivity a = Robolectric.buildActivity(JobsComanyDetailsActivity.class,
				new Intent().putExtra(IntentBundleKey.DATA, bundle)).setup().get();
		ListView jobs = (ListView) a.findViewById(R.id.listview);
		// The job count is the readiness signal for the rest of the test.
		waitFor(() -> jobs.getAdapter().getCount() == 2);
		assertEquals("广州云途科技有限公司", JobDetailsTest.text(a, R.id.company_name));

		GridView photos = (GridView) a.findViewById(R.id.photo);
		assertEquals(2, photos.getAdapter().getCount());
		// The click passes no view, only position and id 1, and the viewer must receive that
		// position as PICTURE_INDEX.
		photos.performItemClick(null, 1, 1);
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra(IntentBundleKey.PICTURE_INDEX, -1));

		a.findViewById(R.id.company_weburl).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.yuntu-tech.example", web.getDataString());
	}
}

/*
 * Drives the home screen under Robolectric against the test server from ServerTestBase. Setup
 * loads the config, waits until the site list holds 广州, then builds HomeActivity and waits for the
 * first jobs to appear. One test checks the city label, the three job rows and the banner count,
 * and that the keyword button starts SearchActivity. The other opens the city pop-up, taps 合肥 and
 * expects the list to be reloaded with that site's single job. Both tests read the list through
 * jobNames, which keeps only Job items, so rows of other types in the adapter don't count.
 */
package com.melvonia.onejobs.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.page.jobs.activities.SearchActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.view.ViewPagerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: banners, the located city's hot jobs from rencaiMtIndex, and the city pop-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {
	private HomeActivity mActivity;
	private ListView mList;

	@Before
	public void openHome() throws Exception {
		// the site list comes from the config, as after the splash
		AppInitLoader.getInstance(mApp).onLoadConfig(mApp, true);
		StringKey guangzhou = new StringKey();
		guangzhou.setValues("广州");
		// Building the activity before the site list is loaded would leave the city pop-up without
		// 合肥 for the second test.
		waitFor(() -> AppInitLoader.getInstance(mApp).getmSiteList().contains(guangzhou));
		mActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		mList = (ListView) mActivity.findViewById(R.id.listview);
		// Setup finishes only once at least one job is listed, so each test starts from a loaded
		// list.
		waitFor(() -> !jobNames().isEmpty());
	}

	@Test
	public void showsTheLocatedCitysJobsAndTheBanners() throws Exception {
		assertEquals("广州", ((TextView) mActivity.findViewById(R.id.app_home_city_button)).getText().toString());
		List<String> names = jobNames();
		assertEquals(3, names.size());
		assertEquals("Android开发工程师", names.get(0));
		assertTrue(names.contains("普工"));
		ViewPagerWrapper banners = (ViewPagerWrapper) mActivity.findViewById(R.id.vpWrapper);
		assertEquals(2, ((BannerAdapter) banners.getAdapter()).getListSize());

		mActivity.findViewById(R.id.app_home_button_jobsearch_keywords).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void choosingAnotherSiteShowsItsJobs() throws Exception {
		mActivity.findViewById(R.id.app_home_city_button).performClick();
		HomeFragment home = (HomeFragment) mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(home.mPopUpWindow.isShowing());
		GridView sites = (GridView) home.mPopUpWindow.getContentView().findViewById(R.id.gridview);
		// Scans every cell and keeps the last position whose city label reads 合肥.
		int hefei = -1;
		for (int i = 0; i < sites.getAdapter().getCount(); i++) {
			TextView city = (TextView) sites.getAdapter().getView(i, null, sites).findViewById(R.id.city);
			if (city.getText().toString().equals("合肥")) {
				hefei = i;
			}
		}
		sites.performItemClick(sites.getAdapter().getView(hefei, null, sites), hefei, hefei);
		// The switch counts as done once the list holds exactly one job, replacing the three of
		// the located city.
		waitFor(() -> jobNames().size() == 1);

		assertEquals("软件工程师", jobNames().get(0));
		assertEquals("合肥", ((TextView) mActivity.findViewById(R.id.app_home_city_button)).getText().toString());
	}

	/**
	 * Collects the job names in adapter order and skips items that are not Job, so the count
	 * reflects jobs only.
	 */
	private List<String> jobNames() {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = mList.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Job) {
				names.add(((Job) adapter.getItem(i)).getJobname());
			}
		}
		return names;
	}
}

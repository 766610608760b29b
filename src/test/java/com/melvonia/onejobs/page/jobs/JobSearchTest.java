/*
 * Tests the search flow end to end. It covers SearchResultActivity for a keyword with its three
 * filter pop-ups and its load-more footer, and SearchActivity's hot jobs, type-ahead suggestions
 * and history. It also follows JobTypeActivity into its results. Before each test the config is
 * loaded with mAreaCode set to "0", and the test waits for the experience list and the
 * province-city map that the filter pop-ups are built from. Results are compared as ordered lists
 * of jids taken from Job items only. pick clicks a filter entry found by its StringKey value, and
 * popupList reads from the latest pop-up window, which must be showing.
 */
package com.melvonia.onejobs.page.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.jobs.Job;
import com.melvonia.onejobs.bean.jobs.SearchHistory;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.JobTypeActivity;
import com.melvonia.onejobs.page.jobs.activities.SearchActivity;
import com.melvonia.onejobs.page.jobs.activities.SearchResultActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search (hot jobs, history, type-ahead), the results with their filters and paging, and the job-type browser. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest extends ServerTestBase {

	@Before
	public void loadConfig() throws Exception {
		// the filter tables come from the config, as after the splash; no city located
		AppInitLoader loader = AppInitLoader.getInstance(mApp);
		loader.mAreaCode = "0";
		loader.onLoadConfig(mApp, true);
		// Both tables must be filled, or the experience and area pop-ups would have nothing to
		// pick.
		waitFor(() -> !loader.getmSExperienceList().isEmpty() && !loader.getmProvinceCityMap().isEmpty());
	}

	@Test
	public void aKeywordShowsOnlyMatchingJobsAndAnItemOpensItsDetails() throws Exception {
		Activity results = openResults(search("工程师"));
		ListView list = (ListView) results.findViewById(R.id.xlistview);
		waitFor(() -> !jids(list).isEmpty());
		// The expected order is part of the check, since assertEquals on lists compares position
		// by position.
		assertEquals(Arrays.asList("3001", "3004", "3002", "3011"), jids(list));

		// Clicking position 1 must open 3001, the first job in the result list.
		list.performItemClick(null, 1, 0);
		Intent details = shadowOf(results).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("3001", details.getBundleExtra(IntentBundleKey.DATA).getString(IntentBundleKey.DATA));
	}

	@Test
	public void filtersNarrowTheResults() throws Exception {
		Activity results = openResults(search("工程师"));
		ListView list = (ListView) results.findViewById(R.id.xlistview);
		waitFor(() -> jids(list).size() == 4);

		results.findViewById(R.id.sort3).performClick();
		// Experience 3-5年 keeps two of the four jobs: 3002 and 3011.
		pick(popupList(R.id.listview), "3-5年");
		waitFor(() -> jids(list).equals(Arrays.asList("3002", "3011")));

		// no located city: the area filter is the province → city chooser
		results.findViewById(R.id.sort1).performClick();
		pick(popupList(R.id.left_listview), "安徽省");
		pick(popupList(R.id.right_listview), "芜湖市");
		// The area filter combines with the experience filter already chosen, leaving only 3011 in
		// 芜湖市.
		waitFor(() -> jids(list).equals(Arrays.asList("3011")));

		results.findViewById(R.id.sort2).performClick();
		pick(popupList(R.id.listview), "2000-3000");
		// Adding the salary filter leaves nothing, so the empty view is shown.
		waitFor(() -> results.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		// An empty keyword lists every job, so the first page is full at 10 and the 11th comes
		// only from load more.
		Activity results = openResults(search(""));
		ListView list = (ListView) results.findViewById(R.id.xlistview);
		waitFor(() -> jids(list).size() == 10);

		ListAdapter adapter = list.getAdapter();
		// The last adapter row is the load-more footer, and clicking its view asks for the next
		// page.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		waitFor(() -> jids(list).size() == 11);
		assertEquals("3011", jids(list).get(10));
		// The 11th job is appended after the first page rather than replacing it.
		assertEquals("3001", jids(list).get(0));

		// a filter chosen after load-more searches again from page 1
		results.findViewById(R.id.sort3).performClick();
		pick(popupList(R.id.listview), "3-5年");
		// Three jobs, a fresh list well under the 11 loaded before, so the earlier pages are not
		// kept.
		waitFor(() -> jids(list).size() == 3);
	}

	@Test
	public void searchesAreKeptNewestFirstUntilCleared() throws Exception {
		Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		GridViewForScrollView hotGrid = (GridViewForScrollView) search.findViewById(R.id.gridview);
		waitFor(() -> hotGrid.getAdapter().getCount() > 0);
		assertEquals("普工", ((Job) hotGrid.getAdapter().getItem(0)).getJobname());
		hotGrid.performItemClick(null, 0, 0);
		// Tapping a hot job searches for its name as the keyword.
		assertEquals("普工", startedSearch(search).getString(IntentBundleKey.DATA));

		// the search writes 普工 into the box, which asks for its suggestions too
		ListView suggestions = (ListView) search.findViewById(R.id.search_listview);
		waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
		EditText box = (EditText) search.findViewById(R.id.jobsearch_keywords);
		box.setText("焊");
		// The first suggestion for 焊 must be 焊工, with getCount 1.
		waitFor(() -> ((Job) suggestions.getAdapter().getItem(0)).getJobname().equals("焊工"));
		assertEquals("1", ((Job) suggestions.getAdapter().getItem(0)).getCount());
		box.setText("焊工");
		// The IME search action starts the results page just as tapping a hot job does.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("焊工", startedSearch(search).getString(IntentBundleKey.DATA));

		Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.history_listview);
		// A fresh SearchActivity reads the history saved by the earlier one, newest search first.
		assertEquals(Arrays.asList("焊工", "普工"), names(history));
		history.performItemClick(null, 0, 0);
		assertEquals("焊工", startedSearch(again).getString(IntentBundleKey.DATA));

		again.findViewById(R.id.clear_empty).performClick();
		// Clearing goes through the confirm dialog; the history list then empties and its header
		// is hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.GONE, again.findViewById(R.id.search_area_header).getVisibility());
	}

	@Test
	public void aJobTypeOpensItsResults() throws Exception {
		Activity types = Robolectric.buildActivity(JobTypeActivity.class).setup().get();
		ListView right = (ListView) types.findViewById(R.id.right_listview);
		waitFor(() -> right.getAdapter().getCount() > 0);
		// The right-hand list's first row holds a grid of job types, and its first entry is a
		// plain String, not a StringKey.
		GridViewForScrollView grid = (GridViewForScrollView) right.getAdapter().getView(0, null, right).findViewById(R.id.gridview);
		assertEquals("软件工程师", grid.getAdapter().getItem(0));
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(types).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		Bundle bundle = intent.getBundleExtra(IntentBundleKey.DATA);
		// The chosen type travels as mJobtype and its industry as mJobIndustry.
		assertEquals("101", bundle.getString("mJobtype"));
		assertEquals("1", bundle.getString("mJobIndustry"));

		ListView list = (ListView) openResults(intent).findViewById(R.id.xlistview);
		waitFor(() -> !jids(list).isEmpty());
		// The type gives a different set from the 工程师 keyword: 3011 drops out.
		assertEquals(Arrays.asList("3001", "3004", "3002"), jids(list));
	}

	/**
	 * Builds the intent the same way the search page does: the keyword inside a nested bundle
	 * under DATA.
	 */
	private Intent search(String keywords) {
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, keywords);
		return new Intent(mApp, SearchResultActivity.class).putExtra(IntentBundleKey.DATA, bundle);
	}

	private static Activity openResults(Intent intent) {
		return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
	}

	/**
	 * Asserts that the next started activity is the results page and returns its nested bundle.
	 */
	private static Bundle startedSearch(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getBundleExtra(IntentBundleKey.DATA);
	}

	private ListView popupList(int id) {
		// Fails at once if the filter tap opened no pop-up, instead of reading from a pop-up that
		// was already closed.
		assertTrue(shadowOf(mApp).getLatestPopupWindow().isShowing());
		return (ListView) shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/**
	 * Matches by value, so the test doesn't depend on positions; the AssertionError names a value
	 * the pop-up lacks.
	 */
	private static void pick(AbsListView list, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((StringKey) list.getAdapter().getItem(i)).getValues().equals(value)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(value + " not offered");
	}

	/**
	 * Non-Job adapter items are skipped, so only job rows count.
	 */
	private static List<String> jids(ListView list) {
		List<String> jids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Job) {
				jids.add(((Job) list.getAdapter().getItem(i)).getJid());
			}
		}
		return jids;
	}

	/**
	 * Every history row is cast to SearchHistory, so any other item type fails here.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((SearchHistory) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}
}

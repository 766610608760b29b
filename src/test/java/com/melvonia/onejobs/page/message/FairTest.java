/*
 * Checks the fair list for the located site and booking a company's positions at a fair. The list
 * test sets mAreaCode before building FairListActivity and expects exactly one upcoming fair. It
 * then follows that row to FairDetailsActivity, whose WebView must load the page for fair 7001.
 * The booking test logs in, opens OrderFairActivity for company 503 and confirms the dialog on the
 * only position. It then compares the first stored applies record field by field through fields.
 */
package com.melvonia.onejobs.page.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.jobs.activities.OrderFairActivity;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.activities.FairListActivity;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fairs: the list of fairs to come (jobfairList) and booking a company's positions at one (jobfairCompanyInfo, interviewAdd type 4). */
@RunWith(RobolectricTestRunner.class)
public class FairTest extends ServerTestBase {

	@Test
	public void fairListOpensTheFairsPage() throws Exception {
		AppInitLoader.getInstance(mApp).mAreaCode = "1201"; // the located site: Hefei
		FairListActivity a = Robolectric.buildActivity(FairListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 1); // Hefei's past fair and Wuhu's are left out
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("合肥综合人才招聘会", ((TextView) row.findViewById(R.id.name)).getText().toString());

		// The details activity is built from the intent the list started, so its title and URL
		// come from what the row passed on.
		list.performItemClick(row, 0, 0);
		FairDetailsActivity page = Robolectric.buildActivity(FairDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("合肥综合人才招聘会", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
		// Only the path of the URL is checked, so the host does not matter.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().contains("/Jobfair/detail/zphid/7001/"));
	}

	@Test
	public void bookingAPositionIsRecorded() throws Exception {
		SharePreferenceUtils.getInstance(mApp).saveUser("1001", "t-1001-a7c3", "2001");
		Bundle bundle = new Bundle(); // as the job details page sends it: the company, no fair
		bundle.putString(IntentBundleKey.DATA, "503");
		OrderFairActivity a = Robolectric.buildActivity(OrderFairActivity.class, new Intent().putExtra(IntentBundleKey.DATA, bundle)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview);
		// The company's single position being listed is the readiness signal.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("展位号： A12、A13", ((TextView) a.findViewById(R.id.tv_booth)).getText().toString());

		// The row view is taken once and kept, so the later checks watch the same button the
		// booking changes.
		TextView order = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_order);
		order.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// The button being disabled marks the booking as done.
		waitFor(() -> !order.isEnabled());
		assertEquals("已预约", order.getText().toString());
		// get(0) relies on the store holding no earlier applies, so the booking is the first
		// record.
		JsonElement booking = mServer.getData().root.getAsJsonArray("applies").get(0);
		// Going through fields makes the check ignore any other keys the record carries.
		assertEquals("{\"uid\":\"1001\",\"jid\":\"3004\",\"type\":\"4\",\"zphid\":\"7001\"}", fields(booking.getAsJsonObject()));
	}

	/**
	 * Copies the four keys in a fixed order so toString gives a stable string to compare; a
	 * missing key becomes a JSON null.
	 */
	private static String fields(JsonObject apply) {
		JsonObject o = new JsonObject();
		for (String key : new String[] {"uid", "jid", "type", "zphid"}) {
			o.add(key, apply.get(key));
		}
		return o.toString();
	}
}

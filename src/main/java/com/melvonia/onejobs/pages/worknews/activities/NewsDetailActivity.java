/*
 * Puts the article extras into the DATA bundle that FairDetailsActivity expects, then lets that
 * activity show the page under the given title.
 */
package com.melvonia.onejobs.pages.worknews.activities;

import android.os.Bundle;

import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.util.IntentBundleKey;

/**
 * 资讯详情: one article, in the in-app web page. The caller gives the article's id (IntentBundleKey.ID)
 * and the page title (IntentBundleKey.NAME). The old code names no article address; the page asked for
 * is the mobile site's, in the form of its other pages (Jobfair/detail/zphid/.., About/Service).
 */
public class NewsDetailActivity extends FairDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FairDetailsActivity reads its title and address from the DATA bundle of the intent.
		Bundle bundle = new Bundle();
		bundle.putString("mZphName", getIntent().getStringExtra(IntentBundleKey.NAME));
		// The id extra is placed in the site's detail path, and the trailing segment marks the
		// request as coming from the Android app.
		bundle.putString("url", "http://m.jobsite.example/News/detail/id/"
				+ getIntent().getStringExtra(IntentBundleKey.ID) + "/from/android");
		// putExtra replaces any DATA bundle the caller may have set.
		getIntent().putExtra(IntentBundleKey.DATA, bundle);
		// Has to run after the bundle is in place, because the parent reads it during this call.
		super.onCreate(savedInstanceState);
	}
}

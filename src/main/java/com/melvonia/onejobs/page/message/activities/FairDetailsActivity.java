/*
 * Builds the page address from the intent's bundle, sets the header title with a fallback string,
 * configures a WebView to fit the page to the screen with JavaScript on and zoom off, and loads
 * the address. A non-empty url always wins; only when it is empty is the job fair address built.
 */
package com.melvonia.onejobs.page.message.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.Utility;

/**
 * 应用内网页：招聘会详情，也用于常见问题和用户协议页面。
 * The bundle under IntentBundleKey.DATA holds the title ("mZphName") and either the page's "url"
 * or, for a job fair, its zphid under IntentBundleKey.DATA.
 */
public class FairDetailsActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message_fair_details);
		initView();
	}

	private void initView() {
		// The DATA bundle must be present, because both the url path and the zphid path read from
		// it.
		Bundle bundle = getIntent().getBundleExtra(IntentBundleKey.DATA);
		String title = bundle.getString("mZphName");
		String url = bundle.getString("url");
		// Without a url the page is the job fair named by its zphid, on the same address the home
		// banner opens.
		if (TextUtils.isEmpty(url)) {
			// The zphid and the version code are joined into the path. For example, zphid "12" and
			// version 5 end in "/zphid/12/from/android/version/5". A missing zphid becomes "null".
			url = "http://m.jobsite.example/Jobfair/detail/zphid/" + bundle.getString(IntentBundleKey.DATA)
					+ "/from/android/version/" + Utility.getVersionCode(this);
		}

		TextView titleTv = (TextView) findViewById(R.id.header_title);
		if (TextUtils.isEmpty(title)) {
			titleTv.setText(R.string.message_fair_details_txt);
		} else {
			titleTv.setText(title);
		}
		findViewById(R.id.header_left_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.webview);
		// Together with wide viewport, overview mode zooms a page wider than the screen out to fit
		// its width.
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);// 设置WebView是否支持JavaScript
		mWebView.getSettings().setSupportZoom(false);//不支持变焦
		mWebView.getSettings().setBuiltInZoomControls(false);//不使用内置缩放控件
		// SINGLE_COLUMN moves content into one column the width of the view.
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Links inside the page open in this WebView rather than in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		// Loaded last, after every setting and the client are in place, so the first page already
		// uses them.
		mWebView.loadUrl(url);
	}
}

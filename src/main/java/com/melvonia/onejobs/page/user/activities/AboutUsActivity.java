/*
 * Builds a static page from fragment_about_us: a header with a title and a left icon that closes
 * the activity, and a label that shows the app's version. initView sets everything once, after the
 * layout has been inflated.
 */
package com.melvonia.onejobs.page.user.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.util.Utility;

/**
 * 关于我们：应用图标和当前版本
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because the findViewById calls there return
		// null until it is.
		setContentView(R.layout.fragment_about_us);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.header_title)).setText(R.string.pcenter_about_us_txt);
		findViewById(R.id.header_left_icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The version shown is the installed package's version name.
		TextView versionTv = (TextView) findViewById(R.id.version_code);
		// For an installed version name of 2.1, the label reads V2.1.
		versionTv.setText("V" + Utility.getPackageInfo(this).versionName);
	}
}

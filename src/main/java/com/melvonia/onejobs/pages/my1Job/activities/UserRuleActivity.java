/*
 * Reuses the FairDetailsActivity page to show the user agreement, feeding it a title and address
 * through the intent.
 */
package com.melvonia.onejobs.pages.my1Job.activities;

import android.os.Bundle;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.util.IntentBundleKey;

/**
 * 用户协议: the in-app web page on the user agreement, the page the register screen opens.
 */
public class UserRuleActivity extends FairDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FairDetailsActivity reads its title and address from the DATA bundle of the intent.
		Bundle bundle = new Bundle();
		bundle.putString("mZphName", getString(R.string.user_protocol_suffix));
		bundle.putString("url", "http://m.jobsite.example/About/Service/from/android");
		getIntent().putExtra(IntentBundleKey.DATA, bundle);
		// The keys must match those FairDetailsActivity looks up. The extra is set before
		// super.onCreate so it is present from the start.
		super.onCreate(savedInstanceState);
	}
}

/*
 * Shows one company's details under a header with a back button. onCreate reads the company id
 * from the launching intent and puts it into a new bundle. onInitContent then gives that bundle to
 * the fragment declared in the layout, turns on its phone request and shows it.
 */
package com.melvonia.onejobs.pages.jobs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.jobs.fragment.EnterpriseDetailFragment;
import com.melvonia.onejobs.util.IntentBundleKey;

public class EnterpriseDetailActivity extends BaseActivity {

	private TextView headerTitle;

	private ImageView headerLeftIcon;

	private String mCompanyId;

	private EnterpriseDetailFragment mFragment;

	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_enterprise_details);

		// If the intent has no such extra, mCompanyId is null and the bundle carries null to the
		// fragment.
		mCompanyId = getIntent().getStringExtra(IntentBundleKey.COMPANY_ID);
		mBundle = new Bundle();
		mBundle.putString(IntentBundleKey.COMPANY_ID, mCompanyId);

		onInitContent();
	}

	private void onInitContent() {
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.jobs_enterprise_detail_title);

		headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setImageResource(R.drawable.head_back);
		headerLeftIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The fragment is looked up in the layout set in onCreate, so this must run after
		// setContentView. commitAllowingStateLoss lets the show go through even after the activity
		// state has been saved.
		mFragment = (EnterpriseDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.jobs_enterprise_details);
		mFragment.setArgumentsExtra(mBundle);
		mFragment.setPhoneReq(true);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.show(mFragment);
		ft.commitAllowingStateLoss();
	}

}

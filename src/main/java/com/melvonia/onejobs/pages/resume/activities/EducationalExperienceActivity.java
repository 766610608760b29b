/*
 * Manages the education entries of one resume: it lists them, opens the add screen to add or edit
 * one, and deletes the ticked ones. mList is the shared state. onResume clears it and requestData
 * refills it from the server. The adapter reports ticks through onChecked, which shows the delete
 * icon. onRemoveSelect sends the ticked ids and drops those rows once the server agrees. Every
 * request sends the logged-in user's id from SharePreferenceUtils together with mResumeId.
 */
package com.melvonia.onejobs.pages.resume.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.ResultInfo;
import com.melvonia.onejobs.bean.resume.EducationExperience;
import com.melvonia.onejobs.bizz.api.ApiResume;
import com.melvonia.onejobs.bizz.lib1.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.bizz.parser.resume.EducationExperienceParser;
import com.melvonia.onejobs.net.URLParams;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.resume.adapter.EducationExperienceAdapter;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历之教育经历: the education entries of the resume whose id comes under IntentBundleKey.ID.
 * An entry is added or, tapped, edited in AddEducationalExperienceActivity; ticked entries are
 * deleted from the header.
 */
public class EducationalExperienceActivity extends BaseActivity implements View.OnClickListener,
		EducationExperienceAdapter.OnCheckedCallBack {

	private ImageView mDeleteImg;
	private LoadingLayout mLoadingLayout;
	private ListView mListView;
	private EducationExperienceAdapter mAdapter;
	private List<EducationExperience> mList = new ArrayList<EducationExperience>();
	/**
	 * From the ID extra. It is passed on to the add screen and sent with every request.
	 */
	private String mResumeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_education_experience);
		mResumeId = getIntent().getStringExtra(IntentBundleKey.ID);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so entries added or edited show up.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		requestData();
	}

	private void initView() {
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.resume_manager_education_title);
		ImageView headerLeftIcon = (ImageView) findViewById(R.id.header_left_icon);
		headerLeftIcon.setVisibility(View.VISIBLE);
		headerLeftIcon.setOnClickListener(this);
		mDeleteImg = (ImageView) findViewById(R.id.header_right_more);
		mDeleteImg.setImageResource(R.drawable.ic_delete);
		mDeleteImg.setOnClickListener(this);

		mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.add_layout);
		addLayout.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listview);
		// The activity is the adapter's tick callback, so onChecked is how ticks reach this
		// screen.
		mAdapter = new EducationExperienceAdapter(this, mList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped entry goes along, so the add screen edits it.
				Intent intent = new Intent(EducationalExperienceActivity.this, AddEducationalExperienceActivity.class);
				intent.putExtra(IntentBundleKey.DATA, (EducationExperience) parent.getItemAtPosition(position));
				intent.putExtra(IntentBundleKey.ID, mResumeId);
				startActivity(intent);
			}
		});
	}

	private void requestData() {
		// Shown on each load and dismissed by any result, successful or not.
		mLoadingLayout.showLoading();
		URLParams urlParams = new URLParams();
		// A stored user is required, since getUser() is dereferenced here.
		urlParams.setmParam1(SharePreferenceUtils.getInstance(this).getUser().getId() + "");
		urlParams.setmParam2(mResumeId);
		ApiResume.get_resume_education_experience(this, urlParams, EducationExperienceParser.class.getName(),
				new DataLoadResultCallBack() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(ResultInfo resultInfo) {
						if (isFinishing()) {
							return;
						}
						// Dismissed before the result is checked, so a failed load still ends the
						// loading view. A null result shows no message.
						mLoadingLayout.dissmissLoadingLayout();
						if (resultInfo != null && resultInfo.getmCode() == 1) {
							mList.addAll((List<EducationExperience>) resultInfo.getObject());
							mAdapter.notifyDataSetChanged();
						} else if (resultInfo != null) {
							SmartToast.makeText(EducationalExperienceActivity.this, resultInfo.getmMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.header_left_icon:
				finish();
				break;
			// Without DATA, the add screen gets only the resume id, unlike a row tap.
			case R.id.add_layout:
				Intent intent = new Intent(this, AddEducationalExperienceActivity.class);
				intent.putExtra(IntentBundleKey.ID, mResumeId);
				startActivity(intent);
				break;
			case R.id.header_right_more:
				Dialog builder = new Dialog(this, R.style.MyDialog);
				AlertDialogUtils.displayMyAlertChoice(this, builder, R.string.my_1job_del_collect_title,
						R.string.resume_del_education_message, R.string.confirm, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								onRemoveSelect();
							}
						}, R.string.common_cancel, null);
				builder.show();
				break;
			default:
				break;
		}
	}

	/**
	 * The delete icon shows while at least one entry is ticked.
	 */
	@Override
	public void onChecked() {
		// Stops at the first ticked entry. With no entries, or none ticked, the icon is hidden.
		boolean isSelect = false;
		for (EducationExperience e : mList) {
			if (e.ismIsSelect()) {
				isSelect = true;
				break;
			}
		}
		mDeleteImg.setVisibility(isSelect ? View.VISIBLE : View.GONE);
	}

	// 删除选中的教育经历
	private void onRemoveSelect() {
		// Ids are joined with a trailing comma that is cut off below. For example, entries 12 and
		// 15 give "12,15," and then "12,15".
		StringBuffer idsBuffer = new StringBuffer();
		// Kept final so the callback removes exactly the entries whose ids were sent, even if
		// ticks change while the request runs.
		final List<EducationExperience> selected = new ArrayList<EducationExperience>();
		for (EducationExperience e : mList) {
			if (e.ismIsSelect()) {
				idsBuffer.append(e.getmId()).append(",");
				selected.add(e);
			}
		}
		// This check must come before the trim: with nothing ticked the buffer is empty, and
		// substring(0, -1) would throw.
		if (selected.size() == 0) {
			return;
		}
		URLParams urlParams = new URLParams();
		urlParams.setmParam1(SharePreferenceUtils.getInstance(this).getUser().getId() + "");
		urlParams.setmParam2(idsBuffer.substring(0, idsBuffer.length() - 1));
		urlParams.setmParam3(mResumeId);
		ApiResume.action_delete_education(this, urlParams, CommonParser.class.getName(), new DataLoadResultCallBack() {

			@Override
			public void onResult(ResultInfo resultInfo) {
				if (isFinishing()) {
					return;
				}
				if (resultInfo != null && resultInfo.getmCode() == 1) {
					// Rows leave the list only after the server reports success. On failure they
					// stay, still ticked.
					mList.removeAll(selected);
					mAdapter.notifyDataSetChanged();
					// The icon is hidden directly rather than through onChecked.
					mDeleteImg.setVisibility(View.GONE);
				} else {
					SmartToast.makeText(EducationalExperienceActivity.this, "删除教育经历失败", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}

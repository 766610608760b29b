/*
 * Edits one resume skill, made of a name and one of four level badges, and saves or deletes it
 * through Api.action_resume. onAttach picks up an optional Skill from the host activity's intent.
 * onViewCreated then runs initView, which binds the views and the save action, followed by
 * initData, which fills the form and wires the delete action; initData needs the views initView
 * binds. mLevelStatus is shared by the badge clicks, initData and the save request, and the badges
 * map inversely to levels (first badge = 4, fourth = 1). On a successful server call the fragment
 * sets a result code with a Skill on the activity and finishes it.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.resume.Skill;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.DeleteParam;
import com.melvonia.onejobs.bizz.param.resume.SkillEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class SkillEditFragment extends CommonFragment  implements OnClickListener  {
	
	/**
	 * 传入参数
	 */
	private Skill mInfo;
	/**
	 * Id of the skill being edited, copied from mInfo in initData; it stays null in add mode and
	 * is sent unchanged in both the save and delete requests.
	 */
	private String mId;
	
	private EditText mNameEt;
	private TextView mStatus1Tv,mStatus2Tv,mStatus3Tv,mStatus4Tv;
	
	/**
	 * Nothing is loaded from the network here; the form is filled only from the intent data read
	 * in onAttach.
	 */
	@Override
	public void requestData() {
	}
	
	/* 状态数值: 4 精通 3 熟悉  2 一般   1了解  默认一般*/
	private int mLevelStatus = 2;
	
	/**
	 * 初始化传入参数
	 */
	@SuppressLint("NewApi")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The Skill is read as a Parcelable under IntentBundleKey.DATA inside a bundle stored
		// under that same key; with no bundle, mInfo stays null and the screen works in add mode.
		if(activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null){
			mInfo=activity.getIntent().getBundleExtra(IntentBundleKey
			.DATA).getParcelable(IntentBundleKey.DATA);
		}
	}
	
	/**
	 * 初始化界面传入参数
	 */
	private void initData(View view) {
		// In add mode the delete button is hidden and nothing is prefilled, so no badge is
		// highlighted while mLevelStatus keeps its default of 2.
		if (mInfo == null) {
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		}else{
			view.findViewById(R.id.bottom).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The delete runs only after the user confirms in this dialog, sending
					// "skillDelete" with the user's rid from SharePreferenceUtils and mId.
					Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
					AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title, R.string.common_confirm_delete, R.string.confirm,new OnClickListener(){
	
						@Override
						public void onClick(View v) {
							showProgressDialog();
							Api.action_resume(getActivity(), new DeleteParam(
									getActivity(), "skillDelete",
									SharePreferenceUtils.getInstance(getActivity()).getUser()
											.getmRid(), mId),
											CommonParser.class.getName(),new DataLoadResultCallBack() {
													
												@Override
												public void onResult(ResultInfo resultInfo) {
													// The reply can arrive after the user has left the
													// screen; the UI, including the dialog opened by
													// showProgressDialog, is touched only while the
													// activity exists and the fragment is attached.
													if (getActivity() != null && !isDetached()) {
														mProgressDialog.dismiss();
														// A code of 1 counts as success, and the original
														// mInfo is returned under DELETE_RESULT_CODE so the
														// list screen can remove the matching entry.
														if (resultInfo.getmCode() == 1) {
															Intent intent = new Intent();
															intent.putExtra(IntentBundleKey.DATA, mInfo);
															getActivity().setResult(Constant.DELETE_RESULT_CODE,intent);
															getActivity().finish();
														} else {
															showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
														}
													}
												}
											});
										}
									},R.string.common_cancel, null);
					builder.show();
				}
			});
			// mId is assigned before any click can happen, so the delete listener created above
			// sees the loaded id.
			mId = mInfo.getId();
			// 状态数值: 4 精通 3 熟悉  2 一般   1了解  默认一般
			mLevelStatus = mInfo.getSkilllevel();
			onDisplayTextView(mNameEt, mInfo.getSkillname());
			// Badges are highlighted in reverse order of level, e.g. level 3 highlights
			// mStatus2Tv. A level outside 1..4 highlights nothing but is still kept in
			// mLevelStatus and saved unchanged.
			if(mLevelStatus == 1){
				switchStatus(mStatus4Tv);
			}else if(mLevelStatus == 2){
				switchStatus(mStatus3Tv);
			}else if(mLevelStatus == 3){
				switchStatus(mStatus2Tv);
			}else if(mLevelStatus == 4){
				switchStatus(mStatus1Tv);
			}
		}
	}
	
	/**
	 *      切换状态 
	 */
	private void switchStatus(TextView view) {
		// The chosen badge is drawn white on skill_text_bg, and each of the other three is reset
		// to gray with no background, so exactly one of the four looks selected.
		view.setTextColor(getResources().getColor(R.color.white));
		view.setBackgroundResource(R.drawable.skill_text_bg);
		
		if (view == mStatus1Tv) {
			mStatus2Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus2Tv.setBackground(null);
			mStatus3Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus3Tv.setBackground(null);
			mStatus4Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus4Tv.setBackground(null);
		}else if(view == mStatus2Tv){
			mStatus1Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus1Tv.setBackground(null);
			mStatus3Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus3Tv.setBackground(null);
			mStatus4Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus4Tv.setBackground(null);
		}else if(view == mStatus3Tv){
			mStatus2Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus2Tv.setBackground(null);
			mStatus1Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus1Tv.setBackground(null);
			mStatus4Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus4Tv.setBackground(null);
		}else if(view == mStatus4Tv){
			mStatus2Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus2Tv.setBackground(null);
			mStatus3Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus3Tv.setBackground(null);
			mStatus1Tv.setTextColor(getResources().getColor(R.color.color_ccc_small_gray));
			mStatus1Tv.setBackground(null);
		}
		
	}
	

	/**
	 * 显示非空文本
	 */
	void onDisplayTextView(TextView textView, String values) {
		// Empty values and the literal "-K" leave the field's existing text and color untouched;
		// the gray color is applied only when text is actually set.
		if (!TextUtils.isEmpty(values) && !values.equals("-K")) {
			textView.setText(values);
			textView.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	/**
	 * 提交参数
	 */
	protected boolean isAllowCommit() {
		// Only emptiness is checked, so a name made of spaces passes; the level always has a value
		// because mLevelStatus defaults to 2.
		return !TextUtils.isEmpty(mNameEt.getText().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resume_skill_edit,
				container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first, because initData writes into mNameEt and the badge views that
		// it binds.
		initView(view);
		initData(view);
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_skill_title);
		
		mStatus1Tv = (TextView) view.findViewById(R.id.skill_status1);
		mStatus1Tv.setOnClickListener(this);

		mStatus2Tv = (TextView) view.findViewById(R.id.skill_status2);
		mStatus2Tv.setOnClickListener(this);
		mStatus3Tv = (TextView) view.findViewById(R.id.skill_status3);
		mStatus3Tv.setOnClickListener(this);
		mStatus4Tv = (TextView) view.findViewById(R.id.skill_status4);
		mStatus4Tv.setOnClickListener(this);
		
		
		mNameEt = (EditText) view.findViewById(R.id.name);

		// Saving sends rid, mId, the typed name and the level converted to a string; with mId
		// null, the same call serves an add.
		setRightText(R.string.common_save, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isAllowCommit()) {
					showProgressDialog();
					Api.action_resume(getActivity(), new SkillEditParam()
							.setRid(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid())
							.setId(mId)
							.setSkillName(mNameEt.getText().toString())
							.setLevel("" + mLevelStatus)
							.encapsulationRequestParam(getActivity()),
							CommonParser.class.getName(),
							new DataLoadResultCallBack() {

								@Override
								public void onResult(ResultInfo resultInfo) {
									if (getActivity() != null && !isDetached()) {
										mProgressDialog.dismiss();
										if (resultInfo.getmCode() == 1) {
											// "1" is kept only when parsing the response data
											// throws JSONException; if the data parses but has no
											// "id" key, optString yields an empty string.
											String id = "1";
											try {
												id = new JSONObject(resultInfo.getmData()).optString("id");
												AppLog.Logd("Fly", "id=========" + id);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// A new Skill is built from the form rather than
											// updating mInfo, and it goes back under
											// UPDATE_RESULT_CODE for both add and edit.
											Skill info = new Skill();
											info.setId(id);
											info.setSkilllevel(mLevelStatus);
											info.setSkillname(mNameEt.getText().toString());
											Intent intent = new Intent();
											intent.putExtra(IntentBundleKey.DATA, info);
											getActivity().setResult(Constant.UPDATE_RESULT_CODE,intent);
											getActivity().finish();
										} else {
											showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
										}
									}
								}
							});
				} else {
					// An empty name shows an input error toast and sends no request.
					showSmartToast(R.string.user_register_input_error_hint,
							Toast.LENGTH_LONG);
				}
			}
		});
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// Each badge sets the level that is the reverse of its position, e.g. tapping
		// skill_status2 highlights it and sets mLevelStatus to 3.
		switch (view.getId()) {
		case R.id.skill_status1:
			switchStatus(mStatus1Tv);
			mLevelStatus=4;
			break;
		case R.id.skill_status2:
			switchStatus(mStatus2Tv);
			mLevelStatus=3;
			break;
		case R.id.skill_status3:
			switchStatus(mStatus3Tv);
			mLevelStatus=2;
			break;
		case R.id.skill_status4:
			switchStatus(mStatus4Tv);
			mLevelStatus=1;
			break;
		default:
			break;
		}
	}

}

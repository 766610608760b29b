/*
 * Edits one project-experience entry of a résumé, either a new one or an entry passed in through
 * the hosting activity's intent, and returns the result to the calling activity. onAttach reads
 * the optional entry. onViewCreated then binds the views and pickers and, if an entry exists,
 * fills the fields and enables the bottom delete action. Start and end month are chosen through
 * two year/month pop-up wheels that report back through onChange, which keeps mSTime and mETime in
 * "year.month" form. The header's save action checks that every field is filled and sends the edit
 * request; on success it finishes with UPDATE_RESULT_CODE and the rebuilt entry, while the delete
 * action finishes with DELETE_RESULT_CODE and the original entry.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.ProjectExperience;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.DeleteParam;
import com.melvonia.onejobs.bizz.param.resume.ProExperienceEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.widget.CustomDoubleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目经验编辑
 */
public class ProExperienceEditFragment extends CommonFragment implements
		OnClickListener, OnWheelChangeCaLLBack {

	private EditText mNameEt;

	private EditText mPositionTv;

	private TextView mSTimeTv;

	private TextView mETimeTv;

	private EditText mDescEt;

	private EditText mCNameEt;

	private View mView;

	private TextView mPromptLengthTv;

	private RelativeLayout mMainRy;

	/**
	 * Entry being edited, read in onAttach; null means a new entry, which hides the delete button
	 * and leaves mId null.
	 */
	private ProjectExperience mInfo;

	/** 开始年月 */
	private String mSTime;
	/** 结束年月 */
	private String mETime;

	/**
	 * Year/month pickers for the start and end month; both report through onChange, told apart by
	 * the flag passed when each is built.
	 */
	private CustomDoubleRowChoosePopUpWindow mSTimePopUpWindow;
	private CustomDoubleRowChoosePopUpWindow mETimePopUpWindow;

	/**
	 * Server id of the entry, taken from mInfo and sent with the save and delete requests; null
	 * for a new entry.
	 */
	private String mId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The entry is expected as a Parcelable under IntentBundleKey.DATA inside a bundle extra
		// stored under the same key; if the bundle extra is absent, mInfo stays null.
		if (activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null) {
			mInfo = activity.getIntent().getBundleExtra(IntentBundleKey.DATA)
					.getParcelable(IntentBundleKey.DATA);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_resume_pro_experience_edit, container, false);
		mView = view;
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
		// initView must run first because initData writes into the views it looks up.
		initView(view);
		initData(view);
	}

	private void initView(View view) {

		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_project_title);
		setRightText(R.string.common_save, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save request is sent only when isAllowCommit finds all six values non-empty;
				// otherwise an input-error toast is shown and nothing is sent.
				if (isAllowCommit()) {
					showProgressDialog();

					// The request carries the current text of the fields, but the month values
					// come from mSTime and mETime rather than from the TextViews' text.
					Api.action_resume(getActivity(),
							new ProExperienceEditParam()
									.setProjectName(
											mNameEt.getText().toString())
									.setRid(SharePreferenceUtils.getInstance(
											getActivity()).getUser().getmRid())
									.setId(mId)
									.setDescription(
											mDescEt.getText().toString())
									.setEtime(mETime).setStime(mSTime)
									.setActor(mPositionTv.getText().toString())
									.setCname(mCNameEt.getText().toString())
									.encapsulationRequestParam(getActivity()),
							CommonParser.class.getName(),
							new DataLoadResultCallBack() {
								@Override
								public void onResult(ResultInfo resultInfo) {
									// The reply can arrive after the user has left the screen, so
									// the UI is touched only while the fragment is still attached
									// to an activity.
									if (getActivity() != null
											&& !isDetached()) {
										mProgressDialog.dismiss();
										if (resultInfo.getmCode() == 1) {
											// id stays "1" if the reply data is not valid JSON; if
											// it parses but has no "id" key, optString yields an
											// empty string.
											String id = "1";
											try {
												JSONObject obj = new JSONObject(
														resultInfo.getmData());
												id = obj.optString("id");
												AppLog.Logd("Fly", "id=========" + id);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// The entry sent back is rebuilt from the form, so the
											// list screen receives the saved values together with
											// the server id.
											ProjectExperience info = new ProjectExperience();
											info.setProjectname(mNameEt
													.getText().toString());
											info.setCname(mCNameEt.getText()
													.toString());
											info.setId(id);
											info.setDescription(mDescEt
													.getText().toString());
											info.setEtime(mETime);
											info.setActor(mPositionTv.getText()
													.toString());
											info.setStime(mSTime);
											Intent intent = new Intent();
											intent.putExtra(IntentBundleKey.DATA, info);
											// UPDATE_RESULT_CODE is used for both a new and an
											// edited entry; the list screen adds or replaces it
											// accordingly.
											getActivity().setResult(
													Constant.UPDATE_RESULT_CODE,
													intent);
											getActivity().finish();

										} else {
											showSmartToast(
													R.string.operate_failed, Toast.LENGTH_LONG);
										}
									}
								}
							});

				} else {
					showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
				}

			}
		});

		mPositionTv = (EditText) view.findViewById(R.id.position);
		mPositionTv.setOnClickListener(this);
		mCNameEt = (EditText) view.findViewById(R.id.cname);
		mDescEt = (EditText) view.findViewById(R.id.desc);
		mDescEt.addTextChangedListener(new DescChangedListener());
		mETimeTv = (TextView) view.findViewById(R.id.etime);
		mETimeTv.setOnClickListener(this);
		mNameEt = (EditText) view.findViewById(R.id.name);
		mSTimeTv = (TextView) view.findViewById(R.id.stime);
		mSTimeTv.setOnClickListener(this);

		mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);

		// Each picker gets its own map from initTimeMap; the flag constant is what onChange uses
		// to tell which field to fill.
		mSTimePopUpWindow = new CustomDoubleRowChoosePopUpWindow(
				getActivity(), initTimeMap(), this,
				Constant.USER_RESUME_STIME_CHOOSE);
		mETimePopUpWindow = new CustomDoubleRowChoosePopUpWindow(
				getActivity(), initTimeMap(), this,
				Constant.USER_RESUME_ETIME_CHOOSE);

		mMainRy = (RelativeLayout) view.findViewById(R.id.mainRy);
		mMainRy.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if ((mMainRy.getRootView().getHeight() - mMainRy
								.getHeight()) > 100) {
							// 如果两个高度相差100 则判断为键盘弹出了。
							view.findViewById(R.id.bottom).setVisibility(
									View.GONE);
						} else if (mInfo == null) {
							// With no entry loaded, the delete bar also stays hidden after the
							// keyboard closes, matching what initData sets.
							view.findViewById(R.id.bottom).setVisibility(
									View.GONE);
						} else {
							view.findViewById(R.id.bottom).setVisibility(
									View.VISIBLE);
						}
					}
				});

	}

	/**
	 * Builds the picker data: keys "1930" through "2050" in ascending order, kept by the
	 * LinkedHashMap's insertion order, each mapped to the same list of twelve two-digit months.
	 */
	private Map<String, List<String>> initTimeMap() {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();

		List<String> list = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			// Months below 10 get a leading zero, so 3 becomes "03" and 11 stays "11", matching
			// the "year.month" text that onClick splits.
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		for (int j = 1930; j <= 2050; j++) {
			// All 121 year keys share this one list instance.
			map.put("" + j, list);
		}
		return map;
	}

	private void initData(View view) {
		// The bottom view is the delete action; it is hidden for a new entry because no stored
		// entry exists yet.
		if (mInfo == null) {
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.bottom).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog builder = new Dialog(getActivity(),
									R.style.MyDialog);
							// Delete runs only after the user confirms in the dialog; the cancel
							// button gets no listener.
							AlertDialogUtils.displayMyAlertChoice(
									getActivity(),
									builder,
									R.string.user_pcenter_exit_title,
									R.string.common_confirm_delete,
									R.string.confirm,
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											// 确认后删除该项目经验
											showProgressDialog();
											// The delete request names the "projectDelete" action
											// and identifies the entry by the résumé id and mId.
											Api.action_resume(
													getActivity(),
													new DeleteParam(
															getActivity(),
															"projectDelete",
															SharePreferenceUtils
																	.getInstance(
																			getActivity())
																	.getUser()
																	.getmRid(),
															mId),
													CommonParser.class
															.getName(),
													new DataLoadResultCallBack() {
														@Override
														public void onResult(
																ResultInfo resultInfo) {
															if (getActivity() != null
																	&& !isDetached()) {
																mProgressDialog
																		.dismiss();
																if (resultInfo
																		.getmCode() == 1) {
																	// The original mInfo is sent back, not a rebuilt
																	// entry, so the list screen can find and remove the
																	// matching item.
																	Intent intent = new Intent();
																	intent.putExtra(
																			IntentBundleKey.DATA,
																			mInfo);
																	getActivity()
																			.setResult(
																					Constant.DELETE_RESULT_CODE,
																					intent);
																	getActivity()
																			.finish();
																} else {
																	showSmartToast(
																			R.string.operate_failed,
																			Toast.LENGTH_LONG);
																}
															}
														}
													});

										}
									}, R.string.common_cancel, null);
							builder.show();
						}
					});

			// mSTime and mETime are seeded from the entry, so an unchanged entry still passes
			// isAllowCommit without reopening the pickers.
			mSTime = mInfo.getStime();
			mETime = mInfo.getEtime();
			mId = mInfo.getId();

			onDisplayTextView(mNameEt, mInfo.getProjectname());
			onDisplayTextView(mCNameEt, mInfo.getCname());
			onDisplayTextView(mPositionTv, mInfo.getActor());
			onDisplayTextView(mETimeTv, mInfo.getEtime());
			onDisplayTextView(mSTimeTv, mInfo.getStime());
			onDisplayTextView(mDescEt, mInfo.getDescription());
			// Starts the description counter at the stored length; for example, a 250-character
			// description shows "250/1000".
			if (!TextUtils.isEmpty(mInfo.getDescription())) {
				mPromptLengthTv.setText(mInfo.getDescription().length() + "/1000");
			}

		}
	}

	/**
	 * Fills a field and switches it to the gray text color only when the value is non-empty and
	 * not "-K"; otherwise the field keeps its layout defaults.
	 */
	void onDisplayTextView(TextView textView, String values) {
		if (!TextUtils.isEmpty(values)&&!values.equals("-K")) {
			textView.setText(values);
			textView.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	/**
	 * Name, position, company and description come from the fields; the months come from mSTime
	 * and mETime, set either from the entry or by onChange.
	 */
	protected boolean isAllowCommit() {
		return !TextUtils.isEmpty(mNameEt.getText().toString())
				&& !TextUtils.isEmpty(mPositionTv.getText().toString())
				&& !TextUtils.isEmpty(mSTime)
				&& !TextUtils.isEmpty(mETime)
				&& !TextUtils.isEmpty(mCNameEt.getText().toString())
				&& !TextUtils.isEmpty(mDescEt.getText().toString());
	}

	@Override
	public void requestData() {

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
	 * Only the start and end fields are handled here; mPositionTv is registered too but falls to
	 * the default branch.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (id) {
		case R.id.stime:
			// The keyboard is hidden first so it does not cover the centered picker.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			// Existing text is split on "." to preselect the picker; for example, "2015.07" gives
			// year "2015" and month "07", the same form onChange writes.
			if (!TextUtils.isEmpty(mSTimeTv.getText().toString())) {
				String place = mSTimeTv.getText().toString();
				StringTokenizer tokenizer = new StringTokenizer(place, ".");
				String[] str = new String[tokenizer.countTokens()];
				int i = 0;
				while (tokenizer.hasMoreTokens()) {
					str[i] = new String();
					str[i] = tokenizer.nextToken();
					i++;
				}
				mSTimePopUpWindow.setDefaultSelect(str[0], str[1]);
			} else {
				// With no start month yet, the picker opens on January of the current year.
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				mSTimePopUpWindow.setDefaultSelect("" + year, "01");
			}
			mSTimePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

			break;
		case R.id.etime:
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			if (!TextUtils.isEmpty(mETimeTv.getText().toString())) {
				String place = mETimeTv.getText().toString();
				StringTokenizer tokenizer = new StringTokenizer(place, ".");
				String[] str = new String[tokenizer.countTokens()];
				int i = 0;
				while (tokenizer.hasMoreTokens()) {
					str[i] = new String();
					str[i] = tokenizer.nextToken();
					i++;
				}
				mETimePopUpWindow.setDefaultSelect(str[0], str[1]);
			} else {
				// As with the start month, an empty end field opens the picker on January of the
				// current year.
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				mETimePopUpWindow.setDefaultSelect("" + year, "01");
			}
			mETimePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

			break;
		default:
			break;
		}
	}

	/**
	 * keys[0] is the chosen year and keys[1] the month; both the field and the stored value become
	 * "year.month", so "2016" and "03" give "2016.03".
	 */
	@Override
	public void onChange(int flag, StringKey... keys) {
		if (flag == Constant.USER_RESUME_STIME_CHOOSE) {
			mSTime = keys[0].getKey() + "." + keys[1].getKey();
			mSTimeTv.setText(keys[0].getKey() + "." + keys[1].getKey());
			mSTimeTv.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (flag == Constant.USER_RESUME_ETIME_CHOOSE) {
			mETime = keys[0].getKey() + "." + keys[1].getKey();
			mETimeTv.setText(keys[0].getKey() + "." + keys[1].getKey());
			mETimeTv.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	/**
	 * Keeps the "length/1000" counter under the description in step with its text; empty text
	 * shows "0/1000".
	 */
	class DescChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable edit) {
			if (TextUtils.isEmpty(edit.toString())) {
				mPromptLengthTv.setText("0/1000");
			} else {
				mPromptLengthTv.setText(edit.toString().length() + "/1000");
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The counter is updated here as well as in afterTextChanged, so it shows the new
			// length during the same edit.
			if (TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText("0/1000");
			} else {
				mPromptLengthTv.setText(s.toString().length() + "/1000");
			}
		}

	}
}

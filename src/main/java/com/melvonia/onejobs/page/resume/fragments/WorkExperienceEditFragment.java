/*
 * Edits or creates one work-experience entry of a resume. onAttach reads an existing
 * WorkExperience from the host activity's intent; when there is one, initData fills the form and
 * wires the delete bar, and otherwise the form starts blank. Start time, end time and salary are
 * picked from pop-up wheels: onClick preselects the current value, and onChange writes the picked
 * keys into mSTime, mETime, mSalary and their text views. The save button checks isAllowCommit and
 * sends an edit request; on success it returns a rebuilt entry with UPDATE_RESULT_CODE. The delete
 * dialog sends a delete request and returns the original entry with DELETE_RESULT_CODE.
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.WorkExperience;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.DeleteParam;
import com.melvonia.onejobs.bizz.param.resume.WorkExperienceEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.widget.CustomDoubleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkExperienceEditFragment extends CommonFragment implements
		OnClickListener, OnWheelChangeCaLLBack {
	private EditText mNameEt;
	private TextView mSTimeTv;
	private TextView mETimeTv;
	private EditText mPositionTv;
	private TextView mSalaryTv;
	private EditText mDescEt;
	/**
	 * Entry handed in through the intent, or null for a new one. It decides whether the delete bar
	 * can appear and whether save sends an existing id.
	 */
	private WorkExperience mInfo;

	/**
	 * Id of the entry being edited, copied from mInfo in initData. It stays null for a new entry
	 * and is sent as the id in both the save and delete requests.
	 */
	private String mId;
	/**
	 * Picker-backed values in "year.month" form. mETime may also be the single "至今" key.
	 * isAllowCommit checks these fields, not the text views, and save sends them.
	 */
	private String mSTime;
	private String mETime;
	private Calendar calendar;
	/**
	 * Salary as a bare number string such as "5000", without the "元" suffix that the text view
	 * shows.
	 */
	private String mSalary;
	private TextView mDeleteTv;

	private CustomDoubleRowChoosePopUpWindow mSTimePopUpWindow;// 开始时间选择框
	private CustomDoubleRowChoosePopUpWindow mETimePopUpWindow;// 结束时间选择框
	private CustomSingleRowChoosePopUpWindow mSalaryPopUpWindow;// 薪水选择框
	private TextView mPromptLengthTv;
	/**
	 * Root view kept as the anchor when the pop-up pickers are shown.
	 */
	private View mView;
	private RelativeLayout mMainRy;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read here so that mInfo is already set when onViewCreated reaches initData.
		if (activity.getIntent().getBundleExtra(IntentBundleKey.DATA) != null) {
			mInfo = (WorkExperience) activity.getIntent().getBundleExtra(IntentBundleKey.DATA)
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
				R.layout.fragment_resume_work_experience_edit, container, false);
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
		// Order matters: initData uses mDeleteTv and the text views that initView looks up.
		initView(view);
		initData(view);
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	private void initView(final View view) {
		// Must be assigned before the initTimeMap calls below, which read the current year from
		// it. onClick also uses it for the default year.
		calendar = Calendar.getInstance();
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.resume_manager_work_title);
		setRightText(R.string.common_save, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAllowCommit()) {
					showProgressDialog();
					Api.action_resume(
							getActivity(),
							new WorkExperienceEditParam()
									.setCname(mNameEt.getText().toString())
									.setRid(SharePreferenceUtils
											.getInstance(getActivity())
											.getUser().getmRid())
									.setId(mId)
									.setDescription(mDescEt.getText().toString())
									.setEtime(mETime)
									.setStime(mSTime)
									.setSalary(mSalary)
									.setJobname(mPositionTv.getText().toString())
									.encapsulationRequestParam(getActivity()),
							CommonParser.class.getName(),
							new DataLoadResultCallBack() {
								@Override
								public void onResult(ResultInfo resultInfo) {
									// The reply can arrive after the user has left the page, so a
									// detached fragment is not touched.
									if (getActivity() == null
											|| isDetached()) {
										return;
									}
									mProgressDialog.dismiss();
									if (resultInfo.getmCode() == 1) {
										// "1" survives only if parsing throws. org.json's
										// optString gives "" when the "id" key is absent.
										String id ="1";
										try {
											id=new JSONObject(
													resultInfo.getmData())
													.optString("id");
											AppLog.Logd("Fly","id========="+id);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// 更新或者添加成功后,把新的数据返回给上一页
										WorkExperience info = new WorkExperience();
										info.setCname(mNameEt.getText().toString());
										info.setId(id);
										info.setDescription(mDescEt.getText().toString());
										info.setEtime(mETime);
										info.setJobname(mPositionTv.getText().toString());
										info.setSalary(mSalary);
										info.setStime(mSTime);
										Intent intent = new Intent();
										intent.putExtra(IntentBundleKey.DATA, info);
										// The same result code is used whether the entry was added
										// or updated.
										getActivity().setResult(Constant.UPDATE_RESULT_CODE, intent);
										getActivity().finish();
									} else {
										showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
										return;
									}
								}
							});
				} else {
					// Shown when any of the six required values is empty.
					showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
				}
			}
		});
		mPositionTv = (EditText) view.findViewById(R.id.position);
		mPositionTv.setOnClickListener(this);
		mSalaryTv = (TextView) view.findViewById(R.id.salary);
		mSalaryTv.setOnClickListener(this);
		mDescEt = (EditText) view.findViewById(R.id.desc);
		mDescEt.addTextChangedListener(new DescChangedListener());
		mETimeTv = (TextView) view.findViewById(R.id.etime);
		mETimeTv.setOnClickListener(this);
		mNameEt = (EditText) view.findViewById(R.id.name);
		mSTimeTv = (TextView) view.findViewById(R.id.stime);
		mSTimeTv.setOnClickListener(this);
		mDeleteTv = (TextView) view.findViewById(R.id.delete);
		mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);
		// 初始化选择框
		mSTimePopUpWindow = new CustomDoubleRowChoosePopUpWindow(getActivity(),
				initTimeMap(Constant.DATETIME_START), this,
				Constant.USER_RESUME_STIME_CHOOSE);
		mETimePopUpWindow = new CustomDoubleRowChoosePopUpWindow(getActivity(),
				initTimeMap(Constant.DATETIME_END), this,
				Constant.USER_RESUME_ETIME_CHOOSE);
		mSalaryPopUpWindow = new CustomSingleRowChoosePopUpWindow(
				getActivity(), initSalary(), this,
				Constant.USER_REGISTER_EXPECT_SALARY_CHOOSE);
		mMainRy = (RelativeLayout) view.findViewById(R.id.mainRy);
		// Treats a gap of more than 100 px between the root view and mMainRy as an open soft
		// keyboard and hides the bottom bar. For example, a root of 1920 and a main layout of 1100
		// leave a gap of 820, so the bar is hidden. Otherwise the bar is shown only when an
		// existing entry is being edited.
		final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(mMainRy.getRootView().getHeight()-mMainRy.getHeight()>100){
					view.findViewById(R.id.bottom).setVisibility(View.GONE);
				}else{
					if(mInfo==null){
						view.findViewById(R.id.bottom).setVisibility(View.GONE);
					}else{
						view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
					}
				}
				}
		};
		mMainRy.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		
	}

	/**
	 * 初始化薪水
	 * 
	 * @return
	 */
	private List<StringKey> initSalary() {
		// Builds 24 entries from 2000 to 25000 in steps of 1000. For i = 2 the key is "2000" and
		// the value is "2000元".
		List<StringKey> list = new ArrayList<StringKey>();
		for (int i = 2; i <= 25; i++) {
			StringKey key = new StringKey();
			key.setKey(i * 1000 + "");
			key.setValues(i * 1000 + "元");
			list.add(key);
		}
		return list;
	}

	/**
	 * 初始化时间list
	 * 
	 * @param whichtime
	 */
	private Map<String, List<String>> initTimeMap(int whichtime) {
		// LinkedHashMap keeps insertion order, so years appear in ascending order and "至今" comes
		// last. Every year shares the same month list.
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		int year = calendar.get(Calendar.YEAR);
		List<String> list = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			// Zero-padding gives "01" to "12", which matches the "01" default that onClick
			// preselects.
			if (i < 10) {
				list.add("0" + i);
			} else {
				list.add("" + i);
			}
		}
		// The start and end maps both run up to the current year. The end map also offers "至今"
		// after the last year.
		if (whichtime == Constant.DATETIME_START) {
			// Keys run from 1980 to the current year inclusive. The start map has (year − 1980 +
			// 1) keys and the end map has one more.
			for (int j = 1980; j <= year; j++) {
				map.put(j + "", list);
			}
		}
		if (whichtime == Constant.DATETIME_END) {
			for (int j = 1980; j <= year; j++) {
				map.put(j + "", list);
			}
			map.put("至今", list);
		}
		return map;
	}

	/**
	 * 初始化数据
	 * 
	 * @param view
	 */
	private void initData(View view) {
		// A new entry has nothing to delete, so both the delete text and the bottom bar are
		// hidden.
		if (mInfo == null) {
			mDeleteTv.setVisibility(View.GONE);
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		} else {
			// The bottom bar only opens a confirmation dialog; the delete request is sent from the
			// confirm button.
			view.findViewById(R.id.bottom).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							Dialog builder = new Dialog(getActivity(),
									R.style.MyDialog);
							AlertDialogUtils.displayMyAlertChoice(
									getActivity(), builder,
									R.string.user_pcenter_exit_title,
									R.string.common_confirm_delete,
									R.string.confirm, new OnClickListener() {
										@Override
										public void onClick(View v) {
											showProgressDialog();
											// Sends the "experienceDelete" action with the user's
											// rid and this entry's mId.
											Api.action_resume(
													getActivity(),
													new DeleteParam(
															getActivity(),
															"experienceDelete",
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
															if (getActivity() == null
																	|| isDetached()) {
																return;
															}
															mProgressDialog
																	.dismiss();
															if (resultInfo
																	.getmCode() == 1) {
																// Returns the original mInfo rather than the form
																// values, so the list page can find and remove the
																// matching entry.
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
																return;
															}
														}
													});
										}
									}, R.string.common_cancel, null);
							builder.show();
						}
					});
			// Copying these lets the user save without re-picking times or salary.
			mSTime = mInfo.getStime();
			mETime = mInfo.getEtime();
			mSalary = mInfo.getSalary();
			mId = mInfo.getId();
			onDisplayTextView(mNameEt, mInfo.getCname());
			onDisplayTextView(mPositionTv, mInfo.getJobname());
			onDisplayTextView(mETimeTv, mInfo.getEtime());
			onDisplayTextView(mSTimeTv, mInfo.getStime());
			// onDisplayTextView skips "-元", so a "-" salary leaves the view's hint in place.
			onDisplayTextView(mSalaryTv, mInfo.getSalary() + "元");
			onDisplayTextView(mDescEt, mInfo.getDescription());
			if (!TextUtils.isEmpty(mInfo.getDescription())) {
				mPromptLengthTv.setText(mInfo.getDescription().length() + "");
			}
		}
	}

	/**
	 * 设置TextView/EditText的值,颜色
	 * 
	 * @param view
	 * @param values
	 */
	void onDisplayTextView(TextView view, String values) {
		// Empty values and "-元" leave the view untouched, keeping its hint and color. Only real
		// values are set and switched to gray.
		if (!TextUtils.isEmpty(values) && !values.equals("-元")) {
			view.setText(values);
			view.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	/**
	 * 判断输入的信息字段是否正确
	 * 
	 * @return
	 */
	protected boolean isAllowCommit() {
		// True only when name, position, both times, salary and description are all non-empty.
		return (TextUtils.isEmpty(mNameEt.getText().toString())
				|| TextUtils.isEmpty(mPositionTv.getText().toString())
				|| TextUtils.isEmpty(mSTime) || TextUtils.isEmpty(mETime)
				|| TextUtils.isEmpty(mSalary) || TextUtils.isEmpty(mDescEt
				.getText().toString())) ? false : true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
	}

	@Override
	public void onClick(View v) {
		int flag = v.getId();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		String str, place;
		StringTokenizer tokenizer;
		int what = 0;
		switch (flag) {
		case R.id.stime:// 开始时间
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

			// Splits the shown "year.month" text on "." to preselect the wheel. Blank text falls
			// back to the current year and "01".
			if (!TextUtils.isEmpty(mSTimeTv.getText().toString())) {
				place = mSTimeTv.getText().toString();
				tokenizer = new StringTokenizer(place, ".");
				String[] times = new String[tokenizer.countTokens()];
				while (tokenizer.hasMoreTokens()) {
					times[what] = new String();
					times[what++] = tokenizer.nextToken();
				}
				mSTimePopUpWindow.setDefaultSelect(times[0], times[1]);
			} else {
				int year = calendar.get(Calendar.YEAR);
				mSTimePopUpWindow.setDefaultSelect(year + "", "01");
			}
			mSTimePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;
		case R.id.etime:// 结束时间
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			if (!TextUtils.isEmpty(mETimeTv.getText().toString())) {
				place = mETimeTv.getText().toString();
				tokenizer = new StringTokenizer(place, ".");
				String[] times = new String[tokenizer.countTokens()];
				// The "至今" text has one token, so the wheel is preselected at "至今" with month
				// "01".
				if (times.length > 1) {
					while (tokenizer.hasMoreTokens()) {
						times[what] = new String();
						times[what++] = tokenizer.nextToken();
					}
					mETimePopUpWindow.setDefaultSelect(times[0], times[1]);
				} else {
					mETimePopUpWindow.setDefaultSelect("至今", "01");
				}
			} else {
				int year = calendar.get(Calendar.YEAR);
				mETimePopUpWindow.setDefaultSelect(year + "", "01");
			}
			mETimePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;
		case R.id.salary:// 薪水
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			if (!TextUtils.isEmpty(mSalaryTv.getText().toString())) {
				str = mSalaryTv.getText().toString();
				// Drops the last character, the "元" suffix, and adds it back. For example, "5000元"
				// becomes "5000" and then "5000元", matching a value in the salary list.
				str = str.substring(0, str.length() - 1);
				mSalaryPopUpWindow.setDefaultSelect(str + "元");
			}
			mSalaryPopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onChange(int flag, StringKey... target) {
		if (flag == Constant.USER_REGISTER_EXPECT_SALARY_CHOOSE) {
			// The field keeps the number without "元"; the text view adds the suffix back for
			// display.
			mSalary = target[0].getKey().replace("元", "");
			mSalaryTv.setText(target[0].getKey().replace("元", "") + "元");
			mSalaryTv.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (flag == Constant.USER_RESUME_STIME_CHOOSE) {
			// Joins the year key and the month key with ".", so a year key and month "07" give
			// "year.07".
			mSTime = target[0].getKey() + "." + target[1].getKey();
			mSTimeTv.setText(target[0].getKey() + "." + target[1].getKey());
			mSTimeTv.setTextColor(getResources().getColor(R.color.color_gray));
		} else if (flag == Constant.USER_RESUME_ETIME_CHOOSE) {
			// Picking "至今" ignores the month, so mETime holds the single key. This matches the
			// one-token case in onClick.
			if ("至今".equals(target[0].getKey())) {
				mETime = target[0].getKey();
				mETimeTv.setText(target[0].getKey());
			} else {
				mETime = target[0].getKey() + "." + target[1].getKey();
				mETimeTv.setText(target[0].getKey() + "." + target[1].getKey());
			}
			mETimeTv.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	/**
	 * Shows the description length as "n/1000". Both callbacks write the same text, and empty text
	 * shows "0/1000".
	 */
	class DescChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText(0 + "/1000");
			} else {
				mPromptLengthTv.setText(s.toString().length() + "/1000");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText(0 + "/1000");
			} else {
				mPromptLengthTv.setText(s.toString().length() + "/1000");
			}
		}

	}
}

/*
 * Edits one education entry of a resume. onAttach takes an existing Education from the host
 * activity's intent, or null for a new entry, and initData fills the form from it. The school
 * field switches between a read-only label and an EditText whose typed text drives a remote school
 * search. Results show in a list that replaces the rest of the form until a row is chosen or the
 * header back button closes it. Degree and years come from wheel pop-ups that report back through
 * onChange. Save validates, posts the fields, returns an Education to the activity with a result
 * code and finishes; delete does the same for existing entries.
 */
package com.melvonia.onejobs.page.resume.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.common.StringKey;
import com.melvonia.onejobs.bean.resume.Education;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.resume.DeleteParam;
import com.melvonia.onejobs.bizz.param.resume.EducationEditParam;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.listener.SchoolSearchResultCallBack;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.adapter.CommonAdapter;
import com.melvonia.onejobs.page.common.adapter.ViewHolder;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.MyInputMethodManager;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.filter.SortModel;
import com.melvonia.onejobs.util.upload.UploadFile;
import com.melvonia.onejobs.util.widget.CustomSingleRowChoosePopUpWindow;
import com.melvonia.onejobs.util.widget.OnWheelChangeCaLLBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 类描述：教育经历编辑界面
*/

public class EduExperienceEditFragment extends CommonFragment implements OnClickListener, OnWheelChangeCaLLBack, SchoolSearchResultCallBack {

	/**
	 * Entry being edited, or null when a new entry is being added; null hides the delete bar and
	 * leaves mId empty.
	 */
	private Education mEducation;
	/**
	 * Latest text of the school EditText, copied into mShoolName and sent as the search keyword.
	 */
	private String keywords;
	private TextView mDegreenTv;
	private EditText mDepartEt;
	private EditText mDescEt;
	private EditText mNameEt;
	/**
	 * Degree key sent to the server; mDegreenTv shows the matching display value instead.
	 */
	private String mDegree;
	/**
	 * Start and end years as strings such as "2012", taken from the year wheels or the loaded
	 * entry.
	 */
	private String mETime;
	private String mSTime;
	/**
	 * Server id of the entry; stays empty for a new entry and is sent with both save and delete.
	 */
	String mId = "";
	private TextView mSTimeTv;
	private TextView mPromptLengthTv;

	private TextView mETimeTv;

	private RelativeLayout mMainRy;
	private CustomSingleRowChoosePopUpWindow mSTimePopUpWindow;
	private CustomSingleRowChoosePopUpWindow mETimePopUpWindow;
	private CustomSingleRowChoosePopUpWindow mDegreePopUpWindow;
	/**
	 * Read-only label that shows the school name outside search mode; tapping it opens the search.
	 */
	private TextView mHiddenNameTv;
	private LinearLayout mOtherLayout;
	private ListView mSearchListView;
	/**
	 * Backing list of mAdapter; it is cleared and refilled in place, so notifyDataSetChanged must
	 * follow each change.
	 */
	private List<SortModel> mFilterDataList = new ArrayList<SortModel>();
	private CommonAdapter<SortModel> mAdapter;

	/**
	 * Allows one school search at a time: cleared when a request starts and set again in
	 * searchSuccess or searcFail. Text typed while a request is outstanding does not start another
	 * request.
	 */
	private boolean mIsIndexReq = true;
	private View mView;
	/**
	 * Id of the picked school; set to "0" whenever the name is typed, and replaced by a list row's
	 * id when one is chosen.
	 */
	private String mSchoolId;
	protected String mShoolName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads the Education parcel nested under the same DATA key in the intent's bundle extra;
		// the outer getBundleExtra must be present.
		mEducation = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getParcelable(IntentBundleKey.DATA);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_resume_edu_edit, container, false);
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
		// initView must run first because initData writes into the views that initView looks up.
		initView(view);
		initData(view);
	}

	private void initData(View view) {
		if (mEducation == null) {
			// A new entry has nothing to delete, so the bottom delete bar stays hidden.
			view.findViewById(R.id.bottom).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.bottom).setOnClickListener(new OnClickListener() {// 删除经历
						@Override
						public void onClick(View v) {
							Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
							// Deletion runs only after the user confirms in the choice dialog;
							// cancel passes a null listener and does nothing more.
							AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.user_pcenter_exit_title, R.string.common_confirm_delete, R.string.confirm,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
												showProgressDialog();
												Api.action_resume(getActivity(), new DeleteParam(getActivity(), "educationDelete", SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid(), mId),
														CommonParser.class.getName(), new DataLoadResultCallBack() {

															@Override
															public void onResult(ResultInfo resultInfo) {
																// The callback can arrive after the user has left
																// the screen, so the activity and dialog are only
																// used while still attached.
																if (getActivity() != null && !isDetached()) {
																	mProgressDialog.dismiss();
																	if (resultInfo.getmCode() == 1) {
																		Intent intent = new Intent();
																		intent.putExtra(IntentBundleKey.DATA, mEducation);
																		// Returns the original entry so the caller can find
																		// and remove it by its data.
																		getActivity().setResult(Constant.DELETE_RESULT_CODE, intent);
																		getActivity().finish();
																	} else {
																		showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
																	}
																}

															}
														});

										}
									}, R.string.common_cancel, null);
							builder.show();
						}

					});

			mSTime = mEducation.getStime();
			mETime = mEducation.getEtime();
			mDegree = mEducation.getDegree();
			mId = mEducation.getId();
			// An existing school is shown in the label, not the EditText, so that opening the
			// editor does not fire a search.
			mNameEt.setVisibility(View.GONE);
			onDisplayTextView(mHiddenNameTv, mEducation.getSchool());// 用于代替editText显示
			mShoolName = mEducation.getSchool();
			mSchoolId = mEducation.getSchid();
			onDisplayTextView(mDegreenTv, mEducation.getDegree_str());
			onDisplayTextView(mETimeTv, mEducation.getEtime());
			onDisplayTextView(mSTimeTv, mEducation.getStime());
			onDisplayTextView(mDepartEt, mEducation.getMajor());
			onDisplayTextView(mDescEt, mEducation.getDescription());
			if (!TextUtils.isEmpty(mEducation.getDescription())) {
				// Shows the loaded description's character count next to the field.
				mPromptLengthTv.setText("" + mEducation.getDescription().length());
			}

		}
	}

	void onDisplayTextView(TextView textView, String values) {
		// Leaves the view unchanged for empty text or the value "-K", so a view that had no value
		// keeps its hint.
		if (!TextUtils.isEmpty(values) && !values.equals("-K")) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(values);
			textView.setTextColor(getResources().getColor(R.color.color_gray));
		}
	}

	private void onStartSearch() {
		mOtherLayout.setVisibility(View.GONE);
		mSearchListView.setVisibility(View.VISIBLE);
		mNameEt.setVisibility(View.VISIBLE);
		mHiddenNameTv.setVisibility(View.GONE);
		// Copies the label text into the EditText; this fires afterTextChanged, which starts a
		// search for that name at once.
		mNameEt.setText(mHiddenNameTv.getText().toString());
		mNameEt.requestFocus();
		Editable etext = mNameEt.getText();
		// Puts the cursor at the end of the copied name so typing continues it.
		Selection.setSelection(etext, etext.length());
		MyInputMethodManager.getInstance().onShowKeyboard(mNameEt);
	}

	private void initView(final View view) {

		// 头部控件初始化
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Header back closes the search list if it is open, otherwise leaves the screen.
				onEndSeach();
			}
		});
		setTitleText(R.string.resume_manager_education_title);
		setRightText(R.string.common_save, new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Saving while the search list is open first returns to the form, keeping the last
				// typed name as the school.
				if (mOtherLayout.getVisibility() != View.VISIBLE) {
					mSearchListView.setVisibility(View.GONE);
					mOtherLayout.setVisibility(View.VISIBLE);
					mHiddenNameTv.setVisibility(View.VISIBLE);
					mNameEt.setVisibility(View.GONE);
				}

				if (isAllowCommit()) {
						showProgressDialog();
						Api.action_resume(getActivity(),
								new EducationEditParam().setDegree(mDegree).setRId(SharePreferenceUtils.getInstance(getActivity()).getUser().getmRid()).setId(mId)
										.setDescription(mDescEt.getText().toString()).setEtime(mETime).setMarjor(mDepartEt.getText().toString()).setSchool(mShoolName)
										.setSchoolId(mSchoolId).setStime(mSTime).encapsulationRequestParam(getActivity()), CommonParser.class.getName(),
								new DataLoadResultCallBack() {
									@Override
									public void onResult(ResultInfo resultInfo) {
										if (getActivity() != null && !isDetached()) {
											mProgressDialog.dismiss();
											if (resultInfo.getmCode() == 1) {
												// Fallback id used only if the response body is not
												// valid JSON; a missing "id" key yields an empty
												// string from optString.
												String id = "1";
												try {
												id = (new JSONObject(resultInfo.getmData())).optString("id");
												AppLog.Logd("Fly", "id=========" + id);
												}catch (JSONException e) {
												e.printStackTrace();
												}
												// Builds the returned entry from the form fields so
												// the caller can show the saved values without
												// reloading.
												Education edu = new Education();
												edu.setDegree(mDegree);
												edu.setDegree_str(mDegreenTv.getText().toString());
												edu.setId(id);
												edu.setDescription(mDescEt.getText().toString());
												edu.setEtime(mETime);
												edu.setMajor(mDepartEt.getText().toString());
												edu.setSchool(mShoolName);
												edu.setStime(mSTime);
												Intent intent = new Intent();
												intent.putExtra(IntentBundleKey.DATA, edu);
												getActivity().setResult(Constant.UPDATE_RESULT_CODE, intent);
												getActivity().finish();
											} else {
												showSmartToast(R.string.operate_failed, Toast.LENGTH_LONG);
											}
											
										}
									}
								});
				}
			}
		});
		mDegreenTv = (TextView) view.findViewById(R.id.degreen);
		mDegreenTv.setOnClickListener(this);
		mDepartEt = (EditText) view.findViewById(R.id.depart);
		mDescEt = (EditText) view.findViewById(R.id.desc);
		mDescEt.addTextChangedListener(new DescChangedListener());
		mETimeTv = (TextView) view.findViewById(R.id.etime);
		mETimeTv.setOnClickListener(this);
		mNameEt = (EditText) view.findViewById(R.id.name);
		mNameEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				keywords = s.toString();
				mHiddenNameTv.setText(keywords);
				mHiddenNameTv.setVisibility(View.GONE);
				// Any typed change drops a previously chosen school id; the typed text itself
				// becomes the school name.
				mSchoolId = "0";
				mShoolName = keywords;
				if (TextUtils.isEmpty(keywords)) {
					// Empty text shows the no-match placeholder row in place of stale results.
					onRefreshSearchIndex(null);
				}
				if (mIsIndexReq) {
					mIsIndexReq = false;
					UploadFile.getInstance().SchoolSearch(EduExperienceEditFragment.this, keywords, EduExperienceEditFragment.this);
				}
			}
		});
		mNameEt.setEnabled(true);

		mSTimeTv = (TextView) view.findViewById(R.id.stime);
		mSTimeTv.setOnClickListener(this);
		mPromptLengthTv = (TextView) view.findViewById(R.id.length_prompt);
		mDegreePopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), AppInitLoader.getInstance(getActivity()).getmDegreeList(), this, Constant.USER_REGISTER_EDUCATION_CHOOSE);
		mSTimePopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), initTimesList(), this, Constant.USER_RESUME_STIME_CHOOSE);
		// The year lists start at 1920 at index 0, so index 95 selects 2015 as the initial wheel
		// position.
		mSTimePopUpWindow.setCurrentItem(95);
		mETimePopUpWindow = new CustomSingleRowChoosePopUpWindow(getActivity(), initTimesList(), this, Constant.USER_RESUME_ETIME_CHOOSE);
		mETimePopUpWindow.setCurrentItem(95);
		mHiddenNameTv = (TextView) view.findViewById(R.id.name_hidden);
		mHiddenNameTv.setOnClickListener(this);
		mOtherLayout = (LinearLayout) view.findViewById(R.id.other_area);
		mSearchListView = (ListView) view.findViewById(R.id.listview);
		mSearchListView.setVisibility(View.GONE);
		mAdapter = new CommonAdapter<SortModel>(getActivity(), mFilterDataList, R.layout.item_common_simple_textview) {
			@Override
			public void convert(ViewHolder holder, SortModel item, int position) {
				holder.setText(R.id.text, item.getName());
			}
		};
		mSearchListView.setAdapter(mAdapter);
		mSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mOtherLayout.setVisibility(View.VISIBLE);
				mSearchListView.setVisibility(View.GONE);
				mHiddenNameTv.setVisibility(View.VISIBLE);
				mNameEt.setVisibility(View.GONE);
				MyInputMethodManager.getInstance().onHideKeyboard(mNameEt);
				SortModel key = (SortModel) parent.getItemAtPosition(position);
				// The placeholder row has id -1 and only closes the list without changing the
				// chosen school.
				if (key.getId() != -1) {
					mSchoolId = "" + key.getId();
					mShoolName = key.getName();
					mHiddenNameTv.setText(key.getName());
				}
			}

		});
		mMainRy = (RelativeLayout) view.findViewById(R.id.mainRy);
		mMainRy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 根视图与布局高度差较大时视为软键盘已弹出
				if (mMainRy.getRootView().getHeight() - mMainRy.getHeight() > 100) {
					view.findViewById(R.id.bottom).setVisibility(View.GONE);
				} else {
					// When the keyboard closes, the bar returns only for an existing entry,
					// matching initData.
					if (mEducation == null) {
						view.findViewById(R.id.bottom).setVisibility(View.GONE);
					}else{
						view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
					}
					
				}
			}
		});

	}

	/**
	 * 数据的有效性验证
	 */
	protected boolean isAllowCommit() {
		boolean flag = true;
		// All six values are required; the school is checked through mShoolName, which is filled
		// by typing or by picking a row, not read from the EditText.
		if ((TextUtils.isEmpty(mShoolName) || 
				TextUtils.isEmpty(mDepartEt.getText().toString()) 
				|| TextUtils.isEmpty(mSTime) ||
				TextUtils.isEmpty(mDescEt.getText().toString()) ||
				TextUtils.isEmpty(mETime) || TextUtils.isEmpty(mDegree))) {
			showSmartToast(R.string.user_register_input_error_hint, Toast.LENGTH_LONG);
			flag = false;
		}
		return flag;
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
		int viewId = v.getId();
		// Each picker first hides the keyboard so the pop-up is not covered.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软件盘
		switch (viewId) {
		case R.id.degreen:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			if (!TextUtils.isEmpty(mDegreenTv.getText().toString())) {
				// Preselects the wheel at the value already shown, so reopening starts where the
				// user left off.
				mDegreePopUpWindow.setDefaultSelect(mDegreenTv.getText().toString());
			}
			mDegreePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;
		case R.id.stime:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			if (!TextUtils.isEmpty(mSTimeTv.getText().toString())) {
				mSTimePopUpWindow.setDefaultSelect(mSTimeTv.getText().toString());
			}
			mSTimePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;
		case R.id.etime:
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			if (!TextUtils.isEmpty(mETimeTv.getText().toString())) {
				mETimePopUpWindow.setDefaultSelect(mETimeTv.getText().toString());
			} else if (!TextUtils.isEmpty(mSTimeTv.getText().toString())) {
				// With no end year yet, the wheel starts two years after the start year, e.g.
				// start "2010" gives "2012".
				int s = Integer.parseInt(mSTimeTv.getText().toString());
				int e = s + 2;
				String select = e + "";
				mETimePopUpWindow.setDefaultSelect(select);
			}
			mETimePopUpWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;

		case R.id.name_hidden:
			onStartSearch();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the year choices 1920 through 2049, 130 entries, with the same text as key and
	 * display value.
	 */
	private List<StringKey> initTimesList() {
		List<StringKey> list = new ArrayList<StringKey>();
		for (int i = 1920; i < 2050; i++) {
			StringKey key = new StringKey();
			key.setKey(i + "");
			key.setValues(i + "");
			list.add(key);
		}
		return list;
	}

	@Override
	public void onChange(int CusPopType, StringKey... keys) {
		if (CusPopType == Constant.USER_REGISTER_EDUCATION_CHOOSE) {
			// Degree stores the key for the request but displays the value text.
			mDegree = keys[0].getKey();
			onDisplayTextView(mDegreenTv, keys[0].getValues());
		} else if (CusPopType == Constant.USER_RESUME_STIME_CHOOSE) {
			mSTime = keys[0].getKey();
			onDisplayTextView(mSTimeTv, mSTime);
		} else if (CusPopType == Constant.USER_RESUME_ETIME_CHOOSE) {
			mETime = keys[0].getKey();
			onDisplayTextView(mETimeTv, mETime);
		}
	}

	@Override
	public void searchSuccess(List<SortModel> list) {
		// Re-enables searching before showing results so the next keystroke can query again.
		mIsIndexReq = true;
		onRefreshSearchIndex(list);
	}

	@Override
	public void searcFail() {
		// A failed request shows the same no-match row as an empty result, with id -1.
		mOtherLayout.setVisibility(View.GONE);
		mIsIndexReq = true;
		mFilterDataList.clear();
		SortModel school = new SortModel();
		school.setName("未匹配到相关学校");
		school.setId(-1);
		mFilterDataList.add(school);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Null or an empty list shows a single no-match row; a non-empty list replaces the rows and
	 * shows the list.
	 */
	private void onRefreshSearchIndex(List<SortModel> list) {
		mFilterDataList.clear();
		if (list != null && list.size() > 0) {
			mOtherLayout.setVisibility(View.GONE);
			mSearchListView.setVisibility(View.VISIBLE);
			mFilterDataList.addAll(list);
		} else {
			mOtherLayout.setVisibility(View.GONE);
			SortModel school = new SortModel();
			school.setName("未匹配到相关学校");
			school.setId(-1);
			mFilterDataList.add(school);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns true when it only closed the open search list, false when it finished the activity.
	 */
	public boolean onEndSeach() {
		boolean isSuccess = false;
		// Hides the keyboard in both cases, before the list closes or the activity finishes.
		MyInputMethodManager.getInstance().onHideKeyboard(mNameEt);
		if (mSearchListView.getVisibility() == View.VISIBLE) {

			mFilterDataList.clear();
			mAdapter.notifyDataSetChanged();
			mSearchListView.setVisibility(View.GONE);
			mOtherLayout.setVisibility(View.VISIBLE);
			mHiddenNameTv.setVisibility(View.VISIBLE);
			mNameEt.setVisibility(View.GONE);
			isSuccess = true;
		} else {
			getActivity().finish();
		}
		return isSuccess;
	}

	/**
	 * Shows the description length against a limit of 500, e.g. 12 characters shows "12/500";
	 * clearing the text leaves the last count shown.
	 */
	class DescChangedListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText(s.toString().length() + "/500");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Repeats the update from afterTextChanged, so the count is set during and after each
			// edit.
			if (!TextUtils.isEmpty(s.toString())) {
				mPromptLengthTv.setText(s.toString().length() + "/500");
			}
		}

	}

}

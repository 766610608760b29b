/*
 * Shows the details of one interview and lets the user confirm, cancel, comment on or delete it.
 * onAttach reads the interview id and a starting status from the host activity's intent, and
 * requestData fetches the details for that id. A successful response fills `details`, and
 * onDisplayData uses the resolved status to choose which action controls and prompt to show.
 * Clicks go through onAction, which picks the API name and the confirmation text. onReqAction then
 * sends the request and shows a success dialog that closes itself after 700 ms. Closing that
 * dialog returns the id to the caller and finishes the activity.
 */
package com.melvonia.onejobs.page.message.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pedant.SweetAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.bean.message.InterviewDetails;
import com.melvonia.onejobs.bizz.api.Api;
import com.melvonia.onejobs.bizz.api.DataLoadResultCallBack;
import com.melvonia.onejobs.bizz.param.message.MessageRequestParam;
import com.melvonia.onejobs.bizz.parser.CommonGsonInfoParser;
import com.melvonia.onejobs.bizz.parser.CommonParser;
import com.melvonia.onejobs.net.ResultInfo;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.jobs.activities.JobDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.JobsComanyDetailsActivity;
import com.melvonia.onejobs.page.jobs.activities.MyMapActivity;
import com.melvonia.onejobs.page.message.activities.InterViewCommentActivity;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ImageLoaderUtil;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.melvonia.onejobs.util.UIHelper;

/**
 * 面试日程--面试详情
 */
public class InterviewDetailsFragment extends CommonFragment implements
		View.OnClickListener {

	/**
	 * Shown only for status 1, where it holds the confirm and cancel pair; mActionLayout2 holds
	 * the single action button used for every other status.
	 */
	private LinearLayout mActionLayout1;
	private LinearLayout mActionLayout2;

	/**
	 * Its label depends on status: cancel for 2, comment for 3, delete for 4 and above.
	 */
	private TextView mActionTv;

	private RelativeLayout mAddressLayout;
	private TextView mAddressTv;
	private TextView mCancelTv;
	private TextView mCityTv;
	private TextView mCNameTv;
	private RelativeLayout mCompanyLayout;
	private RelativeLayout mCompanyLayout1;
	private TextView mConfirmTv;
	private TextView mContactsTv;
	private TextView mDegreenTv;
	private TextView mExperienceTv;
	private TextView mIndustryTv;
	private TextView mJobNamesTv;
	private ImageView mLogoImg;
	private TextView mNatureTv;
	private TextView mPhoneTv;
	private TextView mRemarkTv;
	private TextView mSalaryTv;
	private TextView mSNameTv;
	private TextView mScaleTv;
	private TextView mTimeTv;

	private ScrollView mScrollView;

	/**
	 * Set only by a successful detail response; the launch helpers and onAction read their ids and
	 * address fields from it.
	 */
	private InterviewDetails details;
	private TextView mPrompt;
	
	/**
	 * Interview id taken from the launching intent; it is sent with every request and returned to
	 * the caller when the success dialog closes.
	 */
	private String mId;
	/**
	 * Starts from the intent's "status" and is replaced by the response's msgtype when that is
	 * nonzero; values 1 to 4 select the layout, the action label and the API.
	 */
	private int mStatus;
	private SweetAlertDialog mPrombtDialog;
	
	/**
	 * Message resource for the confirmation dialog in onAction; 0 means the request is sent with
	 * no confirmation step.
	 */
	int stringid = R.string.message_interview_confirm_cancel;
	/**
	 * Set by the confirm and cancel buttons so the status 1 success text can tell "attend" from
	 * "cancel".
	 */
	private boolean isConfirm = false;

	@Override
	public void requestData() {
		// Asks for "interviewDetail" for mId and has the Gson parser build an InterviewDetails
		// object.
		Api.action_rencai(
				getActivity(),
				new MessageRequestParam("interviewDetail", mId)
						.encapsulationRequestParam(getActivity())
						.setClasses(InterviewDetails.class),
				CommonGsonInfoParser.class.getName(), new DataLoadResultCallBack() {

					@Override
					public void onResult(ResultInfo resultInfo) {
						// The callback can arrive after the fragment has left its activity, and
						// touching views then would fail, so it returns.
						if (getActivity() == null || isDetached()) {
							return;
						}
						// The loading handler is told of success for any InterviewDetails result;
						// only code 1 fills the page, and any other code toasts the server
						// message.
						if (resultInfo.getObject() instanceof InterviewDetails) {
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							if (resultInfo.getmCode() == 1) {
								InterviewDetails detailstemp = (InterviewDetails) resultInfo
										.getObject();

								details = detailstemp;
								onDisplayData();
							} else {
								showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
							}
						}
					}
				});
	}

	protected void onDisplayData() {
		// A msgtype of 0 keeps the status that came with the intent.
		if(details.getMsgtype() != 0)
			mStatus = details.getMsgtype();
		
		mScrollView.setVisibility(View.VISIBLE);
		// Example: status 2 hides layout1, shows layout2, sets the prompt to the
		// upcoming-interview text and labels the button "cancel"; status 1 only makes the prompt
		// visible and keeps its layout text.
		if (mStatus == 1) {
			this.mActionLayout2.setVisibility(View.GONE);
			this.mActionLayout1.setVisibility(View.VISIBLE);
			mPrompt.setVisibility(View.VISIBLE);
		} else {
			this.mActionLayout1.setVisibility(View.GONE);
			this.mActionLayout2.setVisibility(View.VISIBLE);
			if (mStatus == 2) {
				mPrompt.setText("您即将参加面试");
				mActionTv.setText(R.string.message_interview_cancel_txt);
			} else if (mStatus == 3) {
				mPrompt.setText("您已参加面试");
				mActionTv.setText(R.string.message_interview_comment_txt);
			} else if (mStatus >= 4) {
				mPrompt.setText("您已完成面试");
				mActionTv.setText(R.string.message_interview_delete_txt);
			}
		}

		mAddressTv.setText(details.getAddress());
		// The area string separates its parts with '|', and the character class turns each bar
		// into a space, so "A|B" becomes "A B"; an empty area is passed on so that
		// onDisplayTextView hides the field.
		if(!TextUtils.isEmpty(details.getArea())){
			onDisplayTextView(mCityTv,details.getArea().replaceAll("[|]", " "));
		}else{
			onDisplayTextView(mCityTv, details.getArea());
		}
		mCNameTv.setText(details.getScname());
		mContactsTv.setText(details.getContact());
		onDisplayTextView(mDegreenTv,details.getDegree_str());
		onDisplayTextView(mExperienceTv,details.getExperience_str());
		onDisplayTextView(mIndustryTv,details.getIndustry_str());
		mJobNamesTv.setText(details.getJobname());
		ImageLoader.getInstance().displayImage(details.getLogo(),
				mLogoImg,
				ImageLoaderUtil.mDefaultIconLoaderOptions2);
		onDisplayTextView(mNatureTv,details.getNature_str());
		mPhoneTv.setText(details.getContact_mobile());
		mRemarkTv.setText(details.getRemark());
		// Joins the start and end salary with a hyphen and the yuan suffix, so 3000 and 5000 give
		// "3000-5000元".
		mSalaryTv.setText(details.getSsalary()+"-"+details.getEsalary()+"元");
		onDisplayTextView(mScaleTv,details.getScale_str());
		onDisplayTextView(mSNameTv,details.getScname());
		mTimeTv.setText(details.getInterviewtime_str());
		
		

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The intent must carry a bundle under IntentBundleKey.DATA that holds the id string under
		// the same key and an int under "status".
		mId = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getString(IntentBundleKey.DATA);
		mStatus = activity.getIntent().getBundleExtra(IntentBundleKey.DATA).getInt("status");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_message_interview_details, container, false);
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
		initView(view);
	}

	/**
	 * Every section starts hidden and onDisplayData reveals it, so no empty form appears while the
	 * details load.
	 */
	private void initView(View view) {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText(R.string.message_home_title);

		this.mActionLayout1 = (LinearLayout) view.findViewById(R.id.action_layout1);
		this.mActionLayout1.setVisibility(View.GONE);
		this.mActionLayout2 = (LinearLayout) view.findViewById(R.id.action_layout2);
		this.mActionLayout2.setVisibility(View.GONE);
		this.mScrollView = (ScrollView)view.findViewById(R.id.scrollview);
		this.mScrollView.setVisibility(View.GONE);
		this.mActionTv = (TextView) view.findViewById(R.id.action);
		this.mActionTv.setOnClickListener(this);
		this.mAddressLayout = (RelativeLayout)view.findViewById(R.id.address_layout);
		this.mAddressLayout.setOnClickListener(this);
		this.mAddressTv = (TextView) view.findViewById(R.id.address);
		this.mCancelTv = (TextView) view.findViewById(R.id.cancel);
		this.mCancelTv.setOnClickListener(this);
		this.mConfirmTv = (TextView) view.findViewById(R.id.confirm);
		this.mConfirmTv.setOnClickListener(this);
		this.mCityTv = (TextView) view.findViewById(R.id.city);
		this.mCNameTv = (TextView) view.findViewById(R.id.company_name2);
		this.mCompanyLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
		this.mCompanyLayout.setOnClickListener(this);
		this.mCompanyLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
		this.mCompanyLayout1.setOnClickListener(this);
		this.mContactsTv = (TextView) view.findViewById(R.id.contacts);
		this.mPhoneTv = (TextView) view.findViewById(R.id.phone);
		this.mDegreenTv = (TextView) view.findViewById(R.id.degreen);
		this.mExperienceTv = (TextView) view.findViewById(R.id.work_years);
		this.mIndustryTv = (TextView) view.findViewById(R.id.company_industry);
		this.mJobNamesTv = (TextView) view.findViewById(R.id.position);
		this.mLogoImg = (ImageView) view.findViewById(R.id.company_icon);
		this.mNatureTv = (TextView) view.findViewById(R.id.company_nature);
		this.mPhoneTv = (TextView) view.findViewById(R.id.phone);
		this.mRemarkTv = (TextView) view.findViewById(R.id.note);
		this.mSalaryTv = (TextView) view.findViewById(R.id.salary);
		this.mSNameTv = (TextView) view.findViewById(R.id.company_name);
		this.mScaleTv = (TextView) view.findViewById(R.id.company_scale);
		this.mTimeTv = (TextView) view.findViewById(R.id.time);
		this.mPrompt = (TextView) view.findViewById(R.id.prompt);
		
		// The dismiss listener runs after every successful action, not only a delete: it sets
		// DELETE_RESULT_CODE with mId on the activity and finishes it.
		this.mPrombtDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
		this.mPrombtDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				getActivity().setResult(Constant.DELETE_RESULT_CODE, new Intent().putExtra(IntentBundleKey.DATA, mId));
				getActivity().finish();
			}});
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
	public void onClick(View view) {
		switch (view.getId()) {
		// Confirm sends "interviewConfirm" directly, because a stringid of 0 makes onAction skip
		// the dialog.
		case R.id.confirm:
			isConfirm = true;
			stringid = 0;
			onAction("interviewConfirm");
			break;
		// Restores the cancel text and passes null so that onAction derives the API from the
		// status; for status 1 that is "interviewCancl".
		case R.id.cancel:
			isConfirm = false;
			stringid = R.string.message_interview_confirm_cancel;
			onAction(null);
			break;
		case R.id.action:
			onAction(null);
			break;
		case R.id.relativeLayout1:
			onLauncherJobDetails();
			break;
		case R.id.address_layout:
			onLauncherMyMap();
			break;
		case R.id.relativeLayout2:
			onLauncherCompanyDetails();
			break;
		default:
			break;
		}
	}
	
	private void onLauncherJobDetails(){
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, details.getJid());
		UIHelper.toClassActivity(this, JobDetailsActivity.class.getName(),bundle);
	}
	
	/**
	 * A null or empty api means "derive from status". Status 3 opens the comment screen and sends
	 * nothing. Statuses 1 and 2 choose "interviewCancl" and flag the schedule list to refresh.
	 * Status 4 chooses "interviewDel" with the delete text, and any other status keeps
	 * "interviewConfirm".
	 */
	private void onAction(String api) {
		if (TextUtils.isEmpty(api)) {
			api = "interviewConfirm";
			if(this.mStatus==3){
				Bundle bundle = new Bundle();
				bundle.putString(IntentBundleKey.DATA, details.getIid());
				UIHelper.toClassActivity(this, InterViewCommentActivity.class.getName(),bundle);
				return;
			}
			
			if (this.mStatus == 1) {
				api = "interviewCancl";
				stringid = R.string.message_interview_confirm_cancel;
				InterviewScheduleHomeFragment.mIsRefreshData = true;
			} else if (this.mStatus == 2) {
				api = "interviewCancl";
				stringid = R.string.message_interview_confirm_cancel;
				InterviewScheduleHomeFragment.mIsRefreshData = true;
			} else if (this.mStatus == 4) {
				api = "interviewDel";
				stringid = R.string.message_interview_confirm_delete;
			}
		}
		
		// Copied into a final local so that the anonymous click listener below can capture it.
		final String api_temp = api;
		// stringid keeps its last value across clicks, so the confirm button's 0 stays in effect
		// until cancel or a status branch above sets it again.
		if (stringid == 0) {
			onReqAction(api);
		} else {
			Dialog builder = new Dialog(getActivity(),
					R.style.MyDialog);
			AlertDialogUtils
					.displayMyAlertChoice(getActivity(), builder,
							R.string.user_pcenter_exit_title,
							stringid,
							R.string.confirm,
							new android.view.View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									onReqAction(api_temp);
								}
							}, R.string.common_cancel, null);

			builder.show();
		}
	}
	
	/**
	 * Posts the chosen action for mId and parses the reply with CommonParser. On code 1 it picks
	 * the success text from the status and isConfirm, shows the dialog and schedules its
	 * dismissal; any other code toasts the server message.
	 */
	private void onReqAction(String api) {
		showProgressDialog();
				Api.action_rencai(getActivity(), new MessageRequestParam(api,mId)
						.encapsulationRequestParam(getActivity()),
								CommonParser.class.getName(),
								new DataLoadResultCallBack() {

									public void onResult(ResultInfo resultInfo) {
										if (getActivity() == null || isDetached()) {
											return;
										}
										// Dismissed before the code is checked, so the progress
										// dialog closes on failure as well as success.
										mProgressDialog.dismiss();

										if (resultInfo.getmCode() == 1) {
											if(mStatus == 1){
												if(isConfirm)
													mPrombtDialog.setContentText(getString(R.string.attend_success));
												else
													mPrombtDialog.setContentText(getString(R.string.cancle_success));
											}else if (mStatus == 2){
												mPrombtDialog.setContentText(getString(R.string.cancle_success));
											}
											else if(mStatus == 3){
											}else if(mStatus == 4){
												mPrombtDialog.setContentText(getString(R.string.delete_success));
											}else{
												mPrombtDialog.setContentText(getString(R.string.operation_success));
											}
											
											mPrombtDialog.show();
											// After 700 ms, mHandler dismisses the dialog, and the
											// dismiss listener then sets the result and finishes
											// the activity.
											mHandler.sendEmptyMessageDelayed(0, 700);
										} else {
											showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
										}
									}

								});

	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment; any
	 * message it receives dismisses the prompt dialog.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mPrombtDialog.dismiss();
			
		};
	};
	
	private void onLauncherCompanyDetails(){
		Bundle bundle = new Bundle();
		bundle.putString(IntentBundleKey.DATA, details.getCuid());
		UIHelper.toClassActivity(this, JobsComanyDetailsActivity.class.getName(),
				bundle);
	}
	
	/**
	 * Passes the company name, the address and the float coordinates to the map screen in a bundle
	 * under DATA, with request code 0, which onActivityResult checks.
	 */
	private void onLauncherMyMap(){
		Intent intent = new Intent(getActivity(),MyMapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("name",details.getCname());
		bundle.putString("address",details.getAddress());
		bundle.putFloat("lng", details.getLng());
		bundle.putFloat("lat", details.getLat());
		intent.putExtra(IntentBundleKey.DATA, bundle);
		
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Sets non-empty text; a null or empty value hides the view instead, and nothing in this
	 * fragment makes it visible again.
	 */
	private void onDisplayTextView(TextView textView,String values){
		if(!TextUtils.isEmpty(values)){
			textView.setText(values);
		}else{
			textView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// When the map screen returns RESULT_OK for request 0, this activity closes too.
			if (resultCode == Activity.RESULT_OK) {
				getActivity().finish();
			}
			break;

		default:
			break;
		}
	}
}

/*
 * Settings screen whose rows open the update check, user rules, about page, feedback, password
 * change, sharing and logout. Feedback and password change need a logged-in user and open
 * LoginActivity otherwise. Logout asks for confirmation, then clears the stored user, notifies
 * listeners and closes the activity. On creation the screen starts the inherited request task and
 * posts NET_SUCCESS to the load handler, while requestData itself does nothing.
 */
package com.melvonia.onejobs.pages.my1Job.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.user.activities.AboutUsActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.page.user.activities.ModifyPassActivity;
import com.melvonia.onejobs.pages.my1Job.activities.SuggestFeedBackActivity;
import com.melvonia.onejobs.pages.my1Job.activities.UserRuleActivity;
import com.melvonia.onejobs.update.UpdateManger;
import com.melvonia.onejobs.util.AlertDialogUtils;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.ManagerListener;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.UIHelper;
import com.melvonia.onejobs.util.Utility;

public class SettingHomeFragment extends CommonFragment implements View.OnClickListener{

	private TextView mAboutUsTv;
	private TextView mExitLoginTv;
	private TextView mModifyPassTv;
	private TextView mShareFriendsTv;
	private TextView mSuggestFeedBackTv;
	private TextView mUserRuleTv;
	private TextView mVersionUpdateTv;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the inherited loading flow and reports success after 100 ms without fetching
		// anything, since requestData is empty.
		startReqTask(this);
		mLoadHandler.sendEmptyMessageDelayed(Constant.NET_SUCCESS, 100);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void requestData() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		initView(view);
	}

	private void initTitleView() {
		setTitleText(R.string.my_1job_home_setting);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	/**
	 * Every row shares this fragment as its click listener, and onClick tells the rows apart by
	 * view id.
	 */
	private void initView(View view) {
		mAboutUsTv = (TextView)view.findViewById(R.id.about_us);
		mAboutUsTv.setOnClickListener(this);
		mExitLoginTv = (TextView)view.findViewById(R.id.exit_login);
		mExitLoginTv.setOnClickListener(this);
		mModifyPassTv = (TextView)view.findViewById(R.id.modify_pass);
		mModifyPassTv.setOnClickListener(this);
		mShareFriendsTv = (TextView)view.findViewById(R.id.share_friends);
		mShareFriendsTv.setOnClickListener(this);
		mSuggestFeedBackTv = (TextView)view.findViewById(R.id.suggest_feedback);
		mSuggestFeedBackTv.setOnClickListener(this);
		mUserRuleTv = (TextView)view.findViewById(R.id.user_rule);
		mUserRuleTv.setOnClickListener(this);
		mVersionUpdateTv = (TextView)view.findViewById(R.id.version_update);
		mVersionUpdateTv.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.my_1job_settings_home, container,
						false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.version_update:
			UpdateManger.getInstance(getActivity()).CheckUpdate(false, 2);
			break;
		case R.id.user_rule:
			UIHelper.toClassActivity(this,UserRuleActivity.class.getName());
			break;
		case R.id.about_us:
			UIHelper.toClassActivity(this,AboutUsActivity.class.getName());
			break;
		case R.id.suggest_feedback:
			// Feedback, and password change below, open only for a logged-in user; anyone else is
			// sent to the login screen instead.
			if (Utility.isLogin(getActivity())) {
				UIHelper.toClassActivity(this,SuggestFeedBackActivity.class.getName());
			}else {
				UIHelper.toClassActivity(this,LoginActivity.class.getName());
			}
			break;
		case R.id.share_friends:
			onShare();
			break;
		case R.id.modify_pass:
			if (Utility.isLogin(getActivity())) {
				UIHelper.toClassActivity(this,ModifyPassActivity.class.getName());
			}else {
				UIHelper.toClassActivity(this,LoginActivity.class.getName());
			}
			break;
		case R.id.exit_login:
			// Logout is offered only while a user is logged in; otherwise a login notice is shown
			// and nothing else changes.
			if (Utility.isLogin(getActivity())) {
				final Dialog builder = new Dialog(getActivity(), R.style.MyDialog);
				AlertDialogUtils.displayMyAlertChoice(getActivity(), builder, R.string.my_1job_del_collect_title, R.string.my_1job_confirm_exit, R.string.confirm, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Confirm action: the saved user is cleared before listeners are told of
						// the change, with an empty string as the new user, and then the host
						// activity is finished.
						SharePreferenceUtils.getInstance(getActivity()).clearUser();
						ManagerListener.newManagerListener().notifyUserChange("");
						getActivity().finish();
					}
				}, R.string.common_cancel, null);
				// AlertDialogUtils fills in this dialog, and it appears only when show is called
				// here.
				builder.show();
			}else{
				SmartToast.makeText_2(getActivity(), getString(R.string.my_1job_login_notice), Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Shares a fixed plain-text promotion through the system chooser, so the user can pick any app
	 * that accepts ACTION_SEND text.
	 */
	private void onShare() {
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "壹打工网【www.jobsite.example】"+"\n"+"飞一般的极速求职，一分钟找到工作。");
		getActivity().startActivity(Intent.createChooser(intent, "分享"));
	}

}

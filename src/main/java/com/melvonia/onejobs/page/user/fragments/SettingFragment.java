/*
 * Settings screen that lets the user check for updates, open the about page, and flip two
 * persisted switches. Views are wired in onViewCreated: the two text rows route through this
 * fragment's onClick, and each toggle is first set from SharedPreferences and then given a
 * listener that writes its new state back. The zph notice toggle is stored inverted as an
 * apply-dialog "remember" value. The message toggle is stored as the boolean "toggleOn" and also
 * resumes or stops JPush delivery.
 */
package com.melvonia.onejobs.page.user.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cn.zcw.togglebutton.ToggleButton;
import com.melvonia.onejobs.OneJobsApplication;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.fragments.CommonFragment;
import com.melvonia.onejobs.page.user.activities.AboutUsActivity;
import com.melvonia.onejobs.update.UpdateManger;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.UIHelper;

public class SettingFragment extends CommonFragment implements View.OnClickListener {

	private TextView tv_software_update;
	private TextView tv_about_us;
	private ToggleButton tbtn_zph_notice;
	private ToggleButton tbtn_message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_user_setting, container,
				false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Lookups run here rather than in onCreateView so the inflated hierarchy is guaranteed to
		// exist.
		intitView(view);
	}

	private void intitView(View view) {
		setLeftHeadIcon(R.drawable.head_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		setTitleText(R.string.pcenter_user_setting);

		tv_software_update = (TextView) view
				.findViewById(R.id.tv_software_update);
		tv_software_update.setOnClickListener(this);

		tv_about_us = (TextView) view.findViewById(R.id.tv_about_us);
		tv_about_us.setOnClickListener(this);

		tbtn_zph_notice = (ToggleButton) view
				.findViewById(R.id.tbtn_zph_notice);


        // The mapping is inverted: a stored value equal to Constant.APPLY_DIALOG_REMEBER shows the
        // toggle off, and any other stored value (for example 0) shows it on.
        if(SharePreferenceUtils.getInstance(getActivity()).getApplyDialogRemeber() == Constant.APPLY_DIALOG_REMEBER){
            tbtn_zph_notice.setToggleOn(false);
        }else {
            tbtn_zph_notice.setToggleOn(true);
        }
		tbtn_message = (ToggleButton) view.findViewById(R.id.tbtn_message);

		// Reads the same "toggleOn" key that the message listener below writes, so the switch
		// reflects the last user choice.
		if (SharePreferenceUtils.getPrefsBoolean2(getActivity(), "toggleOn")) {
			tbtn_message.setToggleOn(true);
		} else {
			tbtn_message.setToggleOn(false);
		}

		// Listeners are attached only after both initial setToggleOn calls, so restoring the saved
		// state cannot fire them and rewrite preferences.
		tbtn_zph_notice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// Mirror of the read above: on stores 0, which no longer equals the constant, and
				// off stores the constant.
				if (on == true) {
					SharePreferenceUtils
							.getInstance(getActivity())
							.saveApplyDialogRemeber(0);
				} else {
					SharePreferenceUtils
							.getInstance(getActivity())
							.saveApplyDialogRemeber(Constant.APPLY_DIALOG_REMEBER);
				}
			}
		});

        tbtn_message.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on == true) {
                    // The preference is written before JPush is changed, so the next screen load
                    // shows the chosen state even if the push call does nothing.
                    SharePreferenceUtils.setPrefsBoolean(getActivity(),
                            "toggleOn", true);
                    // Uses the application context rather than the activity, so the push call does
                    // not depend on this screen's activity.
                    JPushInterface.resumePush(OneJobsApplication.getContext());

                } else {
                    SharePreferenceUtils.setPrefsBoolean(getActivity(),
                            "toggleOn", false);
                    JPushInterface.stopPush(OneJobsApplication.getContext());
                }
            }
        });

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void requestData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_software_update:
			UpdateManger.getInstance(getActivity()).CheckUpdate(false, 2);
			break;
		case R.id.tv_about_us:
			// Opens the about page by passing the activity's class name to UIHelper.
			UIHelper.toClassActivity(getActivity(), AboutUsActivity.class.getName());
			break;
		default:
			break;
		}
	}

}

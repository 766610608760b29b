/*
 * Runs the two-step registration form inside android.R.id.content. It starts on
 * RegisterInfoFragment, swaps to RegisterInfoNStepFragment when step one calls actionNext, and
 * swaps back to step one on back. Both fragments report to this activity through their CallBack
 * interfaces, so each one that is created or restored has to be registered with it.
 */
package com.melvonia.onejobs.page.user.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.page.user.fragments.RegisterInfoFragment;
import com.melvonia.onejobs.page.user.fragments.RegisterInfoNStepFragment;

/**
 * 
 * 注册第一步信息填写
 */
public class RegisterInfoAcitivity extends BaseActivity implements
		RegisterInfoNStepFragment.CallBack, RegisterInfoFragment.CallBack {
	private RegisterInfoFragment mNStep1Fragment;
	private RegisterInfoNStepFragment mNStep2Fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the fragment manager has already restored whichever step was showing,
		// so only its callback is pointed at this new activity instance; adding a fresh step one
		// here would put a second fragment into the same container.
		Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (restored instanceof RegisterInfoFragment) {
			mNStep1Fragment = (RegisterInfoFragment) restored;
			mNStep1Fragment.registerCallBack(this);
		} else if (restored instanceof RegisterInfoNStepFragment) {
			mNStep2Fragment = (RegisterInfoNStepFragment) restored;
			mNStep2Fragment.registerCallBack(this);
		} else {
			initContent();
		}
	}

	/**
	 * 创建要使用的Fragment
	 * 
	 */
	private void initContent() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mNStep1Fragment == null) {
			mNStep1Fragment = (RegisterInfoFragment) Fragment.instantiate(this,
					RegisterInfoFragment.class.getName());
			mNStep1Fragment.registerCallBack(this);
		}
		ft.add(android.R.id.content, mNStep1Fragment);
		ft.commit();
	}

	/**
	 * 完成按钮
	 */
	@Override
	public void actionFinish() {
		finish();
	}

	/**
	 * 下一步操作
	 */
	@Override
	public void actionNext() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Step two is created once and reused on later calls.
		if (mNStep2Fragment == null) {
			mNStep2Fragment = (RegisterInfoNStepFragment) Fragment.instantiate(
					this, RegisterInfoNStepFragment.class.getName());
			mNStep2Fragment.registerCallBack(this);
		}
		ft.replace(android.R.id.content, mNStep2Fragment);
		ft.commit();
	}

	@Override
	public void back() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mNStep1Fragment == null) {
			mNStep1Fragment = (RegisterInfoFragment) Fragment.instantiate(
					this, RegisterInfoFragment.class.getName());
		}
		ft.replace(android.R.id.content, mNStep1Fragment);
		// commitAllowingStateLoss lets the switch back go through even after the activity state
		// has been saved, at the cost of losing that change if the activity is later restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (mNStep2Fragment != null) {
			// Once step two has been created, its onEndSeach decides whether it handles back
			// itself; a false return closes the activity.
			boolean flag = mNStep2Fragment.onEndSeach();
			if (!flag) {
				finish();
			}
		} else
			finish();
	}
}

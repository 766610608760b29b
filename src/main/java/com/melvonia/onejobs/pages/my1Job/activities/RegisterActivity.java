/*
 * Runs a two-step registration screen made of two fragments from the inflated layout, hidden and
 * shown in place. onCreate inflates the layout, fetches both fragments and shows step 1 only.
 * onShowPaymentFinish later swaps to step 2. Because the fragments are never replaced, each keeps
 * its views and input while hidden.
 */
package com.melvonia.onejobs.pages.my1Job.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.my1Job.fragment.RegisterStep1Fragment;
import com.melvonia.onejobs.pages.my1Job.fragment.RegisterStep2Fragment;

/**
 * 类 名 称：RegisterActivity
 * <p/>
 * 类 描 述：注册
 */

public class RegisterActivity extends BaseActivity{

	//--------------------------------------------------------------------------
	// fields
	//--------------------------------------------------------------------------
	private RegisterStep1Fragment mRegisterStep1Fragment;
	private RegisterStep2Fragment mRegisterStep2Fragment;

	//--------------------------------------------------------------------------
	// life cycle
	//--------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my1jobs_register);

		onInitContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//--------------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------------

	private void onInitContent(){
        // The lookup must follow setContentView. A missing fragment leaves a null that makes the
        // hide/show transaction fail.
        mRegisterStep1Fragment = (RegisterStep1Fragment) getSupportFragmentManager().findFragmentById(R.id.step1);
        mRegisterStep2Fragment = (RegisterStep2Fragment) getSupportFragmentManager().findFragmentById(R.id.step2);

        onRefreshContent();
	}

    private void onRefreshContent(){
        FragmentTransaction trsTransaction = getSupportFragmentManager().beginTransaction();
        trsTransaction.hide(mRegisterStep2Fragment);
        trsTransaction.show(mRegisterStep1Fragment);
        // Commits even after state is saved, so this visibility change may be lost if the activity
        // is restored.
        trsTransaction.commitAllowingStateLoss();
    }

    //--------------------------------------------------------------------------
    // callback methods
    //--------------------------------------------------------------------------

    public void onShowPaymentFinish(String payMentInfo){
        // The string argument is not read here; the call only swaps step 1 for step 2 in a single
        // transaction.
        FragmentTransaction trsTransaction = getSupportFragmentManager().beginTransaction();
        trsTransaction.hide(mRegisterStep1Fragment);
        trsTransaction.show(mRegisterStep2Fragment);
        trsTransaction.commitAllowingStateLoss();
    }

}

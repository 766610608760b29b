/*
 * Hosts a two-step password recovery screen whose two fragments are fetched from the inflated
 * layout and switched with hide and show, never replaced. onCreate inflates the layout, looks up
 * both fragments and shows step 1 with step 2 hidden. Step 1 later calls onShowFindPass2 with a
 * Bundle. That Bundle is handed to step 2 before it is shown, so both fragments stay alive for the
 * whole activity and keep their input while hidden.
 */
package com.melvonia.onejobs.pages.my1Job.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.activities.BaseActivity;
import com.melvonia.onejobs.pages.my1Job.fragment.FindPasswordStep1Fragment;
import com.melvonia.onejobs.pages.my1Job.fragment.FindPasswordStep2Fragment;

/**
 * 类 名 称：FindPasswordActivity
 * <p/>
 * 类 描 述：找回密码
 */

public class FindPasswordActivity extends BaseActivity{

	//--------------------------------------------------------------------------
	// fields
	//--------------------------------------------------------------------------
	private FindPasswordStep1Fragment mFindPassword1Fragment;
	private FindPasswordStep2Fragment mFindPassword2Fragment;

	//--------------------------------------------------------------------------
	// life cycle
	//--------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my1jobs_find_password);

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
        // Both lookups depend on setContentView having run first. If either id is missing, the
        // field stays null and the hide/show transaction in onRefreshContent fails.
        mFindPassword1Fragment = (FindPasswordStep1Fragment) getSupportFragmentManager().findFragmentById(R.id.step1);
        mFindPassword2Fragment = (FindPasswordStep2Fragment) getSupportFragmentManager().findFragmentById(R.id.step2);

        onRefreshContent();
	}

    private void onRefreshContent(){
        FragmentTransaction trsTransaction = getSupportFragmentManager().beginTransaction();
        trsTransaction.hide(mFindPassword2Fragment);
        trsTransaction.show(mFindPassword1Fragment);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, so
        // this visibility change may be lost when the activity is restored.
        trsTransaction.commitAllowingStateLoss();
    }

    //--------------------------------------------------------------------------
    // callback methods
    //--------------------------------------------------------------------------

    public void onShowFindPass2(Bundle bundle){
        FragmentTransaction trsTransaction = getSupportFragmentManager().beginTransaction();
        trsTransaction.hide(mFindPassword1Fragment);
        // The bundle is set before show, so step 2 already holds the code and user id when it
        // becomes visible.
        mFindPassword2Fragment.setBundle(bundle);
        trsTransaction.show(mFindPassword2Fragment);
        trsTransaction.commitAllowingStateLoss();
    }

}

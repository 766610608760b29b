/*
 * Home activity that needs two back presses within two seconds to exit. The first press shows a
 * toast and is swallowed. The second finishes every activity tracked by AppManager, then runs the
 * default back handling.
 */
package com.melvonia.onejobs.page.common.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.AppManager;

public class BaseHomeActivity extends BaseActivity {
    private long mExitTime;

    @Override
    public void onBackPressed() {
        boolean isReturn = showConfirmToast();
        if ( !isReturn ) {
            AppManager.getAppManager().finishAllActivity();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when more than 2000 ms have passed since the recorded press, and records the
     * new time. The first press always counts, because mExitTime starts at 0. Example: presses at
     * t and t+1500 return true, then false, so the second one exits.
     */
    public boolean showConfirmToast() {
        long secondTime = System.currentTimeMillis();
        if ( secondTime - mExitTime > 2000 ) {
            Toast.makeText( this, R.string.double_back_exit_ap, Toast.LENGTH_SHORT ).show();
            mExitTime = secondTime;
            return true;
        }
        return false;
    }

}

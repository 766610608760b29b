/*
 * Helpers for making an activity's status bar translucent and for reading its height. On API 19
 * and above, both update methods add the translucent-status window flag and, when the second
 * argument is non-zero, turn on tinting through SystemBarTintManager. They then set
 * fitsSystemWindows on the content view so the layout is inset below the bar. getStatusHeight
 * reads the platform's status_bar_height dimension.
 */
package com.cn.prinetix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatuUitul {
	
	@TargetApi(19)
	public static void updateTranslucentState(Activity c, int color){
		try {
			// Below API 19 the method does nothing at all, so the window keeps its normal opaque
			// status bar.
			if (Build.VERSION.SDK_INT >= 19) {
				WindowManager.LayoutParams winParams = c.getWindow().getAttributes();
				winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				c.getWindow().setAttributes(winParams);
	            // A color of 0 skips tinting, leaving only the translucent flag and the
	            // fits-system-windows step.
	            if(color != 0){
	            	SystemBarTintManager tintManager	 = new SystemBarTintManager(c);
	 	            tintManager.setStatusBarTintEnabled(true);
	            	tintManager.setStatusBarTintColor(color);
	            }
				// The first child of android.R.id.content is the activity's own layout;
				// fitsSystemWindows makes it pad itself below the status bar; when there is no
				// child yet, this step is skipped.
				ViewGroup v = ((ViewGroup)c.getWindow().getDecorView().findViewById(android.R.id.content));
				View view = v.getChildAt(0);
				if(view != null){
					view.setFitsSystemWindows(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@TargetApi(19)
	public static void updateTranslucentStateResource(Activity c, int res){
		try {
			if (Build.VERSION.SDK_INT >= 19) {
				WindowManager.LayoutParams winParams = c.getWindow().getAttributes();
				winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				c.getWindow().setAttributes(winParams);
	            // Same flow as updateTranslucentState, but the tint comes from a resource id; an
	            // id of 0 skips tinting.
	            if(res != 0){
	            	SystemBarTintManager tintManager	 = new SystemBarTintManager(c);
	 	            tintManager.setStatusBarTintEnabled(true);
	 	            tintManager.setStatusBarTintResource(res);
	            }
				ViewGroup v = ((ViewGroup)c.getWindow().getDecorView().findViewById(android.R.id.content));
				View view = v.getChildAt(0);
				if(view != null){
					view.setFitsSystemWindows(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static int getStatusHeight(Resources xRes) {
        int result = 0;
        int resourceId = xRes.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, so the method then returns 0
        // pixels.
        if (resourceId > 0) {
            result = xRes.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}

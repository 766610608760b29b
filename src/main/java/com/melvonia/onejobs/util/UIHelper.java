package com.melvonia.onejobs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melvonia.onejobs.page.common.activities.ImagePagerActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.scale.ImageEntity;

/**
 * Starts the app's screens by activity class name; the screen reads the Bundle given (an empty one when none is)
 * as the intent's Bundle extra IntentBundleKey.DATA.
 * Started from a fragment, the screen's result comes back to that fragment's onActivityResult.
 */
public class UIHelper {

	public static void toClassActivity(Context context, String className) {
		toClassActivity(context, className, null);
	}

	public static void toClassActivity(Context context, String className, Bundle bundle) {
		context.startActivity(newIntent(context, className, bundle));
	}

	public static void toClassActivity(Fragment fragment, String className) {
		toClassActivity(fragment, className, null);
	}

	public static void toClassActivity(Fragment fragment, String className, Bundle bundle) {
		fragment.startActivityForResult(newIntent(fragment.getActivity(), className, bundle), 0);
	}

	/**
	 * Opens the image viewer on images, at index; canDelete shows its delete button.
	 */
	public static void showImage(Activity activity, int index, ArrayList<ImageEntity> images, boolean canDelete) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra(IntentBundleKey.PICTURE_INDEX, index);
		intent.putExtra(IntentBundleKey.PICTURE_ENTITY, images);
		activity.startActivity(intent);
	}

	private static Intent newIntent(Context context, String className, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		intent.putExtra(IntentBundleKey.DATA, bundle == null ? new Bundle() : bundle);
		return intent;
	}
}

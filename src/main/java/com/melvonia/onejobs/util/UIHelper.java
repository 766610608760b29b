package com.melvonia.onejobs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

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
	 * Opens the image viewer on images, at index. canDelete is not read: every caller passes false,
	 * and the viewer has no delete button.
	 */
	public static void showImage(Activity activity, int index, ArrayList<ImageEntity> images, boolean canDelete) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra(IntentBundleKey.PICTURE_INDEX, index);
		intent.putExtra(IntentBundleKey.PICTURE_ENTITY, images);
		activity.startActivity(intent);
	}

	/**
	 * Old screens: opens a job (or, with id null, a company) detail with the String extras ID and
	 * COMPANY_ID.
	 */
	public static void toJobsDetailActivity(Fragment fragment, String className, String id, String companyId) {
		Intent intent = newPlainIntent(fragment.getActivity(), className);
		intent.putExtra(IntentBundleKey.ID, id);
		intent.putExtra(IntentBundleKey.COMPANY_ID, companyId);
		fragment.startActivity(intent);
	}

	/**
	 * Old screens: opens the search result for keyword, companies when isEnterprise, else jobs.
	 */
	public static void toSearchResultActivity(Fragment fragment, String className, boolean isEnterprise, String keyword) {
		Intent intent = newPlainIntent(fragment.getActivity(), className);
		intent.putExtra(IntentBundleKey.IS_FROM_ENTERPRISE, isEnterprise);
		intent.putExtra(IntentBundleKey.NAME, keyword);
		fragment.startActivity(intent);
	}

	/**
	 * Old screens: opens className for one item, with the String extras ID and NAME (a title).
	 */
	public static void toSomeActivity(Fragment fragment, String className, String id, String name) {
		Intent intent = newPlainIntent(fragment.getActivity(), className);
		intent.putExtra(IntentBundleKey.ID, id);
		intent.putExtra(IntentBundleKey.NAME, name);
		fragment.startActivity(intent);
	}

	/**
	 * Old screens: opens a resume screen with the boolean extra FLAG and the String extra ID (the
	 * resume id); no DATA extra, which those screens would read as the entry to edit.
	 */
	public static void toCreateResumeActivity(Fragment fragment, String className, boolean flag, String id) {
		Intent intent = newPlainIntent(fragment.getActivity(), className);
		intent.putExtra(IntentBundleKey.FLAG, flag);
		intent.putExtra(IntentBundleKey.ID, id);
		fragment.startActivity(intent);
	}

	/**
	 * Opens a QQ chat with the number qq when the QQ app is installed; an empty number does nothing.
	 */
	public static void toQQServiceWindow(Activity activity, String qq) {
		if (Utility.isAvilibleApp(activity, "com.tencent.mobileqq")) {
			if (!TextUtils.isEmpty(qq)) {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} else {
			ShowUtils.showToast(activity, "应用未安装");
		}
	}

	private static Intent newPlainIntent(Context context, String className) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		return intent;
	}

	private static Intent newIntent(Context context, String className, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		intent.putExtra(IntentBundleKey.DATA, bundle == null ? new Bundle() : bundle);
		return intent;
	}
}

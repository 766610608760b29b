/*
 * Handles JPush broadcasts. Every received intent with an extra payload has its flag and id read,
 * and an interview-detail push also fires the main in-app broadcast. When the action is a
 * notification open, it checks through getAppSatus whether the app still runs. If not, it
 * relaunches the app with the push details in a bundle. If so, it starts MainActivity with the
 * matching detail screen stacked on top.
 */
package com.melvonia.onejobs.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvonia.onejobs.MainActivity;
import com.melvonia.onejobs.page.message.activities.FairDetailsActivity;
import com.melvonia.onejobs.page.message.activities.InterViewDetailsActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.IntentBundleKey;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		String action = intent.getAction();
		String flag = null;
		// If the extra is empty or fails to parse, flag stays null and id stays 0, and the open
		// handling below falls to its default branches.
		int id = 0;
		if (!TextUtils.isEmpty(extra)) {
			try {
				JSONObject json = new JSONObject(extra);
				// getString and getInt throw when a key is missing. Because flag is read first, a
				// payload with flag but no id keeps flag, leaves id at 0, and skips the broadcast,
				// since the throw jumps to the catch.
				flag = json.getString("flag");
				id = json.getInt("id");
				
				// This broadcast goes out for any action that carries an interview flag, not only
				// when the notification is opened.
				if (Constant.JPUSH_INTERVIEWDETAIL.equals(flag) && !TextUtils.isEmpty(flag)) {
					Intent intent2 = new Intent();
					intent2.setAction(Constant.MIAN_BROADCAST);
					context.sendBroadcast(intent2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)){
			// Status 3 means none of the sampled tasks shows this package on top, so the app is
			// treated as not running.
			if (getAppSatus(context, "com.melvonia.onejobs") == 3) {
				//APP 进程已销毁 ，需要重新启动
				Log.i("NotificationReceiver", "the app process is die");
				Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.melvonia.onejobs");
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				Bundle bundle2 = new Bundle();
				if (Constant.JPUSH_INTERVIEWDETAIL.equals(flag) && !TextUtils.isEmpty(flag)) {
					// The id travels as text, so id 42 becomes "42". The "type" value marks the
					// push kind, "1" for an interview and "2" for a job fair.
					bundle2.putString(IntentBundleKey.DATA, id+"");
					bundle2.putInt("status", 1);
					bundle2.putString("type", "1");
				}
				else if(Constant.JPUSH_JOBFAIRDETAIL.equals(flag) && !TextUtils.isEmpty(flag)){
					bundle2.putString("mZphName", "招聘会详情");
					bundle2.putString(IntentBundleKey.DATA, id+"");
					bundle2.putString("type", "2");
				}
				// The bundle is attached even when the flag matches neither kind, in which case it
				// is empty.
				launchIntent.putExtra(Constant.JPUSH_BUNDLE, bundle2);
				context.startActivity(launchIntent);
			}else {
				Log.i("NotificationReceiver", "the app process is alive");
				Intent mainIntent = new Intent(context,MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent intent2 = new Intent();
				Bundle bundle = new Bundle();
				if (Constant.JPUSH_INTERVIEWDETAIL.equals(flag) && !TextUtils.isEmpty(flag)) {
					intent2.setClass(context, InterViewDetailsActivity.class);
					bundle.putString(IntentBundleKey.DATA, id+"");
					bundle.putInt("status", 1);
				}
				else if(Constant.JPUSH_JOBFAIRDETAIL.equals(flag) && !TextUtils.isEmpty(flag)){
					intent2.setClass(context, FairDetailsActivity.class);
					bundle.putString("mZphName", "招聘会详情");
					bundle.putString(IntentBundleKey.DATA, id+"");
				}else {
					intent2.setClass(context, MainActivity.class);
				}
				// On this path the details sit in a nested Bundle under DATA, not under
				// JPUSH_BUNDLE as in the relaunch path.
				intent2.putExtra(IntentBundleKey.DATA, bundle);
				// startActivities puts MainActivity below the detail screen, so pressing back from
				// the detail returns to main. For an unknown flag, both entries open MainActivity.
				Intent[] intents = new Intent[] {mainIntent, intent2};
				context.startActivities(intents);
			}
		}
	}
	/**
	 * 返回 值说明
	 * 1 在前台运行
	 * 2 在后台运行
	 * 3 进程已被销毁
	 * **/
	public int getAppSatus(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks lists tasks most recent first. At most 20 are examined, so a task
		// further back counts as not running.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
		if (list.isEmpty()) return 3;
		// If the newest task belongs to this package, the result is 1. Otherwise the result is 2
		// when any later task matches and 3 when none does. For example, with the app in the third
		// of five tasks, the result is 2.
		if (!list.get(0).topActivity.getPackageName().equals(packageName)) {
			for (ActivityManager.RunningTaskInfo processInfo : list) {
				if (processInfo.topActivity.getPackageName().equals(packageName)) {
					return 2;
				}
			}
			return 3;
		}
		return 1;
	}
}

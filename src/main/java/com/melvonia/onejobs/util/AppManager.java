/*
 * Keeps one process-wide stack of open activities behind a single, eagerly built instance, so the
 * top of the stack is the newest screen that is still alive.
 */
package com.melvonia.onejobs.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理: the stack of open activities; each BaseActivity adds itself when created
 * and removes itself when destroyed.
 */
public class AppManager {
	private static Stack<Activity> mActivityStack = new Stack<Activity>();
	private static AppManager mAppManager = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return mAppManager;
	}

	public void addActivity(Activity activity) {
		mActivityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivityStack.remove(activity);
	}

	/** 当前Activity(最后压入的), null when none is open */
	public Activity currentActivity() {
		return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
	}

	public void finishAllActivity() {
		for (Activity activity : mActivityStack) {
			activity.finish();
		}
		// The stack is emptied here at once, so it does not wait for each finished activity to
		// remove itself.
		mActivityStack.clear();
	}
}

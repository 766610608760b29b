/*
 * Runs once per process before any screen. It stores the application context, initializes the
 * image loader and LitePal, and then puts a crash handler in front of whatever default handler was
 * set. Only after that does it start CrashCatchService. The new handler writes the stack trace
 * through SharePreferenceUtils first and only then passes the crash on.
 */
package com.melvonia.onejobs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.crash_catch.CrashCatchService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

/**
 * The application: sets up Universal Image Loader and LitePal's database at start, keeps crash
 * reports for CrashCatchService and starts it, and keeps the application context for code that has none.
 */
public class OneJobsApplication extends Application {

	/**
	 * Set while an apply starts from a job's details, so the sign-up flow goes back to that job.
	 */
	public static boolean isJobDetails = false;

	/**
	 * Null until onCreate runs, so getContext returns null if called earlier.
	 */
	private static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		LitePal.initialize(this);
		// Captured before it is replaced so the new handler can still hand the crash on; when none
		// was set, the crash is only saved.
		final Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// Uses the stored application context, since the handler can run on any thread
				// after onCreate.
				SharePreferenceUtils.getInstance(mContext).saveCrashLog(Log.getStackTraceString(ex));
				if (system != null) {
					system.uncaughtException(thread, ex);
				}
			}
		});
		startService(new Intent(this, CrashCatchService.class));
	}

	public static Context getContext() {
		return mContext;
	}
}

package com.melvonia.onejobs;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

/**
 * The application: sets up Universal Image Loader and LitePal's database at start, and keeps the
 * application context for code that has none.
 */
public class OneJobsApplication extends Application {

	/**
	 * Set while an apply starts from a job's details, so the sign-up flow goes back to that job.
	 */
	public static boolean isJobDetails = false;

	private static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		LitePal.initialize(this);
	}

	public static Context getContext() {
		return mContext;
	}
}

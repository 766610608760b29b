package com.melvonia.onejobs.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows local images (app drawables and files on the device) through Universal Image Loader.
 */
public class LoadLocalImageUtil {

	private static LoadLocalImageUtil instance;

	/**
	 * One options object, built once, serves every call, so a URI that was already decoded is
	 * shown from memory on later calls; displayFromSDCardWithoutOptions uses the loader's default
	 * options instead.
	 */
	private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.build();

	public static synchronized LoadLocalImageUtil getInstance() {
		if (instance == null) {
			instance = new LoadLocalImageUtil();
		}
		return instance;
	}

	public void displayFromDrawable(int imageId, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView, mOptions);
	}

	public void displayFromSDCard(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView, mOptions);
	}

	public void displayFromSDCardWithoutOptions(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + path, imageView);
	}
}

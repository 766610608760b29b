/*
 * Shared Universal Image Loader display settings: ready-made DisplayImageOptions held in static
 * fields and built once at class load, plus factory methods that build a new set on each call. The
 * static sets differ in placeholder drawable, corner radius and caching, and those with
 * placeholders show the same drawable while loading, for an empty URI and on failure. Every static
 * set decodes into RGB_565. initOptions supplies the BitmapFactory decode options used by the
 * local-image factory.
 */
package com.melvonia.onejobs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.melvonia.onejobs.R;

/**
 * The fields are public and non-final: one instance is shared by every caller, and reassigning a
 * field changes it for all later displays.
 */
public class ImageLoaderUtil {
    //加载图片前的默认图片 加载失败的默认图片
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mDefaultIconLoaderOptions =  new DisplayImageOptions.Builder() 
    .showImageForEmptyUri(R.drawable.empty_photo)
    .showImageOnLoading(R.drawable.empty_photo)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .showImageOnFail(R.drawable.empty_photo)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .displayer(new RoundedBitmapDisplayer(10))
    .build();

	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mDefaultIconLoaderOptions2 =  new DisplayImageOptions.Builder() 
    .showImageForEmptyUri(R.drawable.empty_photo2)
    .showImageOnLoading(R.drawable.empty_photo2)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .showImageOnFail(R.drawable.empty_photo2)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .displayer(new RoundedBitmapDisplayer(10))
    .build();
	
	/**
	 * Radius 0 leaves the corners square while still going through the rounded displayer.
	 */
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mDefaultIconFair =  new DisplayImageOptions.Builder() 
        .showImageForEmptyUri(R.drawable.jobs_fair_head_flag)
        .showImageOnLoading(R.drawable.jobs_fair_head_flag)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnFail(R.drawable.jobs_fair_head_flag)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new RoundedBitmapDisplayer(0))
        .build();
	
	/**
	 * Caches neither in memory nor on disk, so every display of a header image reloads it from its
	 * source.
	 */
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mDefaultHeaderIconLoaderOptions =  new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.default_header_img)
    .showImageOnLoading(R.drawable.default_header_img)
    .showImageOnFail(R.drawable.default_header_img)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .cacheInMemory(false)
    .cacheOnDisk(false)
	.displayer(new SimpleBitmapDisplayer())
    .build();
	
	
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mBannerTopIconLoaderOptions =  new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.banner_top_loader)
    .showImageOnLoading(R.drawable.banner_top_loader)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .showImageOnFail(R.drawable.banner_top_loader)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .displayer(new SimpleBitmapDisplayer())
    .build();
	
	
	/**
	 * Sets no placeholder drawables, only caching, RGB_565 and a 15-pixel corner radius.
	 */
	public static DisplayImageOptions mDefaultImgWallOptions = new DisplayImageOptions.Builder()
	
	    .cacheInMemory(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .displayer(new RoundedBitmapDisplayer(15))
	    .cacheOnDisk(true)
	    .build();
	
	/**
	 * Memory cache only; disk caching is left at the builder's default.
	 */
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mCompanyPtotoOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
	    .showImageForEmptyUri(R.drawable.empty_photo)
	    .showImageOnLoading(R.drawable.empty_photo)
	    .showImageOnFail(R.drawable.empty_photo)
	    .bitmapConfig(Bitmap.Config.RGB_565)	
		.displayer(new RoundedBitmapDisplayer(15))
		.build();
	/**
	 * Like the image-wall set but with a 10-pixel radius.
	 */
	public static DisplayImageOptions mDefaultCricleConerOptions = new DisplayImageOptions.Builder()
	
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .displayer(new RoundedBitmapDisplayer(10))
	    .build();
	
	
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mPublisherDefaultIconLoaderOptions =  new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.publisher_header)
    .showImageOnLoading(R.drawable.publisher_header)
    .showImageOnFail(R.drawable.publisher_header)
    .cacheInMemory(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .cacheOnDisk(true)
    .displayer(new RoundedBitmapDisplayer(10))
    .build();
	
	/**
	 * Each call builds a new set with the empty_photo placeholder in all three cases, both caches
	 * and a 15-pixel corner radius, and sets no bitmap config.
	 */
	public static DisplayImageOptions getWorksImageLoaderOptions(int width, int height) {
		return new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.empty_photo)
	    .showImageOnLoading(R.drawable.empty_photo)
	    .showImageOnFail(R.drawable.empty_photo)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .displayer(new RoundedBitmapDisplayer(15))
	    .build();
		
	}
	
	/**
	 * Sets only the decode options from initOptions, so placeholders and caching stay at the
	 * builder defaults.
	 */
	public static DisplayImageOptions getLocalImgLoaderOptions(int width, int height) {
		return new DisplayImageOptions.Builder()
		.decodingOptions(initOptions(width, height))
	    .build();
		
	}
	
	/**
	 * Builds BitmapFactory.Options for full decoding into RGB_565 with the purgeable and
	 * input-shareable flags on.
	 */
	public static BitmapFactory.Options initOptions(int width, int heigth) {
		 //配置图片加载以及显示相关的一些参数 
		BitmapFactory.Options options = new BitmapFactory.Options();
		// False means the decoder returns pixels, not just the image bounds.
		options.inJustDecodeBounds = false;		
		// RGB_565 uses two bytes per pixel, against four for ARGB_8888, which halves memory for
		// opaque images.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		options.inPurgeable = true;
		
		options.inInputShareable = true;
		
		options.outWidth = width;
		options.outHeight = heigth;
		return options;
	}
}

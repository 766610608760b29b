/*
 * A lazily created singleton that re-encodes an image file as a new JPEG in the app's cache folder
 * and returns the new path for upload.
 */
package com.melvonia.onejobs.util.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the temporary copies of images that are uploaded.
 */
public class FileUtils {

	private static FileUtils instance;

	public static synchronized FileUtils getInstance() {
		if (instance == null) {
			instance = new FileUtils();
		}
		return instance;
	}

	/**
	 * Writes the image at path as a JPEG of the given quality (0-100) into a new file in the app's
	 * cache folder and returns that file's path, or null if the image cannot be decoded; the
	 * uploader deletes it once sent.
	 */
	public String getTempImageFile(Context context, String path, int quality) {
		// Decodes at full resolution, with no sampling, so memory use grows with the size of the
		// source photo.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		// Each call names its file by the current millisecond under getCacheDir, a folder the
		// system may clear when storage runs low.
		File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// recycle runs in finally, so the bitmap's pixel memory is released whether or not the
			// write succeeded.
			bitmap.recycle();
		}
		return file.getPath();
	}
}

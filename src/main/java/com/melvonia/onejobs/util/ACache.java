/*
 * Stores and reads string values as UTF-8 files, one file per key, in a subfolder of the app's
 * cache directory. Each get call builds a new instance over the same folder, so instances share
 * their data only through the files.
 */
package com.melvonia.onejobs.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存: one file per key under the app's cache directory ("ACache").
 */
public class ACache {
	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
		// Runs on every get; a folder that already exists is left as it is.
		mCacheDir.mkdirs();
	}

	public static ACache get(Context ctx) {
		return new ACache(new File(ctx.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		// The key is used directly as the file name, and writing replaces whatever was stored
		// under it before.
		try (OutputStream out = new FileOutputStream(new File(mCacheDir, key))) {
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** null when nothing is stored under the key */
	public String getAsString(String key) {
		File file = new File(mCacheDir, key);
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			// The buffer is sized from the file's length at open time, cast to int.
			byte[] data = new byte[(int) file.length()];
			int n = 0;
			// read may return fewer bytes than asked for, so it is called until the buffer is full
			// or the stream ends.
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			// Only the n bytes actually read are decoded, so a file that shrank while being read
			// gives a shorter string instead of trailing zeros.
			return new String(data, 0, n, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Static helpers that report whether external storage is mounted and how many bytes are free on
 * it.
 */
package com.melvonia.onejobs.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * sdcard存储工具
 */

public class StroageUtil {
	
	/**
	 * 检测sdcard是否存在
	 * 
	 * @return true or false
	 */
	public static boolean checkSDCardStatus() {
		boolean ret = false;

		String sdStatus = Environment.getExternalStorageState();
		// Only the fully mounted state counts; read-only or absent storage yields false.
		if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * 获取sd卡可用的剩余空间
	 */
	public static long getSdCardAvailableSize() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		long size = 0L;

		StatFs sf;
		try {
			sf = new StatFs(sdcardDir.getPath());
		} catch (Exception e) {
			return size;
		}

		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// Free bytes are available blocks times block size: 1000 blocks of 4096 bytes gives
		// 4,096,000. If StatFs cannot be created, the result is 0.
		size = availCount * blockSize;

		return size;
	}

}

/*
 * Builds File handles under the app's image folder and creates the folder when it is missing;
 * nothing is written to the file here.
 */
package com.melvonia.onejobs.util;

import java.io.File;

/**
 * Files the app writes under its image folder on external storage.
 */
public class FileTool {

	/**
	 * Returns the file name + suffix in Constant.IMAGE_PATH, making the folder when it is missing;
	 * the file itself is written by whoever receives it (e.g. the camera).
	 */
	public static File createTempFile(String name, String suffix) {
		File dir = new File(Constant.IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name + suffix);
	}
}

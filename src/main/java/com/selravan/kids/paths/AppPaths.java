/*
 * Fixed directory paths under a "Kids" folder on external storage, computed once when the
 * interface loads; each subfolder builds on rootDir.
 */
package com.selravan.kids.paths;

import android.os.Environment;

public interface AppPaths {
	public static final String rootDir = Environment.getExternalStorageDirectory() + "/Kids";
	public static final String iconDir = rootDir + "/icon";
	public static final String tempDir = rootDir + "/temp";
	public static final String chatDir = rootDir + "/chat";
	public static final String imageDir = rootDir + "/img";
}

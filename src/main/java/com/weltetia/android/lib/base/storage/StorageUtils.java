/*
 * Builds an absolute file path under external storage when it is mounted, and under the app's
 * files directory otherwise.
 */
package com.weltetia.android.lib.base.storage;

import android.os.Environment;

import com.weltetia.android.lib.base.JDApplication;

import java.io.File;

/**
 * 存储路径：有外部存储时放在外部存储下，否则放在应用自己的目录里
 */
public final class StorageUtils {

	public static final String DEFAULT_ROOT = "weltetia/";

	public static String getStoragePath(String root, String dir, String file) {
		File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory()
				: JDApplication.getContext().getFilesDir();
		// Parts are joined as given, so root and dir need trailing slashes: ("weltetia/", "img/",
		// "a.png") gives base/weltetia/img/a.png.
		return base.getAbsolutePath() + "/" + root + dir + file;
	}
}

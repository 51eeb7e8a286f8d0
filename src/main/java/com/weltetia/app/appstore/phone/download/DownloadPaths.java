/*
 * Builds the storage paths for a download's finished and partial files from the app id. It creates
 * the base app directory first and returns null when that directory cannot be made.
 */
package com.weltetia.app.appstore.phone.download;

import android.util.Log;

import com.weltetia.android.lib.base.storage.StorageUtils;

import java.io.File;
import java.security.MessageDigest;

public final class DownloadPaths {

	private static boolean ensureDirectory() {
		String dir = getBaseDirectory();
		File dirFile = new File(dir);
		dirFile.mkdirs();
		return dirFile.exists();
	}

	private static String getBaseDirectory() {
		return  StorageUtils.getStoragePath(StorageUtils.DEFAULT_ROOT,
				"app/", "");
	}

	public static String getFilePath(int appId) {
		if (ensureDirectory()) {
			// Both names share the same hash of the id and differ only in the .le or .tmp ending.
			return getBaseDirectory() + md5Hex(String.valueOf(appId)) + ".le";
		}
		return null;
	}

	public static String getTempFilePath(int appId) {
		if (ensureDirectory()) {
			return getBaseDirectory() + md5Hex(String.valueOf(appId)) + ".tmp";
		}

		return null;
	}

	private static String md5Hex(String input) {
		char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] bytes = input.getBytes("utf8");
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			bytes = md.digest();
			int j = bytes.length;
			char[] chars = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = bytes[i];
				chars[(k++)] = HEX_DIGITS[(b >>> 4 & 0xF)];
				chars[(k++)] = HEX_DIGITS[(b & 0xF)];
			}
			// Of the 32 uppercase hex characters of the MD5 digest, only indices 8 to 23 are kept,
			// giving a 16-character name; any failure returns null.
			return new String(chars).substring(8, 24);

		} catch (Exception e) {
			Log.e("DownloadPath", e.toString());
		}
		return null;
	}
}

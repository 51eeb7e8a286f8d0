/*
 * Reads settings from one private SharedPreferences file; every getter opens it by NAME and
 * returns the caller's default when the key has never been stored.
 */
package com.weltetia.cloud.msg.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送客户端的本地设置
 */
public final class PrefUtils {
	/**
	 * Every reader and writer of these settings must use this one file name, or they see separate
	 * stores.
	 */
	public static final String NAME = "jd_cloud_msg";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return getPrefs(context).getLong(key, defValue);
	}
}

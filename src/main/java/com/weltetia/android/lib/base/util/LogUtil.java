/*
 * Debug output depends on LibFlags.debug; errors always log, and a null message prints as "null".
 */
package com.weltetia.android.lib.base.util;

import android.util.Log;

import com.weltetia.android.lib.common.LibFlags;

/**
 * 登录等模块使用的日志
 */
public final class LogUtil {

	public static void debug(String tag, String msg) {
		if (LibFlags.debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}

/*
 * info always logs, and debug only while LibFlags.debug is set; a null message prints as "null".
 */
package com.weltetia.android.lib.base.util;

import android.util.Log;

import com.weltetia.android.lib.common.LibFlags;

/**
 * 界面层日志，LibFlags.debug 打开时才输出调试信息
 */
public final class Logger {

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (LibFlags.debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}

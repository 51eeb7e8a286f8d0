/*
 * Wraps android.util.Log. debug is gated by the mutable static debugEnabled flag, while info and
 * error always log. String.valueOf turns a null message into "null".
 */
package com.weltetia.android.lib.base.log;

import android.util.Log;

/**
 * 网络层日志，debugEnabled 打开时才输出调试信息
 */
public final class Logger {

	public static boolean debugEnabled = false;

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}

	public static void printException(Throwable e) {
		Log.e("Exception", String.valueOf(e.getMessage()), e);
	}
}

package com.weltetia.app.appstore.phone.support;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {
	/**
	 * Off by default, and then every method below does nothing. Null messages are always dropped,
	 * and the object-based methods tag by simple class name.
	 */
	public static boolean enabled = false;

	/**
	 * 输出错误信息
	 * 
	 * @param obj
	 *            当前对象
	 * @param message
	 *            错误信息
	 */
	public static void logError(Object obj, String message) {
		if (enabled) {
			if (message != null) {
				Log.e(obj.getClass().getSimpleName(), message);
			}
		}
	}

	/**
	 * 输出一般信息
	 * 
	 * @param message
	 *            消息文本
	 */
	public static void logInfo(String tag, String message) {
		if (enabled) {
			if (message != null) {
				Log.i(tag, message);
			}
		}
	}

	/**
	 * 输出一般信息
	 * 
	 * @param obj
	 *            对象
	 * @param message
	 *            消息文本
	 */
	public static void logInfoForObject(Object obj, String message) {
		if (enabled) {
			if (message != null) {
				Log.i(obj.getClass().getSimpleName(), message);
			}
		}
	}

	/**
	 * 输出调试信息
	 * 
	 * @param obj
	 *            当前对象
	 * @param message
	 *            调试信息
	 */
	public static void logDebug(Object obj, String message) {
		if (enabled) {
			if (message != null) {
				Log.d(obj.getClass().getSimpleName(), message);
			}
		}
	}

	/**
	 * 输出详细信息
	 * 
	 * @param obj
	 *            当前对象
	 * @param message
	 *            详细信息
	 */
	public static void logVerbose(Object obj, String message) {
		if (enabled) {
			if (message != null) {
				Log.v(obj.getClass().getSimpleName(), message);
			}
		}
	}
}

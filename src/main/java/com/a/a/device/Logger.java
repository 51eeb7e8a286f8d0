/*
 * Wraps android.util.Log in static helpers that return Log's result, or -1 when nothing is
 * written. The level check passes for every standard level because it compares against VERBOSE. As
 * a result, only the public enabled flag can silence output, and only the debug methods read it;
 * warn, info, error and exception logging ignore it. Several paths pass through an empty method
 * synchronized on the class before writing.
 */
package com.a.a.device;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <code>Logger</code>
 * 
 *         <p>
 *         This is Logger.
 *         </p>
 */
public final class Logger {
	/**
	 * TAG
	 */
	private static final String TAG = Logger.class.getName();

	/**
	 * 日志开关
	 */
	public static Boolean enabled = true;

	/**
	 * 默认为Logger.TAG打印
	 * 
	 * @param msg
	 */
	public static int debug(String msg) {
		// Uses this class's fully qualified name as the tag.
		return debug(TAG, msg);
	}

	/**
	 * 打印信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static int debug(String tag, String msg) {
		boolean isloggable = isLoggable(Log.DEBUG);
		int logger = -1;
		// enabled is a boxed Boolean, so setting it to null makes this unboxing throw.
		if (isloggable && enabled) {
			logger = Log.d(tag, msg);
		}
		return logger;
	}

	/**
	 * 打印异常信息
	 * 
	 * @param msg
	 * @param tr
	 */
	public static int logException(String msg, Throwable tr) {
		int logger = -1;
		boolean isloggable = isLoggable(Log.DEBUG);
		if (isloggable) {
			String tag = TAG;
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);

			StringBuilder sb = new StringBuilder(msg);
			sb.append("\n");
			sb.append(sw.toString());
			sb.toString();
			lock();
			pw.close();
			try {
				sw.close();
			} catch (IOException e) {
				Log.w("Log.debug", "", e);
			}
			// Log.e with a throwable appends the stack trace itself. The tag is always this
			// class's name, whatever the caller passed as msg.
			logger = Log.e(tag, msg, tr);
		}
		return logger;
	}

	/**
	 * 打印异常信息
	 * 
	 * @param tr
	 */
	public static int logException(Throwable tr) {
		// Logs the throwable with an empty message, so only its stack trace carries information.
		return logException("", tr);
	}

	/**
	 * Send a DEBUG log message
	 * 
	 * @param args
	 */
	public static int debug(Object[] args) {
		int logger = -1;
		boolean isloggable = isLoggable(Log.DEBUG);
		if (isloggable && Logger.enabled) {
			String tag = Logger.TAG;
			// Joins the elements with spaces, leaving a trailing one: {"a", 1} becomes "a 1 ".
			String msg = toMessage(args);
			logger = Logger.debug(tag, msg);
		}
		return logger;
	}

	/**
	 * 锁
	 */
	private static synchronized void lock() {
	}

	/**
	 * 是否可以按该级别打印
	 * 
	 * @param level
	 */
	private static boolean isLoggable(int level) {
		boolean isloggable = false;
		// True for any level from VERBOSE upward, which covers DEBUG, INFO, WARN and ERROR.
		isloggable = level >= Log.VERBOSE;
		return isloggable;
	}

	/**
	 * 打印警告信息
	 * 
	 * @param msg
	 */
	public static int warn(String msg) {
		return Logger.warn(TAG, msg);
	}

	/**
	 * 打印警告信息
	 * 
	 * @param msg
	 */
	public static int warn(String tag, String msg) {
		int logger = -1;
		boolean isloggable = isLoggable(Log.INFO);
		if (isloggable) {
			lock();
			logger = Log.w(tag, msg);
		}
		return logger;
	}

	/**
	 * 打印错误日志
	 * 
	 * @param args
	 */
	public static int error(Object[] args) {
		int logger = -1;
		boolean isloggable = isLoggable(Log.ERROR);
		if (isloggable) {
			String msg = toMessage(args);
			// Delegates to error(String), so the tag is always this class's name; callers that
			// want their own tag must put it inside args.
			logger = error(msg);
		}
		return logger;
	}

	/**
	 * 打印警告信息
	 * 
	 * @param msg
	 */
	public static int warn2(String msg) {
		return Logger.warn(TAG, msg);
	}

	/**
	 * 打印信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static int info(String tag, String msg) {
		boolean isloggable = isLoggable(Log.VERBOSE);
		int logger = -1;
		if (isloggable) {
			lock();
			logger = Log.i(tag, msg);
		}
		return logger;
	}

	/**
	 * 将数组转换成字符串
	 * 
	 * @param args
	 */
	private static String toMessage(Object[] args) {
		StringBuilder sb = new StringBuilder();
		// A null array throws here; null elements are appended as the text "null".
		for (Object a : args) {
			sb.append(a).append(' ');
		}
		return sb.toString();
	}

	/**
	 * 打印错误信息
	 * 
	 * @param msg
	 */
	public static int error(String msg) {
		int logger = -1;
		boolean isloggable = isLoggable(Log.ERROR);
		if (isloggable) {
			String tag = Logger.TAG;
			lock();
			logger = Log.e(tag, msg);
		}
		return logger;
	}

	/**
	 * 打印错误信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public static int error(String tag, String msg) {
		int logger = -1;
		boolean isloggable = isLoggable(Log.ERROR);
		if (isloggable) {
			lock();
			logger = Log.e(tag, msg);
		}
		return logger;
	}
}

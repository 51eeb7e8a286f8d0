/*
 * Sends a message to the Android log at debug level under the caller's tag.
 */
package com.weltetia.cloud.msg.support;

import android.util.Log;

public final class LogUtils {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}

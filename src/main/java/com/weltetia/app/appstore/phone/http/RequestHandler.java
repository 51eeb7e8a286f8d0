/*
 * Runs listener callbacks on the Looper that created the task, turning message codes into onStart,
 * onCancel and onFinish, each tagged with the task's threadName.
 */
package com.weltetia.app.appstore.phone.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.DecimalFormat;

final class RequestHandler extends Handler {

	public static final int START = 100;
	public static final int FINISH = 101;
	public static final int EXCEPTION = 102;
	public static final int CANCEL = 103;
	public static final int PROGRESSING = 104;

	final HttpRequestTask task;

	RequestHandler(HttpRequestTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (task.logEnabled) {
			Log.e(task.getClass().getSimpleName(),
					"========================================================");
			Log.e(task.getClass().getSimpleName(), "the url is ---> "
					+ task.url);
			Log.e(task.getClass().getSimpleName(), "the request method is ---> "
					+ (task.isPost ? "POST" : "GET"));
			if (task.params != null) {
				Log.e(task.getClass().getSimpleName(),
						"the request params is ---> "
								+ HttpRequestTask.encodeParams(task.params));
			}
			Log.e(task.getClass().getSimpleName(), "thread name is ---> "
					+ task.threadName);
			Log.e(task.getClass().getSimpleName(), "the msg is ---> "
					+ msg.toString());
		}
		// Without a listener, messages are only logged, when logging is on.
		if (task.listener != null) {
			if (msg.what == START) {
				task.listener.onStart(task.threadName);
			} else if (msg.what == CANCEL) {
				task.listener.onCancel(task.threadName);
			} else if (msg.what == PROGRESSING) {
				if (task.progressListener != null) {
					long totalRead = (Long) msg.obj;
					int percentage = 0;
					if (totalRead != 0 && task.totalLength != 0) {
						DecimalFormat df = new DecimalFormat("0");
						percentage = Integer.parseInt(df
								.format(((totalRead / (double) task.totalLength) * 100)));
					}
				}
			} else {
				// Any code other than START, CANCEL or PROGRESSING counts as a finish, and only
				// FINISH reports success, so EXCEPTION delivers false with the failure text;
				// msg.obj must be non-null.
				String paramString = msg.obj.toString();
				boolean success = msg.what == FINISH;
				task.listener.onFinish(success, paramString, task.threadName);
			}
		}
	}
}

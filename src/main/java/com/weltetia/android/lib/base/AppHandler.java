/*
 * Shows toast text posted to the application's handler: what 0 shows obj as a short toast, what 1
 * as a long toast, and any other code is ignored. obj must be a String, or the cast throws
 * ClassCastException.
 */
package com.weltetia.android.lib.base;

import android.os.Handler;
import android.os.Message;

import com.weltetia.android.lib.base.util.MessageDispatcher;

/**
 * 根据消息类型分发字符串消息
 */
final class AppHandler extends Handler {

	public AppHandler(JDApplication app) {
		super();
		this.app = app;
	}

	final JDApplication app;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			String messageSource = (String) msg.obj;
			MessageDispatcher.showShortToast(messageSource);
			break;
		}
		case 1: {
			String messageSource = (String) msg.obj;
			MessageDispatcher.showLongToast(messageSource);
			break;
		}

		default:
			break;
		}
	}
}

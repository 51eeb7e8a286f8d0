/*
 * Shows short or long toasts through the application context, so no activity is needed; callers
 * must be on a thread with a Looper.
 */
package com.weltetia.android.lib.base.util;

import android.widget.Toast;

import com.weltetia.android.lib.base.JDApplication;

/**
 * AppHandler 的字符串消息：第一类短提示，第二类长提示
 */
public final class MessageDispatcher {

	public static void showShortToast(String message) {
		Toast.makeText(JDApplication.getContext(), message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String message) {
		Toast.makeText(JDApplication.getContext(), message, Toast.LENGTH_LONG).show();
	}
}

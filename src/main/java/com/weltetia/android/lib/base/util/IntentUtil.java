/*
 * The lookup also removes the object, so a second call for the same intent returns null.
 */
package com.weltetia.android.lib.base.util;

import android.content.Intent;

/**
 * 取出 IntentHelper.putObject 放进去的对象
 */
public final class IntentUtil {

	public static Object getExtra(Intent intent, String key) {
		String id = intent == null ? null : intent.getStringExtra(key);
		if (id == null) {
			return null;
		}
		synchronized (IntentHelper.class) {
			return IntentHelper.OBJECTS.remove(id);
		}
	}
}

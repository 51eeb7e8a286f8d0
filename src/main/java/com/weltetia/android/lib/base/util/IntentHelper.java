/*
 * Each putObject call makes a fresh id "object:N", so two puts never collide. The object stays in
 * the static map until IntentUtil.getExtra removes it. Both sides lock on IntentHelper.class.
 */
package com.weltetia.android.lib.base.util;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 Intent 传递不能序列化的对象：Intent 里只放一个编号，对象留在内存里，由 IntentUtil 取出
 */
public final class IntentHelper {

	static final Map<String, Object> OBJECTS = new HashMap<String, Object>();
	private static int nextId;

	public static synchronized void putObject(Intent intent, String key, Object value) {
		String id = "object:" + (++nextId);
		OBJECTS.put(id, value);
		intent.putExtra(key, id);
	}
}

/*
 * A null object, or a missing or non-numeric key, gives 0.
 */
package com.weltetia.android.lib.base.util;

import org.json.JSONObject;

/**
 * JSON 取值，缺少或格式不对时给默认值
 */
public final class JsonUtil {

	public static int getInt(JSONObject json, String key) {
		return json == null ? 0 : json.optInt(key);
	}
}

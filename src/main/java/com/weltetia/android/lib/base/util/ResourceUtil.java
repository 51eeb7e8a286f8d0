/*
 * Splits a name such as "R.string.ok" into type "string" and name "ok", then looks it up in the
 * app's own package; any other number of parts gives 0 at once.
 */
package com.weltetia.android.lib.base.util;

import android.content.Context;

import com.weltetia.android.lib.base.JDApplication;

/**
 * 按 "R.类型.名称" 查找资源 id，找不到时为 0
 */
public final class ResourceUtil {

	public static int getIdByName(String name) {
		String[] parts = name.trim().split("\\.");
		if (parts.length != 3) {
			return 0;
		}
		Context context = JDApplication.getContext();
		return context.getResources().getIdentifier(parts[2].trim(), parts[1].trim(), context.getPackageName());
	}
}

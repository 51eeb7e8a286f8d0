/*
 * Stand-in for the push SDK's subscriber (the push service and its server can't be had here).
 * It only records the subscription; pushed messages reach the app as broadcasts of the recorded action
 * with the extra "com.jd.msg" = {"Title":..,"Content":..}.
 */
package com.weltetia.cloud.msg;

import android.app.Application;

import com.weltetia.cloud.msg.support.PrefUtils;

public final class MsgSubscriber {
	public static final String KEY_ACTION = "jd.cloud.msg.action";

	public static void subscribe(Application app, String action) {
		PrefUtils.getPrefs(app).edit().putString(KEY_ACTION, action).commit();
	}
}

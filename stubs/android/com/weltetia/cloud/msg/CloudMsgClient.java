/* Stand-in for the push SDK's client (see MsgSubscriber): stopping drops the subscription. */
package com.weltetia.cloud.msg;

import android.content.Context;

import com.weltetia.cloud.msg.support.PrefUtils;

public final class CloudMsgClient {
	public static void stop(Context context) {
		PrefUtils.getPrefs(context).edit().remove(MsgSubscriber.KEY_ACTION).commit();
	}
}

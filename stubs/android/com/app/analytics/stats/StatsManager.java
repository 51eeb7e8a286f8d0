/* Stand-in part of the analytics SDK (see com.analytics.core.Analytics): the device and app facts sent with the events. */
package com.app.analytics.stats;

import android.content.Context;
import android.os.Build;

import com.a.a.device.DeviceIdentifier;
import com.a.a.device.DisplayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatsManager {
	private static final StatsManager INSTANCE = new StatsManager();
	public static String appName;
	private static volatile String baseInfo;

	public static StatsManager getInstance() {
		return INSTANCE;
	}

	/** A new object each time, since the caller adds the events to it. */
	public JSONObject getBaseInfo(Context context) {
		try {
			String info = baseInfo;
			if (info == null) {
				baseInfo = info = new JSONObject().put("appName", appName).put("packageName", context.getPackageName())
						.put("imei", DeviceIdentifier.getImei(context)).put("screen", DisplayInfo.getScreenSize(context))
						.put("os", Build.VERSION.RELEASE).put("model", Build.MODEL).toString();
			}
			return new JSONObject(info);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The facts are read again before the next upload. */
	public static void reset() {
		baseInfo = null;
	}
}

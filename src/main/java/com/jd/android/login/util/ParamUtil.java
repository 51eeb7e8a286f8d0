/*
 * Builds the query fragment sent with each request from LoginConfig's app id and type plus the
 * device's ANDROID_ID; the values are joined as they are, with no URL encoding.
 */
package com.jd.android.login.util;

import android.content.Context;
import android.provider.Settings;

import com.jd.android.login.LoginConfig;

public final class ParamUtil {

	/**
	 * 每个请求都带的公共参数
	 */
	public static String commonParams(Context context) {
		return "appId=" + LoginConfig.appId + "&appType=" + LoginConfig.appType + "&uuid=" + getUuid(context);
	}

	/**
	 * 设备标识
	 */
	public static String getUuid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}

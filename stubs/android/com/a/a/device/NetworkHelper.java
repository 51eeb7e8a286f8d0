/* Stand-in part of the analytics SDK (see com.analytics.core.Analytics): the Wi-Fi MAC address. */
package com.a.a.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkHelper {
	public static final String TAG = NetworkHelper.class.getName();

	public static String getMacAddress(Context context) {
		WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}
}

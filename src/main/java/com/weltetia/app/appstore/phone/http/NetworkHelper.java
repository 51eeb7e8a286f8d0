/*
 * Refreshes the static networkType from ConnectivityManager and reports whether any network is
 * connected. Wi-Fi wins when both Wi-Fi and mobile are connected or connecting; a connected
 * network that is neither sets "" rather than TYPE_UNKNOWN. A false return leaves the previous
 * networkType unchanged, and a missing ConnectivityManager counts as no connection.
 */
package com.weltetia.app.appstore.phone.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

final public class NetworkHelper {

	final public static String TYPE_MOBILE = "MOBILE";
	final public static String TYPE_WIFI = "WIFI";
	final public static String TYPE_UNKNOWN = "unknown";

	public static String networkType = TYPE_UNKNOWN;

	public static boolean updateNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = manager != null ? manager.getActiveNetworkInfo() : null;
		if (activeInfo != null && activeInfo.isConnected()) {
			State wifi = State.UNKNOWN;
			if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
				wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.getState();
			}
			State mobile = State.UNKNOWN;
			if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				mobile = manager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getState();
			}
			if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
				networkType = TYPE_WIFI;
			} else if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
				networkType = TYPE_MOBILE;
			} else {
				networkType = "";
			}
			return true;
		} else {
			return false;
		}
	}
}

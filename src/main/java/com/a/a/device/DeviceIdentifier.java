/*
 * Returns the telephony device ID, or the MAC address from NetworkHelper with its colons removed
 * when the ID equals a fixed placeholder string. Any exception is logged through Logger, and the
 * value assigned so far is returned.
 */
package com.a.a.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * <code>DeviceIdentifier</code>
 * 
 *         <p>
 *         Identifier
 *         </p>
 */
public class DeviceIdentifier {
	/**
	 * TAG
	 */
	private static final String TAG = DeviceIdentifier.class.getName();

	/**
	 * 获得IMEI号，IMEI全为0时用去掉冒号的MAC地址代替
	 */
	public static String getImei(Context context) {
		String imei = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		try {
			imei = tm.getDeviceId();
			String fakeimei = "000000000000000";
			// A null device ID throws here. The catch block logs it and null is returned.
			if (imei.equals(fakeimei)) {
				String mac = NetworkHelper.getMacAddress(context);
				if (mac != null) {
					imei = mac.replaceAll(":", "");
					// Copies the stripped address back so the debug line logs it without colons.
					mac = imei;
				}
				Logger.debug(TAG, "imei=null,mac=" + mac);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return imei;
	}
}

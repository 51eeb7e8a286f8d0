/*
 * Collects mobile-network details for one connection. The constructor records the given connection
 * type and key, then reads SIM state, subscriber id, operator name and code, and radio type from
 * TelephonyManager into package-private fields. getNetworkTypeName turns a TelephonyManager radio
 * code into a readable label, and the constructor uses it to fill networkTypeName. getProxyHost
 * reads the system default proxy on every call and, unless the connection type is Wi-Fi, caches
 * its host and port. proxyHost and proxyPort stay null until such a call.
 */
package com.a.a.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * <code>MobileNetworkInfo</code>
 * 
 *         <p>
 *         Network information.(network type , proxy host, subscriberID and so on)
 *         </p>
 */
public final class MobileNetworkInfo {
	/**
	 * 网络类型
	 */
	int networkType = 0;
	/**
	 * SIM状态
	 */
	Integer simState;

	/**
	 * 用户信息
	 */
	String subscriberId;

	/**
	 * 运营商名称
	 */
	String operatorName;
	/**
	 * 运营商
	 */
	String operator;

	/**
	 * 网络类型
	 */
	String networkTypeCode;

	/**
	 * 网络类型名称
	 */
	String networkTypeName;

	/**
	 * 获取网络类型名称
	 * 
	 * @param typeCode
	 *            typeCode
	 */
	public static String getNetworkTypeName(int typeCode) {
		// Returns "UNKNOWN" for codes not named here when SDK_INT is 4 or lower.
		String typeName;
		switch (typeCode) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
			typeName = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			typeName = "CDMA - EvDo rev. 0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			typeName = "CDMA - EvDo rev. A";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			typeName = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			typeName = "CDMA - 1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			typeName = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			typeName = "UMTS";
			break;
		default:
			// The high-speed type constants exist from API level 5, so they are looked up only
			// above level 4.
			if (Build.VERSION.SDK_INT > 4) {
				// Codes not listed above fall to the HSDPA/HSUPA/HSPA lookup, which also yields
				// "UNKNOWN" for anything else.
				typeName = HighSpeedNetworkTypes.getInstance()
						.getHighSpeedTypeName(typeCode);
			} else {
				typeName = "UNKNOWN";
			}
			break;
		}
		return typeName;
	}

	String proxyHost;
	Integer proxyPort;

	/**
	 * Leaves networkType at 0, which differs from ConnectivityManager.TYPE_WIFI, so getProxyHost
	 * on such an instance still reports and stores the proxy; all other fields stay null.
	 */
	public MobileNetworkInfo() {
	}

	/**
	 * construct
	 *
	 * @param context
	 * @param networkType
	 * @param key
	 */
	public MobileNetworkInfo(Context context, int networkType, String key) {
		this.networkType = networkType;
		this.key = key;
		// If tm is null, every read below throws inside its own try, and all telephony fields stay
		// null.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each TelephonyManager read has its own try, so one failure leaves only that field unset.
		try {
			this.simState = tm.getSimState();
		} catch (Throwable t) {
		}
		try {
			this.subscriberId = tm.getSubscriberId();
		} catch (Throwable t) {
		}
		try {
			this.operatorName = tm.getNetworkOperatorName();
		} catch (Throwable t) {
		}
		try {
			this.operator = tm.getNetworkOperator();
		} catch (Throwable t) {
		}
		try {
			// Kept both as the numeric string and as its readable name; both stay null if reading
			// the type fails.
			this.networkTypeCode = String.valueOf(tm.getNetworkType());
			// Parsing a string just built from an int cannot fail, so only getNetworkType or
			// getNetworkTypeName can throw here.
			this.networkTypeName = getNetworkTypeName(Integer
					.valueOf(networkTypeCode));
		} catch (Throwable t) {
		}
	}

	/**
	 * 获取代理主机，WIFI下返回null
	 */
	public final String getProxyHost() {
		String host = Proxy.getDefaultHost();
		Logger.debug(NetworkHelper.TAG, "getProxyHost() proxyHost -->> " + host);
		String eHost = null;
		// networkType is compared with ConnectivityManager.TYPE_WIFI, so the constructor expects a
		// ConnectivityManager type code.
		if (ConnectivityManager.TYPE_WIFI == this.networkType) {
			// On Wi-Fi, null is returned and the stored proxy fields are left unchanged.
			Logger.debug(NetworkHelper.TAG, "getProxyHost() WIFI -->> ");
		} else {
			Logger.debug(NetworkHelper.TAG, "getProxyHost() else -->> ");
			// May be null when no default proxy is set.
			this.proxyHost = host;
			// Proxy.getDefaultPort gives -1 when no default proxy is set.
			this.proxyPort = Proxy.getDefaultPort();
			Logger.debug(NetworkHelper.TAG, "getProxyHost() proxyHost -->> "
					+ host);
			eHost = this.proxyHost;
		}
		return eHost;
	}

	private String key;
}

/*
 * Android helpers that read manifest metadata, issue nanoTime-based id strings, resolve a device
 * identifier, check for a running service and read the package name. getDeviceUuid ties several of
 * them together: it tries the stored preference, then the UUID cached by UuidStore, and finally a
 * hash of a random UUID with the package name and local IP.
 */
package com.weltetia.cloud.msg.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public final class AppUtils {

	/**
	 * Last value returned by nextUniqueTimestamp, read and written only inside that synchronized
	 * method.
	 */
	static long lastNanoTime = System.nanoTime();

	/**
	 * Returns null when the package lookup fails, there is no metadata bundle or the key is
	 * missing.
	 */
	public static Object getMetaData(Context context, String key) {
		Object result = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info != null ? info.metaData : null;
			if (metaData != null) {
				result = metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The decimal nanoTime string fits RequestCache, which parses request ids back into nanoTime
	 * values to age them.
	 */
	public static synchronized String nextUniqueTimestamp() {
		long now = System.nanoTime();
		// wait briefly once if the clock has not advanced since the last call
		if (now == lastNanoTime) {
			try {
				Thread.sleep(0, 1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			now = System.nanoTime();
		}
		lastNanoTime = now;
		return String.valueOf(now);
	}

	public static String getDeviceUuid(Context context) {
	    TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    // The telephony device id is read before the preference lookup and serves as the default
	    // when the key is unset.
	    String uuid = PrefUtils.getString(context, "jd.cloud.uuid", phoneMgr.getDeviceId());
	    if (TextUtils.isEmpty(uuid)) {
            uuid = UuidStore.getCachedUuid();
        }

	    // Neither source gave a value, so a fresh hash is built; a null IP is concatenated as the
	    // text null.
	    if (TextUtils.isEmpty(uuid)) {
            String unique = getPackageName(context);
            String ipAddress = getLocalIpAddress();
            uuid = HashUtils.hash(UUID.randomUUID().toString() + unique + ipAddress);
        }
	    return uuid;
    }

    /**
     * Returns the first non-loopback address of any interface, IPv4 or IPv6, or null when there is
     * none or enumeration throws.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

	public static boolean isMsgServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, which is then matched by exact class
		// name.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.weltetia.cloud.msg.service.ReceiveMsgService"
					.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

    /**
     * 获取当前App的包名
     */
    public static String getPackageName(Context context) {
        // Returned unchanged when the package lookup throws.
        String unique = "0";

        PackageManager pckMan = context.getPackageManager();
        try {
            PackageInfo packageInfo = pckMan.getPackageInfo(
            		context.getPackageName(), 0);
            unique = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return unique;
    }

}

/*
 * Distinguishes a mobile data connection from a Wi-Fi connection.
 */
package com.jd.android.login.util;

public enum NetworkType {
	MOBILE, WIFI
}

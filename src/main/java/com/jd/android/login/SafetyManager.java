/*
 * Static facade over the private SharedPreferences file "jd_safety". initManager must run before
 * any other method, because each one dereferences the static preferences field. Every write uses
 * commit, so it is saved synchronously before the method returns.
 */
package com.jd.android.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息：用户名、哈希后的密码、"记住密码"与"自动登录"的选择，以及会话 cookie
 */
public final class SafetyManager {
	private static SharedPreferences preferences;

	public static void initManager(Context context) {
		preferences = context.getSharedPreferences("jd_safety", Context.MODE_PRIVATE);
	}

	public static String getCookies() {
		// Returns "" when no cookies have been saved.
		return preferences.getString("cookies", "");
	}

	public static void saveCookies(String cookies) {
		preferences.edit().putString("cookies", cookies).commit();
	}

	// 不记住密码时只保存用户名
	public static void saveSafety(String userName, String password, boolean remember, boolean auto, String extra) {
		// When remember is false the stored password becomes "", so getPassword then returns ""
		// just as it does after removePassword.
		preferences.edit().putString("user", userName).putString("password", remember ? password : "")
				.putBoolean("remember", remember).putBoolean("auto", auto).commit();
	}

	public static String getUserName() {
		return preferences.getString("user", "");
	}

	public static String getPassword() {
		return preferences.getString("password", "");
	}

	public static boolean isRemember() {
		return preferences.getBoolean("remember", false);
	}

	public static boolean isAuto() {
		return preferences.getBoolean("auto", false);
	}

	// 自动登录要记住密码，所以一并取消
	public static void removeRemember() {
		preferences.edit().putBoolean("remember", false).putBoolean("auto", false).commit();
	}

	public static void removePassword() {
		preferences.edit().remove("password").commit();
	}
}

/*
 * Static format checks applied to registration input.
 */
package com.jd.android.login.util;

import android.util.Patterns;

/**
 * 注册输入的格式检查，规则与 user_name_hint、user_password_hint 的说明一致
 */
public final class InputValidator {

	/**
	 * 长度，中文算两个字符
	 */
	public static int countLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Every char above 0xff counts as two, not only Chinese ones; "ab中" gives 4.
			length += text.charAt(i) > 0xff ? 2 : 1;
		}
		return length;
	}

	// 中文、英文、数字、"-"、"_"
	public static boolean isValidName(String name) {
		return name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_-]+");
	}

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	// 6-20 位，不含空格
	public static boolean isValidPassword(String password) {
		// \S rejects all whitespace, so "abc def" fails; the 6–20 limit counts chars, not
		// countLength.
		return password.matches("\\S{6,20}");
	}
}

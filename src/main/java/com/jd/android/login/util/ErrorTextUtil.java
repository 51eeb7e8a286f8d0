/*
 * Wraps text in a SpannableString with a black foreground span covering its full length, so it can
 * be shown as an input error.
 */
package com.jd.android.login.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public final class ErrorTextUtil {

	/**
	 * 输入框的错误提示用黑字，在浅色提示框上才看得清
	 */
	public static CharSequence format(CharSequence text) {
		SpannableString error = new SpannableString(text);
		error.setSpan(new ForegroundColorSpan(Color.BLACK), 0, error.length(), 0);
		return error;
	}
}

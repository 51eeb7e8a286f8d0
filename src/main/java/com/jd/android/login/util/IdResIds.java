/*
 * Mutable static ids; nothing in this class sets them.
 */
package com.jd.android.login.util;

/**
 * 其余按名字查找的控件 id，界面没有用到时为 0
 */
public final class IdResIds {
	public static int back;
	public static int btn3;
	public static int btn4;
	public static int btn5;
	public static int checkbox3;
	public static int edt5;
}

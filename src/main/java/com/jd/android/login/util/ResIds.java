/*
 * Mutable static holders for message string ids; each stays 0 until assigned, and nothing in this
 * class sets them.
 */
package com.jd.android.login.util;

/**
 * 提示文字的资源 id，由 LoginManager.initResources 按名字填入
 */
public final class ResIds {
	public static int nameEmpty;
	public static int nameInvalid;
	public static int passwordEmpty;
	public static int passwordInvalid;
	public static int passwordMismatch;
	public static int emailEmpty;
	public static int emailInvalid;
	public static int dialogRegisterError;
	public static int ok;
}

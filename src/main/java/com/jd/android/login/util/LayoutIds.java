/*
 * Mutable static layout ids that stay 0 until assigned.
 */
package com.jd.android.login.util;

/**
 * 登录注册页和网页的布局 id，由 LoginManager.initResources 填入
 */
public final class LayoutIds {
	public static int loginReg;
	public static int web;
}

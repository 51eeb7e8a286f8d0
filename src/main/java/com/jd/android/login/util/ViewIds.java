/*
 * Mutable static view ids for the login, register and web screens; each stays 0 until assigned.
 */
package com.jd.android.login.util;

/**
 * 登录、注册和网页界面控件的 id，由 LoginManager.initResources 按名字填入
 */
public final class ViewIds {
	public static int layoutContainer;
	public static int layoutWeb;
	public static int inputAccount;
	public static int inputSecondary;
	public static int inputPassword;
	public static int inputConfirm;
	public static int checkPrimary;
	public static int checkSecondary;
	public static int buttonSubmit;
	public static int buttonSwitch;
	public static int textProtocol;
}

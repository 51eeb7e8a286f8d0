package com.jd.android.login;

import android.content.Context;
import android.content.Intent;

import com.jd.android.login.activity.LoginRegActivity;
import com.jd.android.login.util.IdResIds;
import com.jd.android.login.util.LayoutResIds;
import com.jd.android.login.util.ResIds;
import com.weltetia.android.lib.base.util.IntentHelper;
import com.weltetia.android.lib.base.util.ResourceUtil;

/**
 * 登陆管理器
 */
public final class LoginManager {
	public static LoginViewInjector loginViewInjector;
	public static LoginViewInjector registerViewInjector;
	public static int loginLayoutId = -1;
	public static int registerLayoutId = -1;
	public static String cookie = "";
	public static boolean loggedIn = false;

	/**
	 * 清除登陆状态
	 */
	public static void clearSession() {
		cookie = "";
		loggedIn = false;
	}

	/**
	 * 如果登录相关资源存放位置与登录模块不一致，请调用这个方法初始化text，图片资源ID
	 */
	public static void initResources(Context context) {

		loginLayoutId = 2130903095;

		registerLayoutId = 2130903100;

		SafetyManager.initManager(context);

		LayoutResIds.baseLayout = 2130903093;
		LayoutResIds.webviewLayout = ResourceUtil.getIdByName("R.layout.webview_activity");

		IdResIds.rLayout1 = ResourceUtil.getIdByName("R.id.r_layout_1");
		IdResIds.loginLayout = ResourceUtil.getIdByName("R.id.login_layout");
		IdResIds.back = ResourceUtil.getIdByName("R.id.back");
		IdResIds.btn1 = ResourceUtil.getIdByName("R.id.btn_1");
		IdResIds.btn2 = ResourceUtil.getIdByName(" R.id.btn_2");
		IdResIds.btn3 = ResourceUtil.getIdByName("R.id.btn_3");
		IdResIds.btn4 = ResourceUtil.getIdByName("R.id.btn_4");
		IdResIds.btn5 = ResourceUtil.getIdByName("R.id.btn_5");
		IdResIds.checkbox1 = ResourceUtil.getIdByName("R.id.checkbox_1");
		IdResIds.checkbox2 = ResourceUtil.getIdByName("R.id.checkbox_2");
		IdResIds.checkbox3 = ResourceUtil.getIdByName("R.id.checkbox_3");
		IdResIds.edt1 = ResourceUtil.getIdByName("R.id.edt_1");
		IdResIds.edt2 = ResourceUtil.getIdByName("R.id.edt_2");
		IdResIds.edt3 = ResourceUtil.getIdByName("R.id.edt_3");
		IdResIds.edt4 = ResourceUtil.getIdByName("R.id.edt_4");
		IdResIds.edt5 = ResourceUtil.getIdByName("R.id.edt_5");
		IdResIds.txt1 = ResourceUtil.getIdByName("R.id.txt_1");

		ResIds.loginPasswordHint = ResourceUtil.getIdByName("R.string.login_user_password_hint");
		ResIds.userPasswordHint = ResourceUtil.getIdByName(" R.string.user_password_hint");
		ResIds.passwordNotSame = ResourceUtil.getIdByName("R.string.password_not_same");
		ResIds.loginUserNameHint = ResourceUtil.getIdByName("R.string.login_user_name_hint");
		ResIds.userNameHint = ResourceUtil.getIdByName("R.string.user_name_hint");
		ResIds.registerMailAddr = ResourceUtil.getIdByName(" R.string.register_mail_addr");
		ResIds.notMailFormat = ResourceUtil.getIdByName("R.string.not_mail_format");
		ResIds.dialogRegisterError = ResourceUtil.getIdByName("R.string.dialog_register_error");
		ResIds.ok = ResourceUtil.getIdByName("R.string.ok");
	}

	public static void startLogin(Context context, Runnable onSuccess,
			Runnable onFailure) {
		LoginResultListener callback = new RunnableCallback(onSuccess, onFailure);
		if (loggedIn) {
			callback.onResult(true, true, "");
		} else {
			Intent intent = new Intent(context,
					LoginRegActivity.class);
			IntentHelper.putObject(intent, "key", callback);
			context.startActivity(intent);
		}
	}

	public static void setRegisterViewInjector(LoginViewInjector viewInjector) {
		LoginManager.registerViewInjector = viewInjector;
	}

	public static void setEncodedData(String encodedBaseData) {
		LoginManager.encodedData = encodedBaseData;
	}

	public static void autoLogin(Context context) {
		UserHelper.autoLogin(context, new LoginFlagCallback());
	}

	public static void setLoginViewInjector(LoginViewInjector viewInjector) {
		LoginManager.loginViewInjector = viewInjector;
	}

	/**
	 * 设置服务器地址
	 * 
	 * @param loginHost
	 *            URL地址
	 */
	public static void setLoginHost(String loginHost) {
		LoginConfig.loginHost = loginHost;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static String getUserName() {
		return UserHelper.getUserName();
	}

	public static void logout(Context context) {
		UserHelper.clearUserSession(context);
		loggedIn = false;
	}

	public static int version = 1;
	public static String encodedData = "z35gz/L59tV5t3kI8v7+/vr//H5y/89+dv1+fv8uGSBJ4vLyN58V3L7YFast7rjBUCgUGYWCrmmMPHUfdzZvVC7ZW/SC2tqeDfBpibjBIIoViKAOLDfQZZufmqDlR4wZXoJ1oEbic10MOn1U71hU9kzRzmGRA+vKj9kV7C1pZha+LrMxdLyh6OSvc8pd5iee5jiIEOlJFN7UPX8UHP38/v/+";
}

/*
 * Static entry point for apps that host the login module. Setters store view injectors, the login
 * host and encoded data in public statics. initResources fills the shared id holders used by the
 * login screens. startLogin either succeeds at once or opens LoginRegActivity with the caller's
 * callbacks. loggedIn and cookie are the in-memory session: result listeners set them, and
 * clearSession or logout reset them.
 */
package com.jd.android.login;

import android.content.Context;
import android.content.Intent;

import com.jd.android.login.activity.LoginRegActivity;
import com.jd.android.login.util.IdResIds;
import com.jd.android.login.util.LayoutIds;
import com.jd.android.login.util.ResIds;
import com.jd.android.login.util.ViewIds;
import com.weltetia.android.lib.base.util.IntentHelper;
import com.weltetia.android.lib.base.util.ResourceUtil;

/**
 * 登陆管理器
 */
public final class LoginManager {
	public static LoginViewInjector loginViewInjector;
	public static LoginViewInjector registerViewInjector;
	/**
	 * -1 means initResources has not run yet.
	 */
	public static int loginLayoutId = -1;
	public static int registerLayoutId = -1;
	public static String cookie = "";
	/**
	 * Set to true by RunnableCallback and LoginFlagCallback on a final success.
	 */
	public static boolean loggedIn = false;

	/**
	 * 清除登陆状态
	 */
	public static void clearSession() {
		// Only resets memory; unlike logout, it leaves the stored cookie, pin and session key in
		// place.
		cookie = "";
		loggedIn = false;
	}

	/**
	 * 如果登录相关资源存放位置与登录模块不一致，请调用这个方法初始化text，图片资源ID
	 */
	public static void initResources(Context context) {

		// These layout ids are fixed integers, while the ids below are looked up by resource name
		// at run time.
		loginLayoutId = 2130903095;

		registerLayoutId = 2130903100;

		// SafetyManager is what UserHelper delegates cookie and credential storage to.
		SafetyManager.initManager(context);

		LayoutIds.loginReg = 2130903093;
		LayoutIds.web = ResourceUtil.getIdByName("R.layout.webview_activity");

		ViewIds.layoutWeb = ResourceUtil.getIdByName("R.id.r_layout_1");
		ViewIds.layoutContainer = ResourceUtil.getIdByName("R.id.login_layout");
		IdResIds.back = ResourceUtil.getIdByName("R.id.back");
		ViewIds.buttonSubmit = ResourceUtil.getIdByName("R.id.btn_1");
		ViewIds.buttonSwitch = ResourceUtil.getIdByName("R.id.btn_2");
		IdResIds.btn3 = ResourceUtil.getIdByName("R.id.btn_3");
		IdResIds.btn4 = ResourceUtil.getIdByName("R.id.btn_4");
		IdResIds.btn5 = ResourceUtil.getIdByName("R.id.btn_5");
		ViewIds.checkPrimary = ResourceUtil.getIdByName("R.id.checkbox_1");
		ViewIds.checkSecondary = ResourceUtil.getIdByName("R.id.checkbox_2");
		IdResIds.checkbox3 = ResourceUtil.getIdByName("R.id.checkbox_3");
		ViewIds.inputAccount = ResourceUtil.getIdByName("R.id.edt_1");
		ViewIds.inputSecondary = ResourceUtil.getIdByName("R.id.edt_2");
		ViewIds.inputPassword = ResourceUtil.getIdByName("R.id.edt_3");
		ViewIds.inputConfirm = ResourceUtil.getIdByName("R.id.edt_4");
		IdResIds.edt5 = ResourceUtil.getIdByName("R.id.edt_5");
		ViewIds.textProtocol = ResourceUtil.getIdByName("R.id.txt_1");

		ResIds.passwordEmpty = ResourceUtil.getIdByName("R.string.login_user_password_hint");
		ResIds.passwordInvalid = ResourceUtil.getIdByName("R.string.user_password_hint");
		ResIds.passwordMismatch = ResourceUtil.getIdByName("R.string.password_not_same");
		ResIds.nameEmpty = ResourceUtil.getIdByName("R.string.login_user_name_hint");
		ResIds.nameInvalid = ResourceUtil.getIdByName("R.string.user_name_hint");
		ResIds.emailEmpty = ResourceUtil.getIdByName("R.string.register_mail_addr");
		ResIds.emailInvalid = ResourceUtil.getIdByName("R.string.not_mail_format");
		ResIds.dialogRegisterError = ResourceUtil.getIdByName("R.string.dialog_register_error");
		ResIds.ok = ResourceUtil.getIdByName("R.string.ok");
	}

	public static void startLogin(Context context, Runnable onSuccess,
			Runnable onFailure) {
		// The Runnables are wrapped so that only a final result triggers either of them.
		LoginResultListener callback = new RunnableCallback(onSuccess, onFailure);
		// If already logged in, onSuccess runs synchronously on the caller's thread and no screen
		// opens.
		if (loggedIn) {
			callback.onResult(true, true, "");
		} else {
			Intent intent = new Intent(context,
					LoginRegActivity.class);
			// The callback reaches the activity through the intent, stored under the name key.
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
		// LoginFlagCallback sets loggedIn on success. Nothing runs when no auto-login credentials
		// are stored.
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
		// Besides resetting the flag, this clears the stored cookie, pin and session key; the
		// in-memory cookie is cleared through saveCookie.
		UserHelper.clearUserSession(context);
		loggedIn = false;
	}

	public static int version = 1;
	public static String encodedData = "z35gz/L59tV5t3kI8v7+/vr//H5y/89+dv1+fv8uGSBJ4vLyN58V3L7YFast7rjBUCgUGYWCrmmMPHUfdzZvVC7ZW/SC2tqeDfBpibjBIIoViKAOLDfQZZufmqDlR4wZXoJ1oEbic10MOn1U71hU9kzRzmGRA+vKj9kV7C1pZha+LrMxdLyh6OSvc8pd5iee5jiIEOlJFN7UPX8UHP38/v/+";
}

/*
 * Hosts both the login and register forms in one screen: onCreate inflates one into the container,
 * and the switch button or back key swaps them by visibility. Each form wires listener classes
 * that read the package-private fields kept here. The check methods return true on error and set
 * an error text on the field. Login and register requests go through UserHelper with the progress
 * overlay shown; their callbacks dismiss it, toast, and forward results to callbacks, which may
 * start with a listener from the launching intent.
 */
package com.jd.android.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.jd.android.login.LoginResultListener;
import com.jd.android.login.SafetyManager;
import com.jd.android.login.UserHelper;
import com.jd.android.login.net.ProgressOverlay;
import com.jd.android.login.util.ErrorTextUtil;
import com.jd.android.login.util.InputValidator;
import com.jd.android.login.util.LayoutIds;
import com.jd.android.login.util.ResIds;
import com.jd.android.login.util.ViewIds;
import com.weltetia.android.lib.base.util.IntentUtil;
import com.weltetia.android.lib.base.util.Logger;

import java.util.ArrayList;

public class LoginRegActivity extends Activity {

	// 是否是登录页面
	public boolean loginMode = true;
	public boolean debugFlag = false;
	// 登录注册controller
	ProgressOverlay controller;
	// 注册界面布局, 提醒用户名
	EditText nameInput;
	// 邮箱
	EditText emailInput;
	// 密码
	EditText passwordInput;
	// 确认密码
	EditText confirmInput;
	// 响应登陆结果的回调
	public ArrayList<LoginResultListener> callbacks;
	// 登录框-账号名
	EditText accountInput;
	// 登录框-登录密码
	EditText loginPasswordInput;
	// 登录框-记住密码
	CheckBox rememberCheck;
	// 登录框-自动登录
	CheckBox autoLoginCheck;
	// 提交（登陆，注册）按钮
	Button submitButton;

	/**
	 * Match-parent params built in onCreate and reused for every form layout added to the
	 * container.
	 */
	private ViewGroup.LayoutParams layoutParams;
	private String title = "登录";
	private View loginView;
	private View registerView;
	private ViewGroup container;
	private Button loginButton;
	private Button switchButton;
	private TextView protocolLink;
	private CheckBox showPasswordCheck;
	private CheckBox agreementCheck;
	/**
	 * Application context taken in onCreate; the check methods and result tasks use it for strings
	 * and toasts.
	 */
	Context appContext;

	// 展示注册界面
	final void showRegisterForm() {
		title = "免费注册";

		// Each call inflates and adds a new register layout and rebinds the register fields to it,
		// so the fields point at the newest one.
		registerView = LayoutInflater.from(this).inflate(LoginManager.registerLayoutId, null, false);
		((RelativeLayout) container).addView(registerView, layoutParams);
		// The optional injector from LoginManager gets the layout before the view lookups and
		// listener wiring below.
		if (LoginManager.registerViewInjector != null)
			LoginManager.registerViewInjector.attachView(this, (ViewGroup) registerView);
		InputFocusListener focusListener = new InputFocusListener(this);
		nameInput = (EditText) registerView.findViewById(ViewIds.inputAccount);
		nameInput.setOnFocusChangeListener(focusListener);
		emailInput = (EditText) registerView.findViewById(ViewIds.inputSecondary);
		emailInput.setOnFocusChangeListener(focusListener);
		passwordInput = (EditText) registerView.findViewById(ViewIds.inputPassword);
		passwordInput.setOnFocusChangeListener(focusListener);
		confirmInput = (EditText) registerView.findViewById(ViewIds.inputConfirm);
		confirmInput.setOnFocusChangeListener(focusListener);
		showPasswordCheck = (CheckBox) registerView.findViewById(ViewIds.checkPrimary);
		agreementCheck = (CheckBox) registerView.findViewById(ViewIds.checkSecondary);

		// The button keeps the enabled state the layout gives it until AgreementToggleListener
		// sees the agreement box toggled.
		submitButton = (Button) registerView.findViewById(ViewIds.buttonSubmit);
		protocolLink = (TextView) registerView.findViewById(ViewIds.textProtocol);
		protocolLink.setOnClickListener(new OpenProtocolListener(this));

		submitButton.setOnClickListener(new DebouncedSubmitListener(this));
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		agreementCheck.setOnCheckedChangeListener(new AgreementToggleListener(this));

		// 隐藏登录界面, 展示注册界面
		if (loginView != null)
			loginView.setVisibility(View.GONE);
		if (registerView != null)
			registerView.setVisibility(View.VISIBLE);
	}

	// 检查是否为空
	final boolean checkRequired(EditText editText, int resId) {
		// Returns true when the trimmed text is empty (e.g. three spaces) and marks the field with
		// the formatted resId string; a non-empty field keeps any earlier error.
		boolean empty = false;

		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			editText.setError(ErrorTextUtil.format(getString(resId)));
			empty = true;
		}

		return empty;
	}

	// 检查密码格式
	final boolean checkPassword() {
		// Returns true on error: empty text gets the empty message, and text InputValidator
		// rejects gets the invalid one; only a valid password returns false.
		boolean passwordError = true;

		String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			passwordInput.setError(ErrorTextUtil.format(appContext.getString(ResIds.passwordEmpty)));
		} else if (!InputValidator.isValidPassword(password)) {
			passwordInput.setError(ErrorTextUtil.format(appContext.getString(ResIds.passwordInvalid)));
		} else {
			passwordError = false;
		}
		return passwordError;
	}

	// 检查重复密码
	final boolean checkConfirmPassword() {
		// Returns true only when the password passes checkPassword and the confirm text differs
		// from it; if the password fails, this returns false and leaves the confirm field
		// unmarked.
		boolean confirmPasswordError = false;

		String passwordStr = passwordInput.getText().toString().trim();
		// Calling checkPassword here also re-marks the password field when it is bad.
		if (!checkPassword()) {
			String passwordConfirmStr = confirmInput.getText().toString().trim();
			if (!passwordStr.equals(passwordConfirmStr)) {
				confirmPasswordError = true;
				confirmInput.setError(ErrorTextUtil.format(appContext.getText(ResIds.passwordMismatch)));
			} else {
				confirmPasswordError = false;
			}
		}

		return confirmPasswordError;
	}

	// 检查用户名格式
	final boolean checkName() {
		// The length from InputValidator.countLength must be 4 to 20 inclusive, e.g. 3 fails and
		// 20 passes; isValidName sees the untrimmed text while the count and empty test use the
		// trimmed one.
		boolean nameError = true;

		String str = nameInput.getText().toString();
		int count = InputValidator.countLength(str.trim());
		Logger.debug("LoginRegActivity", "length:" + count);
		if (TextUtils.isEmpty(str.trim())) {
			nameInput.setError(ErrorTextUtil.format(appContext.getString(ResIds.nameEmpty)));
		} else if (!InputValidator.isValidName(str) || count < 4
				|| count > 20) {
			nameInput.setError(ErrorTextUtil.format(appContext.getText(ResIds.nameInvalid)));
		} else {
			nameError = false;
		}

		Logger.debug("LoginRegActivity", "nameCheck-end");
		return nameError;
	}

	// 检查邮箱格式
	final boolean checkEmail() {
		// Same pattern as checkPassword: true on empty text or on text InputValidator.isValidEmail
		// rejects.
		boolean emailError = true;

		String emailStr = emailInput.getText().toString().trim();
		if (TextUtils.isEmpty(emailStr)) {
			emailInput.setError(ErrorTextUtil.format(appContext.getString(ResIds.emailEmpty)));
		} else if (!InputValidator.isValidEmail(emailStr)) {
			emailInput.setError(ErrorTextUtil.format(appContext.getString(ResIds.emailInvalid)));
		} else {
			emailError = false;
		}

		Logger.debug("LoginRegActivity", "mailCheck-end");
		return emailError;
	}

	// 展示登录界面
	private void showLoginForm() {
		// Builds the login layout only when the container exists; the visibility switch at the end
		// runs either way.
		if (container != null) {
			loginView = LayoutInflater.from(this).inflate(LoginManager.loginLayoutId, null, false);
			((RelativeLayout) container).addView(loginView, layoutParams);
			if (LoginManager.loginViewInjector != null)
				LoginManager.loginViewInjector.attachView(this, (ViewGroup) loginView);

			accountInput = (EditText) loginView.findViewById(ViewIds.inputAccount);
			loginPasswordInput = (EditText) loginView.findViewById(ViewIds.inputSecondary);
			rememberCheck = (CheckBox) loginView.findViewById(ViewIds.checkPrimary);
			autoLoginCheck = (CheckBox) loginView.findViewById(ViewIds.checkSecondary);
			loginButton = (Button) loginView.findViewById(ViewIds.buttonSubmit);
			switchButton = (Button) loginView.findViewById(ViewIds.buttonSwitch);

			// Saved name and password are filled in only when UserHelper reports remember is on,
			// and empty saved values leave the fields blank.
			if (UserHelper.isRemember()) {
				if (!TextUtils.isEmpty(UserHelper.getUserName()))
					accountInput.setText(UserHelper.getUserName());
				if (!TextUtils.isEmpty(UserHelper.getPassword())) {
					loginPasswordInput.setText(UserHelper.getPassword());
				}
			}
			// Checkboxes are set before the sync listeners are attached below, so loading the
			// saved states doesn't trigger them.
			rememberCheck.setChecked(UserHelper.isRemember());
			autoLoginCheck.setChecked(UserHelper.isAuto());

			loginButton.setOnClickListener(new LoginClickListener(this));
			switchButton.setOnClickListener(new SwitchToRegisterListener(this));
			rememberCheck.setOnCheckedChangeListener(new UncheckSyncListener(this));
			autoLoginCheck.setOnCheckedChangeListener(new CheckSyncListener(this));
		}

		if (loginView != null)
			loginView.setVisibility(View.VISIBLE);
		if (registerView != null)
			registerView.setVisibility(View.GONE);
	}

	/**
	 * Shows the overlay first; LoginResultCallback dismisses it when the final result arrives.
	 */
	protected final void login(String ptUserName, String ptPassword, boolean rememberUsernameAndPasswordChecked, boolean autoLoginChecked) {
		controller.show();
		UserHelper.loginWithRemember(this, ptUserName, ptPassword, rememberUsernameAndPasswordChecked, autoLoginChecked, new LoginResultCallback(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 存储安全
		SafetyManager.initManager(getApplicationContext());

		appContext = getApplicationContext();

		// Content must be set before the container lookup below can find it.
		setContentView(LayoutIds.loginReg);

		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		controller = new ProgressOverlay(this);
		Logger.info("LoginRegActivity", "initPage =");
		// 初始化 GUI 控件, 设置监听
		container = (ViewGroup) findViewById(ViewIds.layoutContainer);
		// loginMode is initialized true, so as written onCreate shows the login form.
		if (loginMode) {
			showLoginForm();// 展示登录界面
		} else {
			showRegisterForm();// 展示注册界面
		}

		// A listener passed under the extra "key" is added to callbacks, which receives every
		// login and register result; the list is created here before any request can start.
		LoginResultListener listener = (LoginResultListener) IntentUtil.getExtra(getIntent(), "key");
		if (callbacks == null)
			callbacks = new ArrayList<LoginResultListener>();
		if (listener != null)
			callbacks.add(listener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first dismisses a showing overlay; otherwise, in register mode, it returns to the
		// login form. Only in login mode, or for other keys, does the default handling run.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (controller.isShowing()) {
				controller.dismiss();
				return handled;
			} else {
				if (!loginMode) {
					loginMode = true;
					title = "登录";
					// Inflates another login layout into the container and hides the register one.
					showLoginForm();
					return handled;
				}
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	protected void onResume() {
		super.onResume();
	}

}

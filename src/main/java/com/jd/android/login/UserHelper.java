/*
 * Static facade over login, registration and session storage. Logins go through safetyLogin, which
 * queues listeners in pendingCallbacks and uses securityInProgress so that only one encrypted
 * request is in flight. SafetyLoginListener later reports the result to the whole queue through
 * notifyCallbacks and clears the flag. Pins are kept in a private shared-preferences file; cookies
 * and saved credentials are delegated to SafetyManager, and the session key to KeyManager.
 */
package com.jd.android.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.android.login.net.HttpRequest;
import com.jd.android.login.net.RequestFactory;
import com.jd.android.login.net.RsaKeyManager;
import com.jd.android.login.util.KeyManager;
import com.jd.android.login.util.ParamUtil;
import com.jd.android.login.util.ResIds;
import com.weltetia.android.lib.base.util.LogUtil;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserHelper {
	public static boolean securityInProgress = false;
	/**
	 * CombinedLoginListener also notifies this after every token login; by default it only raises
	 * LoginManager.loggedIn.
	 */
	public static LoginResultListener loginCallback = new LoginFlagCallback();

	public static String getCookies() {
		return SafetyManager.getCookies();
	}

	/**
	 * Returns an empty string for a missing key, a JSON null or the literal text null.
	 */
	public static String getJsonString(JSONObject data, String key) {
		LogUtil.debug("UserHelper", "data====" + data);
		LogUtil.debug("UserHelper", "key====" + key);
		String st = "";
		if (!data.isNull(key)) {
			try {
				st = data.getString(key);
				if (st.equals("null")) {
					st = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return st;
	}

	/**
	 * The builder is prepared on the calling thread, but the dialog is created and shown on the UI
	 * thread, so this can be called from a network callback.
	 */
	public static void showErrorDialog(final Activity activity, final String mesg) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(ResIds.dialogRegisterError);
		dialog.setMessage(mesg);
		dialog.setPositiveButton(ResIds.ok,
				new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		activity.runOnUiThread(new Runnable() {

			public void run() {
				dialog.create().show();
			}
		});
	}

	public static void register(final Activity activity, String userName,
			String password, String confirmPassword, String email,
			LoginResultListener callback) {
		try {
			final ContentValues contentValues = new ContentValues();
			final JSONObject jsData = new JSONObject();
			jsData.put("username", userName);
			jsData.put("pwd", password);
			jsData.put("pwd2", confirmPassword);
			jsData.put("mail", email);
			jsData.put("uuid", ParamUtil.getUuid(activity));
			// The whole form is sent as one JSON string under body. The confirm password is sent
			// as typed and is not compared here.
			contentValues.put("body", jsData.toString());
			HttpRequest task = RequestFactory.createRegisterRequest(
					activity,
					contentValues,
					new RegisterHandler(activity, password, userName, callback));
			task.encrypted = true;
			// The request is not started here; it is passed to RsaKeyManager.ensureSessionKey
			// inside a SessionCallback.
			RsaKeyManager.ensureSessionKey(activity, new SessionCallback(task));
		} catch (Exception e) {
			// Failures while building the request are only logged, so the callback gets no result
			// in that case.
			LogUtil.error("UserHelper", e.getMessage());
		}

	}

	public static void loginWithRemember(Activity activity, String userName,
			String password, boolean isRemember, boolean isAutoLogin,
			LoginResultListener callback) {
		safetyLogin(
				activity,
				userName,
				password,
				new SaveLoginCallback(isRemember, activity, userName, password,
						isAutoLogin, callback));
	}

	/**
	 * Leaves LoginManager.loggedIn and the saved user name and password alone; LoginManager.logout
	 * clears the flag itself.
	 */
	public static void clearUserSession(Context context) {
		securityInProgress = false;
		saveCookie("");
		SharedPreferences preferences = context.getSharedPreferences(
				"jd_share_user", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = preferences.edit();
		editor.remove("pin");
		editor.commit();
		KeyManager.setKey(null);
	}

	public static void autoLogin(Context activity, LoginResultListener callback) {
		if (SafetyManager.isAuto()) {
			String userName = SafetyManager.getUserName();
			String password = SafetyManager.getPassword();
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				// A listener is needed because safetyLogin queues it and notifyCallbacks calls
				// every entry.
				if (callback == null) {
					callback = new NoOpResultListener();
				}
				safetyLogin(activity, userName, password, callback);
			}
		}
	}

	public static void savePin(Context context, String pin) {
		android.content.SharedPreferences.Editor editor = context
				.getSharedPreferences("jd_share_user", Context.MODE_PRIVATE).edit();
		editor.putString("pin", pin);
		editor.commit();
	}

	public static void fetchTokenInfo(Context activity, String token,
			LoginResultListener callback) {
		// An empty token sends nothing, and the callback is never called. Unlike safetyLogin, this
		// request starts directly and is not queued.
		if (!TextUtils.isEmpty(token)) {
			RequestFactory.createTokenRequest(activity,
					token, new CombinedLoginListener(activity, callback)).start();
		}
	}

	/**
	 * Created lazily on the first login; holds every listener waiting for the current request.
	 */
	private static Vector<LoginResultListener> pendingCallbacks;

	private static void safetyLogin(Context activity, String userName,
			String password, LoginResultListener callback) {
		if (pendingCallbacks == null) {
			pendingCallbacks = new Vector<LoginResultListener>(2);
		}
		// Queued even while a request is running. Example: two logins started before the first
		// reply share one request, and both listeners get its result.
		pendingCallbacks.add(callback);
		if (!securityInProgress) {
			securityInProgress = true;
			HttpRequest requestTask = RequestFactory.createLoginRequest(
					activity, userName, password, new SafetyLoginListener(
							activity));
			requestTask.encrypted = true;
			RsaKeyManager
					.ensureSessionKey(activity, new LoginCallback(requestTask));
			// Progress notice with isEnd false, so the queue is kept until the final result.
			notifyCallbacks(false, false, "正在进行安全验证...");
		}
	}

	/**
	 * Updates both the in-memory cookie and the stored copy.
	 */
	public static void saveCookie(String value) {
		LoginManager.cookie = value;
		SafetyManager.saveCookies(value);

	}

	public static void saveCredentials(String userName, String password,
			boolean isRemember, boolean isAutoLogin) {
		SafetyManager.saveSafety(userName, password, isRemember, isAutoLogin,
				"");
		LogUtil.debug("UserHelper", "userName = " + SafetyManager.getUserName());
		SafetyManager.getPassword();
	}

	/**
	 * Returns -1 when the key is missing, null or cannot be read as an int.
	 */
	public static int getIntValue(JSONObject data, String key) {
		LogUtil.debug("UserHelper", "data====" + data);
		LogUtil.debug("UserHelper", "key====" + key);
		int st = -1;
		if (!data.isNull(key)) {
			try {
				st = data.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return st;
	}

	public static String getUserName() {
		return SafetyManager.getUserName();
	}

	/**
	 * Listeners are called in the order they were queued. A final result empties the queue, while
	 * progress results leave it intact.
	 */
	static void notifyCallbacks(boolean success, boolean isEnd, String mesg) {
		if (pendingCallbacks == null || pendingCallbacks.isEmpty()) {
			return;
		}
		Iterator<LoginResultListener> iterator = pendingCallbacks.iterator();

		while (iterator.hasNext()) {
			LoginResultListener resultListener = iterator.next();
			resultListener.onResult(success, isEnd, mesg);
		}

		if (isEnd) {
			pendingCallbacks.clear();
		}
	}

	public static String getPassword() {
		return SafetyManager.getPassword();
	}

	public static boolean isRemember() {
		return SafetyManager.isRemember();
	}

	public static boolean isAuto() {
		return SafetyManager.isAuto();
	}
}

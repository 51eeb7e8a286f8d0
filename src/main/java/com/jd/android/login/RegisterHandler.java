/*
 * Handles the registration response on the handler's thread. A reply with errorCode 0 carries JSON
 * whose encryptResult field is decrypted with the current session key and parsed. The reply code,
 * plus the decrypted pin and message, decide the outcome. A code 0 reply with a pin shows a toast
 * and logs in with the uppercased hash of the password, passing the same listener on. Every other
 * case reports a final failure to the listener, and codes -1, 1 and 52 also open an error dialog.
 * Replies with a nonzero errorCode are not handled here.
 */
package com.jd.android.login;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.android.login.net.RequestTask;
import com.jd.android.login.net.ResultHandler;
import com.jd.android.login.util.CryptoUtil;
import com.jd.android.login.util.EncryptionKey;
import com.jd.android.login.util.HashUtil;
import com.jd.android.login.util.KeyManager;
import com.jd.android.login.util.ResIds;
import com.weltetia.android.lib.base.log.Logger;

import org.json.JSONObject;

/**
 * Keeps the plain password and username so a successful registration can go straight into a login.
 */
final class RegisterHandler extends ResultHandler {
    private final Activity activity;
    private final LoginResultListener callback;
    private final String password;
    private final String username;

    RegisterHandler(Activity activity, String password, String username, LoginResultListener callback) {
        this.activity = activity;
        this.password = password;
        this.username = username;
        this.callback = callback;
    }

    @Override
    public final void onResult(RequestTask task) {
        Logger.info("UserHelper", "end to register.........");
        // errorCode 0 means the request got a reply; RequestThread sets 1 when no network is
        // available.
        if (task.errorCode == 0) {
            String message;
            JSONObject jsonData = (JSONObject) task.data;
            Logger.debug("UserHelper", "data = " + jsonData);
            boolean loginAfterRegisterSuccess;

            if (jsonData != null) {
                // The code is read from the outer, unencrypted JSON, while message and pin come
                // from the decrypted part.
                int code = UserHelper.getIntValue(jsonData, "code");
                String encryptedData = jsonData.optString("encryptResult");
                JSONObject result = null;

                // When encryptResult is absent or empty, result stays null and the outcome falls
                // to the generic failure text.
                if (!TextUtils.isEmpty(encryptedData)) {
                    EncryptionKey entity = KeyManager.getKey();
                    Logger.debug("UserHelper", "encodeEntity.desSessionKey..===" + entity);
                    // Uses KeyManager's current session key, the one RsaKeyManager stores after a
                    // valid handshake.
                    encryptedData = CryptoUtil.decrypt(encryptedData, entity.sessionKey);
                    Logger.debug("UserHelper", "desEncryptResult..===" + encryptedData);
                    // Decrypted text that is not valid JSON is treated like a missing result.
                    try {
                        result = new JSONObject(encryptedData);
                    } catch (Exception e) {
                        result = null;
                    }
                }

                if (result != null) {
                    message = UserHelper.getJsonString(result, "message");
                    // Example: code 0 with a pin and an empty message gives the success text and a
                    // login; code 0 without a pin forces the failure text and no login.
                    switch (code) {
                        case 0:
                            if (!TextUtils.isEmpty(UserHelper.getJsonString(result, "pin"))) {
                                if (TextUtils.isEmpty(message)) {
                                    message = "注册成功!";
                                }
                                loginAfterRegisterSuccess = true;
                            } else {
                                message = "注册失败";
                                loginAfterRegisterSuccess = false;
                            }
                            break;
                        // For -1 and 1, the parameter-error text is used only when the server sent
                        // no message.
                        case -1:
                        case 1:
                            loginAfterRegisterSuccess = false;
                            if (TextUtils.isEmpty(message)) {
                                message = "输入参数错误";
                            }
                            activity.getString(ResIds.dialogRegisterError);
                            UserHelper.showErrorDialog(activity, message);
                            break;
                        // 52 keeps the server message as it is, even when empty, for both the
                        // dialog and the listener.
                        case 52:
                            loginAfterRegisterSuccess = false;
                            activity.getString(ResIds.dialogRegisterError);
                            UserHelper.showErrorDialog(activity, message);
                            break;
                        default:
                            message = "注册失败";
                            loginAfterRegisterSuccess = false;
                            break;
                    }
                } else {
                    message = "注册失败";
                    loginAfterRegisterSuccess = false;
                }
            } else {
                message = "注册失败";
                loginAfterRegisterSuccess = false;
            }

            // On this path the final result comes from loginWithRemember, which receives the same
            // listener.
            if (loginAfterRegisterSuccess) {
                // The toast is posted with runOnUiThread so it shows on the UI thread whatever
                // thread this handler runs on.
                activity.runOnUiThread(new ToastRunnable(this, activity, message));
                // The login call receives the uppercased hash, not the typed password.
                String hashedPassword = HashUtil.hash(password).toUpperCase();
                UserHelper.loginWithRemember(activity, username, hashedPassword, false, false, callback);
            } else {
                // success false with isEnd true tells the listener the registration has finished
                // and failed.
                callback.onResult(false, true, message);
            }
        }
    }
}

/*
 * Finishes the encrypted password login started by UserHelper.safetyLogin. deliver decrypts the
 * encryptResult field with the session key held by KeyManager. The login counts as successful only
 * when the outer code is 0 and the decrypted JSON has a non-empty pin; then the pin and the first
 * Set-Cookie value are saved. One final result goes to every queued listener. On failure the
 * session key is dropped, and in all cases securityInProgress is cleared so the next login can
 * send a request.
 */
package com.jd.android.login;

import android.content.Context;
import android.text.TextUtils;

import com.jd.android.login.net.RequestTask;
import com.jd.android.login.net.ResponseCallback;
import com.jd.android.login.util.CryptoUtil;
import com.jd.android.login.util.EncryptionKey;
import com.jd.android.login.util.KeyManager;
import com.weltetia.android.lib.base.util.JsonUtil;
import com.weltetia.android.lib.base.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class SafetyLoginListener implements ResponseCallback {
    private final Context context;

    SafetyLoginListener(Context context) {
        this.context = context;
    }

    @Override
    public final void deliver(RequestTask requestTask) {
        boolean success = false;
        LogUtil.debug("Log in", "return back after click login...");
        // Default failure text, kept when the error code is nonzero, data is null or encryptResult
        // is empty.
        String resultString = "登录失败";
        String pin = null;
        if (requestTask.errorCode == 0) {
            final JSONObject data = (JSONObject) requestTask.data;
            LogUtil.debug("UserHelper", "data = " + data);
            if (data != null) {
                int code = JsonUtil.getInt(data, "code");
                String encResult = data.optString("encryptResult");
                if (!TextUtils.isEmpty(encResult)) {
                    EncryptionKey sessionKey = KeyManager.getKey();
                    LogUtil.debug("UserHelper", "encodeEntity.desSessionKey..===" + sessionKey);
                    String desEncryptResult = CryptoUtil.decrypt(encResult, sessionKey.sessionKey);
                    LogUtil.debug("UserHelper", "desEncryptResult decrypted");

                    final JSONObject result;
                    try {
                        result = new JSONObject(desEncryptResult);
                        pin = result.optString("pin");
                        // Example: code 0 with an empty pin, or code 5 with a pin, both report the
                        // server's message instead of success.
                        if (TextUtils.isEmpty(pin) || code != 0) {
                            resultString = result.optString("message");
                        } else {
                            success = true;
                            UserHelper.savePin(this.context, pin);
                            resultString = pin + ", 欢迎回来！";
                            if (requestTask.response != null) {
                                LogUtil.debug("UserHelper", "data =1 ");
                                Header[] h = requestTask.response.getHeaders("Set-Cookie");
                                if (h != null && h.length > 0) {
                                    LogUtil.debug("UserHelper", "data =11111 ");
                                    String mCookie = h[0].getValue();
                                    LogUtil.debug("UserHelper", "Cookie received");
                                    UserHelper.saveCookie(mCookie);
                                } else {
                                    LogUtil.debug("UserHelper", "data =22222222222 ");
                                }
                            }

                        }
                    } catch (Exception e) {
                        // once logged in, a later failure keeps the message already set
                        if (!success) {
                            resultString = "登录失败";
                        }
                    }
                }
            }
        }
        // A failure with an empty server message still reports the default failure text. Passing
        // isEnd true also empties the pending queue.
        UserHelper.notifyCallbacks(success, true, !success
                && TextUtils.isEmpty(resultString) ? "登录失败" : resultString);
        if (!success) {
            KeyManager.setKey(null);
        }
        // Reset last, after listeners have run and the key is handled. Until this line, a new
        // safetyLogin call only queues its listener instead of sending a request.
        UserHelper.securityInProgress = false;
    }
}

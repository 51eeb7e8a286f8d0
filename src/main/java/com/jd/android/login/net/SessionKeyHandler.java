/*
 * Response callback for the session-key request: on a successful reply with code 0 and a non-empty
 * sessionKey, it stores that key in the shared EncryptionKey and saves the reply's first
 * Set-Cookie header through UserHelper.saveCookie. Whatever the outcome, it records validity on
 * the key and returns control to RsaKeyManager.continueHandling.
 */
package com.jd.android.login.net;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import com.jd.android.login.UserHelper;
import com.jd.android.login.util.EncryptionKey;
import com.weltetia.android.lib.base.log.Logger;

final class SessionKeyHandler implements ResponseCallback {

    private final Context context;
    private final EncryptionKey loginData;
    final RsaKeyManager manager;

    SessionKeyHandler(RsaKeyManager manager, EncryptionKey enc, Context context) {
        this.manager = manager;
        this.loginData = enc;
        this.context = context;
    }

    @Override
    public final void deliver(RequestTask result) {
        boolean success = false;
        if (result.errorCode == 0) {
            try {
                JSONObject info = (JSONObject) result.data;
                Logger.debug("RsaEncodeHandle", "session key code = " + info.optInt("code"));
                if (info.optInt("code") == 0) {
                    String sessionKey = info.optString("sessionKey");
                    // encryptedKey takes the reply's value even when it is empty, in which case
                    // valid stays false.
                    loginData.encryptedKey = sessionKey;
                    if (!TextUtils.isEmpty(sessionKey)) {
                        success = true;
                        if (result.response != null) {
                            Logger.debug("RsaEncodeHandle", "data =1 ");
                            // Only the first Set-Cookie header is saved; any further ones are
                            // ignored.
                            Header[] headers = result.response.getHeaders("Set-Cookie");
                            if (headers != null && headers.length > 0) {
                                Logger.debug("RsaEncodeHandle", "data =1 " + headers.length);
                                String cookie = headers[0].getValue();
                                Logger.debug("RsaEncodeHandle", "Cookie received");
                                UserHelper.saveCookie(cookie);
                            } else {
                                Logger.debug("RsaEncodeHandle", "Cookie =  null");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a failed cast when data is not a JSONObject, leaves
                // success false.
                e.printStackTrace();
            }
        }
        // Validity is written and continueHandling is called on every path that returns normally,
        // so the manager gets a result even after a failure.
        loginData.valid = success;
        RsaKeyManager.continueHandling(manager, context, loginData);
    }
}

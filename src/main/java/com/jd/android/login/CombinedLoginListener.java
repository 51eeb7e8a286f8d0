/*
 * Handles the server reply to a token request and turns it into a login result. deliver needs a
 * zero error code, a JSON body whose code is 0, a non-empty pin inside tokenValue and at least one
 * Set-Cookie header. It saves the pin first, then the first cookie, and only then reports success.
 * Whatever happens, the constructor's listener and the shared UserHelper.loginCallback each get
 * exactly one result, with isEnd always true.
 */
package com.jd.android.login;

import android.content.Context;
import android.text.TextUtils;

import com.jd.android.login.net.RequestTask;
import com.jd.android.login.net.ResponseCallback;
import com.weltetia.android.lib.base.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class CombinedLoginListener implements ResponseCallback {
    private final LoginResultListener callback;
    private final Context context;

    CombinedLoginListener(Context activity, LoginResultListener callback) {
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public final void deliver(RequestTask task) {
        boolean success = false;
        // Stays as the failure message unless every check below passes.
        String resultString = "联合登录失败";
        try {
            if (task.errorCode == 0) {
                JSONObject data = (JSONObject) task.data;
                LogUtil.debug("UserHelper", "data = " + data.toString());
                int code = data.optInt("code");
                if (code == 0) {
                    JSONObject tokenValue = data.optJSONObject("tokenValue");
                    // A missing tokenValue makes fillPin throw, and the catch below turns that
                    // into a failure result. The pin can be saved even when no cookie follows.
                    if (fillPin(tokenValue) && task.response != null) {
                        LogUtil.debug("UserHelper", "data =1 ");
                        Header[] hs = task.response.getHeaders("Set-Cookie");
                        if (hs != null && hs.length > 0) {
                            LogUtil.debug("UserHelper", "data =11111 ");
                            String mCookie = hs[0].getValue();
                            LogUtil.debug("UserHelper", "Cookie received");
                            UserHelper.saveCookie(mCookie);
                            success = true;
                            resultString = "登录成功";
                        } else {
                            LogUtil.debug("UserHelper", "data =22222222222 ");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs outside the try, so listeners are notified even after an exception. The caller's
        // listener is called first, then the shared flag listener.
        this.callback.onResult(success, true, resultString);
        UserHelper.loginCallback.onResult(success, true, resultString);
    }

    // Saves the pin when present; returns whether one was found.
    private boolean fillPin(JSONObject tokenValue) {
        String pin = tokenValue.optString("pin");
        if (!TextUtils.isEmpty(pin)) {
            UserHelper.savePin(this.context, pin);
            return true;
        }
        return false;
    }
}

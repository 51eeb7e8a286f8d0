/*
 * Wraps a listener so that a final successful login stores the entered credentials before the
 * result is passed on. Every result, including progress messages, is forwarded unchanged to the
 * wrapped listener, which must not be null.
 */
package com.jd.android.login;

import android.app.Activity;

import com.weltetia.android.lib.base.util.LogUtil;

final class SaveLoginCallback implements LoginResultListener {
    private final boolean isRemember;
    private final Activity activity;
    private final String userName;
    private final String password;
    private final boolean isAutoLogin;
    private final LoginResultListener callback;

    SaveLoginCallback(boolean isRemember, Activity activity, String userName, String password, boolean isAutoLogin,
            LoginResultListener callback) {
        this.isRemember = isRemember;
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.isAutoLogin = isAutoLogin;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, boolean isEnd, String mesg) {
        LogUtil.debug("UserHelper", "success = " + success);
        if (isEnd && success) {
            if (this.isRemember) {
                // When remember is on, the caller's remember and auto-login flags are stored with
                // the credentials.
                UserHelper.saveCredentials(this.userName, this.password, this.isRemember, this.isAutoLogin);
            } else {
                // When remember is off, the name and password are still stored, but both flags are
                // saved as false.
                UserHelper.saveCredentials(this.userName, this.password, false, false);
            }
        }
        this.callback.onResult(success, isEnd, mesg);
    }
}

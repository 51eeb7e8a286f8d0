/*
 * Receives login results. On the final result it dismisses the overlay and posts a toast that
 * closes the screen on success; every result, final or not, is forwarded to the listeners in
 * activity.callbacks.
 */
package com.jd.android.login.activity;

import com.jd.android.login.LoginResultListener;

import java.util.Iterator;

final class LoginResultCallback implements LoginResultListener {

    final LoginRegActivity activity;

    LoginResultCallback(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, boolean isEnd, String message) {
        if(isEnd) {
            activity.controller.dismiss();
            activity.runOnUiThread(new ToastFinishTask(this, message, success));
        }

        // 执行用户注册的 LoginResultListener
        for(Iterator iterator = activity.callbacks.iterator(); iterator.hasNext();) {
            LoginResultListener listener = (LoginResultListener)iterator.next();
            listener.onResult(success, isEnd, message);
        }
    }
}

package com.jd.android.login.activity;

import com.jd.android.login.LoginResultListener;

import java.util.Iterator;

final class LoginResultCallback implements LoginResultListener {

    final LoginRegActivity activity;

    LoginResultCallback(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean flag, boolean flag1, String msg) {
        if(flag1 ) {
            activity.controller.dismiss();
            activity.runOnUiThread(new ToastFinishTask(this, msg, flag));
        }

        // 执行用户注册的 LoginResultListener
        for(Iterator iterator = activity.callbacks.iterator(); iterator.hasNext();) {
            LoginResultListener loginResultListener1 = (LoginResultListener)iterator.next();
            loginResultListener1.onResult(flag, flag1, msg);
        }
    }
}

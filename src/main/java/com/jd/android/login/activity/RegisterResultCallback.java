/*
 * Receives register results. Only the final one dismisses the overlay, posts RegisterResultTask to
 * the UI thread and forwards the result to activity.callbacks. Unlike LoginResultCallback, it
 * drops intermediate results here.
 */
package com.jd.android.login.activity;

import com.jd.android.login.LoginResultListener;

final class RegisterResultCallback implements LoginResultListener {

    final LoginRegActivity activity;

    RegisterResultCallback(LoginRegActivity activity) {
        super();
        this.activity = activity;
    }

    // 注册完成
    public final void onResult(boolean success, boolean isEnd, String message) {
        if(isEnd) {
            activity.controller.dismiss();
            // 注册成功则提示并关闭页面, 注册失败则展示错误信息
            activity.runOnUiThread(new RegisterResultTask(this, success, message));
            // 调用用户自定义的回调函数
            for (LoginResultListener listener : activity.callbacks) {
                listener.onResult(success, isEnd, message);
            }
        }
    }

}

/*
 * Switches the login screen to register mode, setting loginMode false first so that the back key
 * later returns to the login form.
 */
package com.jd.android.login.activity;

import android.view.View;

// 点击"免费注册"按钮
final class SwitchToRegisterListener implements View.OnClickListener {

    final LoginRegActivity activity;

    SwitchToRegisterListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loginMode = false;
        activity.showRegisterForm();
    }
}

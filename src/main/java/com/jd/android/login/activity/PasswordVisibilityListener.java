package com.jd.android.login.activity;

import android.widget.CompoundButton;

// 点击 "显示密码"
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginRegActivity activity;

    PasswordVisibilityListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if(flag) {
            activity.passwordInput.setInputType(145);
            activity.confirmInput.setInputType(145);
        } else {
            activity.passwordInput.setInputType(129);
            activity.confirmInput.setInputType(129);
        }
    }

}

/*
 * Listens on the auto-login checkbox and forces remember-password on when auto-login is checked.
 * UncheckSyncListener handles the reverse direction, so together they never leave auto-login
 * checked without remember.
 */
package com.jd.android.login.activity;

import android.widget.CompoundButton;

// 同步 "自动登录" 与 "记住密码" 状态
// 两个状态共四种组合,
// 按钮状态: 自动登录需要记住密码, 不勾选"记住密码"同时不能勾选"自动登陆"
final class CheckSyncListener implements CompoundButton.OnCheckedChangeListener{

    final LoginRegActivity activity;

    CheckSyncListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    // 勾选自动登陆, 同时勾选记住密码
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked)
            activity.rememberCheck.setChecked(true);
    }

}

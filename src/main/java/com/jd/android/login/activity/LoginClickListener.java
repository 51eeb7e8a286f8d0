/*
 * Handles the login button: after a one-second debounce it checks that account and password are
 * non-empty and hides the keyboard. It then hashes a newly typed password and calls activity.login
 * with the remember and auto-login states.
 */
package com.jd.android.login.activity;

import android.text.TextUtils;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jd.android.login.UserHelper;
import com.jd.android.login.util.HashUtil;
import com.jd.android.login.util.ResIds;
import com.weltetia.android.lib.base.util.Logger;

// 登录框 "登录"按钮
final class LoginClickListener implements View.OnClickListener {

    final LoginRegActivity activity;
    /**
     * Last accepted click time; clicks within 1000 ms of it are ignored.
     */
    long lastClickTime;

    LoginClickListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            // checkRequired returns true when a field is empty, and the || means only the first
            // empty field gets an error on one click.
            boolean inputOk = true;
            // 现在只校验 account name 与 password 的非空性
            if(activity.checkRequired(activity.accountInput, ResIds.nameEmpty) || activity.checkRequired(activity.loginPasswordInput, ResIds.passwordEmpty))
                inputOk = false;

            String name = activity.accountInput.getText().toString().trim();
            String password = activity.loginPasswordInput.getText().toString().trim();

            if(inputOk) {
                InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmethodmanager.hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(), 0);
                Logger.info("LoginRegActivity", "input-password: ***");
                if(TextUtils.isEmpty(password) || TextUtils.isEmpty(name))
                    inputOk = false;
            }
            if(inputOk) {
                // 输入的密码与已保存的密码不同时, 先做哈希再提交
                String pwd = activity.loginPasswordInput.getText().toString().trim();
                // showLoginForm pre-fills the saved password, so an untouched field equals it and
                // is sent as stored; any other text is hashed and upper-cased first.
                if(!pwd.equals(UserHelper.getPassword()))
                    pwd =  HashUtil.hash(pwd).toUpperCase();

                activity.login(activity.accountInput.getText().toString().trim(), pwd, activity.rememberCheck.isChecked(), activity.autoLoginCheck.isChecked());
            }
        }
    }
}

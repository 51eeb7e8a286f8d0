/*
 * Handles the register button: after a one-second debounce it runs the activity's field checks. If
 * all pass, it hides the keyboard, shows the progress overlay and hands the trimmed fields to
 * UserHelper.register, whose result arrives in RegisterResultCallback.
 */
package com.jd.android.login.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jd.android.login.UserHelper;
import com.weltetia.android.lib.base.util.Logger;

// "注册"按钮
final class DebouncedSubmitListener implements View.OnClickListener {

    final LoginRegActivity activity;
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    DebouncedSubmitListener(LoginRegActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks closer than 1000 ms to the last accepted one are dropped; e.g. clicks at 0 ms and
        // 600 ms run only the first, while a click at 1000 ms runs again.
        if(System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            // The || chain stops at the first check that returns true, so one click marks only the
            // first bad field with an error.
            boolean hasError = false;
            // 检查是否无效 (has error)
            if(activity.checkName() || activity.checkEmail() || activity.checkPassword() || activity.checkConfirmPassword())
                hasError = true;

            Logger.debug("LoginRegActivity", "inputCheck-end");
            if(!hasError) {
                // 点击注册按钮后, 隐藏键盘
                InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmethodmanager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
                // 客户端验证通过
                String nameText = activity.nameInput.getText().toString().trim();
                String emailText = activity.emailInput.getText().toString().trim();
                String passwordText = activity.passwordInput.getText().toString().trim();
                String confirmText = activity.confirmInput.getText().toString().trim();
                // The overlay stays up until RegisterResultCallback dismisses it on the final
                // result.
                activity.controller.show();
                // 异步提交到服务端
                UserHelper.register(activity, nameText, passwordText, confirmText, emailText, new RegisterResultCallback(activity));
            }
        }
    }
}

/*
 * Switches both register password fields together between visible and masked text, so password and
 * confirm always share the same visibility.
 */
package com.jd.android.login.activity;

import android.text.InputType;
import android.widget.CompoundButton;

// 点击 "显示密码"
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginRegActivity activity;

    PasswordVisibilityListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked) {
            // The class bit stays combined with each variation, because a text variation only has
            // meaning within its input class.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

}

/*
 * Enables the register form's submit button only while the agreement checkbox is checked, and
 * disables it again as soon as the box is unchecked.
 */
package com.jd.android.login.activity;

import android.widget.CompoundButton;

// 注册框-是否同意用户注册协议
final class AgreementToggleListener implements CompoundButton.OnCheckedChangeListener {

    final LoginRegActivity activity;

    AgreementToggleListener(LoginRegActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Attached to the agreement checkbox in showRegisterForm.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked)
            activity.submitButton.setEnabled(true);
        else
            activity.submitButton.setEnabled(false);
    }

}

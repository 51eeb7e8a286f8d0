/*
 * Validates a register field when it loses focus, choosing the check by the view's id; gaining
 * focus does nothing, and ids not listed are ignored.
 */
package com.jd.android.login.activity;

import android.view.View;

import com.jd.android.login.util.ViewIds;

final class InputFocusListener implements View.OnFocusChangeListener {
	final LoginRegActivity activity;

	InputFocusListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			return;
		// One instance is shared by all four register inputs.
		int id = view.getId();
		if (id == ViewIds.inputAccount)
			activity.checkName();
		else if (id == ViewIds.inputSecondary)
			activity.checkEmail();
		else if (id == ViewIds.inputPassword)
			activity.checkPassword();
		else if (id == ViewIds.inputConfirm)
			activity.checkConfirmPassword();
	}

}

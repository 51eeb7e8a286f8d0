package com.jd.android.login.activity;

import android.view.View;

import com.jd.android.login.util.ViewIds;

final class InputFocusListener implements View.OnFocusChangeListener {
	final LoginRegActivity activity;

	InputFocusListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View view, boolean flag) {
		if (flag)
			return;
		int i = view.getId();
		if (i == ViewIds.inputAccount)
			activity.checkName();
		else if (i == ViewIds.inputSecondary)
			activity.checkEmail();
		else if (i == ViewIds.inputPassword)
			activity.checkPassword();
		else if (i == ViewIds.inputConfirm)
			activity.checkConfirmPassword();
	}

}

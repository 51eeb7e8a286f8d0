/*
 * Hook through which the host app adds its own views to a login or register screen.
 */
package com.jd.android.login;

import android.app.Activity;
import android.view.ViewGroup;

public interface LoginViewInjector {
	void attachView(Activity context, ViewGroup viewGroup);
}

/*
 * Click handler that passes 2010 to the dialog's listener, and does nothing when that listener is
 * null.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;

final class DialogPositiveListener implements android.view.View.OnClickListener {

	final SmartDialog dialog;

	DialogPositiveListener(SmartDialog smartdialog) {
		super();
		dialog = smartdialog;
	}

	@Override
	public final void onClick(View view) {
		if (dialog.listener != null) {
			dialog.listener.onDialogResult(2010);
		}
	}
}

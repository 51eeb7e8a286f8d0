/*
 * Click handler that passes 2011 to the dialog's listener, and does nothing when that listener is
 * null.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;

final class DialogNegativeListener implements android.view.View.OnClickListener {

	final SmartDialog dialog;

	DialogNegativeListener(SmartDialog smartdialog) {
		super();
		dialog = smartdialog;
	}

	@Override
	public final void onClick(View view) {
		if (dialog.listener != null) {
			dialog.listener.onDialogResult(2011);
		}
	}
}

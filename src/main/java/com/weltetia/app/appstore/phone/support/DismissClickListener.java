/*
 * Negative-button listener that only dismisses the dialog and runs no task.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Cancel listener for the two-task dialog; it dismisses the dialog and runs neither task.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}

/*
 * Cancel listener that only dismisses the dialog when it is cancelled, for example by the back
 * key.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}

/*
 * Confirm-button listener that dismisses the dialog and runs its task on the click thread; the
 * task must not be null.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.DialogInterface;

final class RunClickListener implements DialogInterface.OnClickListener {
	private final Runnable task;

	RunClickListener(Runnable runnable) {
		this.task = runnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.run();
	}
}

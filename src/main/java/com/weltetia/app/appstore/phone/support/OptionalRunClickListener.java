/*
 * Negative-button listener that dismisses the dialog and then runs the cancel task, skipping it
 * when null as in the optional upgrade.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.DialogInterface;

final class OptionalRunClickListener implements DialogInterface.OnClickListener {
	private final Runnable task;

	OptionalRunClickListener(Runnable task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (task != null)
			task.run();
	}
}

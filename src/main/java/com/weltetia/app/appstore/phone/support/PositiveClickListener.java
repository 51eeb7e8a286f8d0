/*
 * Positive-button listener that hands its task to a new RunnableThread and starts it, instead of
 * running it on the click thread.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	private final Runnable task;

	PositiveClickListener(Runnable runnable) {
		this.task = runnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new RunnableThread(task).start();
	}
}

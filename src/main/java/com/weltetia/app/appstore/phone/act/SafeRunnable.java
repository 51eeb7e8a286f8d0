/*
 * Wraps a Runnable and runs it only while the given activity is not finishing.
 */
package com.weltetia.app.appstore.phone.act;

final class SafeRunnable implements Runnable {
	final AbsBaseActivity act;
	private final Runnable r;

	SafeRunnable(AbsBaseActivity activity, Runnable runnable) {
		act = activity;
		r = runnable;
	}

	@Override
	public final void run() {
		if(act.isFinishing()) return;
		r.run();
	}
}

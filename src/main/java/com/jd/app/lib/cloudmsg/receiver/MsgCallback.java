/*
 * Lets the host app supply its own confirmation prompt to the message centre through one callback
 * method.
 */
package com.jd.app.lib.cloudmsg.receiver;

import android.app.Activity;

public interface MsgCallback {
	/**
	 * Asks the user to confirm message, in place of the message centre's own dialog, and runs
	 * onConfirm if the user agrees.
	 */
	void confirm(Activity activity, String message, Runnable onConfirm);
}

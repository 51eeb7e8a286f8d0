/*
 * Callback receiving the integer result code of a SmartDialog button press.
 */
package com.weltetia.app.appstore.phone.widget;

public interface DialogResultListener {

	public abstract void onDialogResult(int result);
}

/*
 * Callback interface with a single method receiving an integer status code.
 */
package com.weltetia.app.appstore.phone.widget;

public interface StatusListener {

	public abstract void onStatus(int status);
}

/*
 * Stand-in for the scanner library's ScannerContext (zxing Android client, renamed package; not served):
 * it holds the application context that the scanner reads the picture of a code through.
 */
package com.weltetia.lib.zxing;

import android.app.Application;

public final class ScannerContext {
	public static Application application;

	public static void init(Application app) {
		application = app;
	}
}

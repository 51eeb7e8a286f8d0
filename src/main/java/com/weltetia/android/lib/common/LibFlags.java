/*
 * Holds two global switches; initialize and reset both restore enabled to true and debug to false.
 */
package com.weltetia.android.lib.common;

/**
 * 一些公用变量
 */
public final class LibFlags {

	public static boolean enabled = true;
	public static boolean debug = false;

	public static void initialize() {
		reset();
	}

	public static void reset() {
		enabled = true;
		debug = false;
	}
}

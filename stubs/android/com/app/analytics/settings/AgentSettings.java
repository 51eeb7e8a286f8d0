/* Stand-in part of the analytics SDK (see com.analytics.core.Analytics): the log monitor's settings. */
package com.app.analytics.settings;

public final class AgentSettings {
	/** Pause before each pass of the log monitor, in ms. */
	public static long monitorInterval = 60 * 1000;
	public static boolean monitorStopped;
	/** Set by Analytics.start, so that the monitor is started once. */
	public static boolean monitorRunning;
}

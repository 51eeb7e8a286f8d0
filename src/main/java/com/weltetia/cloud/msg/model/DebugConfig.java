/*
 * Holds one process-wide debug flag, off at start, switched by setDebug.
 */
package com.weltetia.cloud.msg.model;

/**
 * <P>
 * 调试开关配置
 * </P>
 */
public final class DebugConfig {

	private static boolean debug = false;

	public static void setDebug(boolean debug) {
		DebugConfig.debug = debug;
	}

}

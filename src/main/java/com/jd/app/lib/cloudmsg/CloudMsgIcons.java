package com.jd.app.lib.cloudmsg;

/**
 * Resource ids of icons
 *
 */
public final class CloudMsgIcons {


	/**
	 * Same value as the generated R id for this library's icon drawable.
	 */
	public static final int ICON = R.drawable.icon;
}

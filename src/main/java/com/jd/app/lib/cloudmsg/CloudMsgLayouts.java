package com.jd.app.lib.cloudmsg;

/**
 * Ids of layouts
 *
 */
public final class CloudMsgLayouts {
	/**
	 * This is the layout CloudMsgActivity uses when preference key "1" holds 0.
	 */
	public static final int LAYOUT_MAIN = R.layout.jd_lib_cloudmsg_activity;
	public static final int LAYOUT_BASE = R.layout.jd_lib_cloudmsg_base_activity;
	public static final int LAYOUT_ITEM = R.layout.jd_lib_cloudmsg_item;

}

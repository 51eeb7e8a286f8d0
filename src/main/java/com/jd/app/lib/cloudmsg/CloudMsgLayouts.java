/*
 * Gives the main screen, base screen and list item layout resource ids as public constants.
 */
package com.jd.app.lib.cloudmsg;

/**
 * Ids of layouts
 *
 */
public final class CloudMsgLayouts {
	public static final int LAYOUT_MAIN = R.layout.activity_cloud_msg;
	public static final int LAYOUT_BASE = R.layout.activity_cloud_msg_base;
	public static final int LAYOUT_ITEM = R.layout.item_cloud_msg_item;

}

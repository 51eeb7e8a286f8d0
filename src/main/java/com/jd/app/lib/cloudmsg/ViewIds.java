/*
 * Constant aliases for the message centre's view ids: the close and clear buttons, the list, and
 * one message's title, body and date fields.
 */
package com.jd.app.lib.cloudmsg;

/**
 * Ids of the views in the message centre's layouts
 *
 */
public final class ViewIds {
	public static final int CLOSE_BUTTON = R.id.back_button;
	public static final int CLEAR_BUTTON = R.id.tv_rm_allmsg;
	public static final int LIST_VIEW = R.id.msg_listview;
	public static final int TITLE = R.id.tv_msg_title;
	public static final int CONTENT = R.id.tv_msg_body;
	public static final int DATE = R.id.tv_msg_date;
}

/*
 * Constant aliases for the message centre's string resources, so other code refers to them by role
 * (authority, action, dialog title and buttons, confirmation texts, empty-list text) instead of by
 * resource name.
 */
package com.jd.app.lib.cloudmsg;

/**
 * Ids of the strings the message centre uses
 *
 */
public final class ProviderIds {
	public static final int AUTHORITY = R.string.str_msg_auth;
	public static final int ACTION_STRING = R.string.str_msg_action;
	public static final int TITLE = R.string.str_msg_rm_title;
	public static final int OK = R.string.str_msg_rm_yes;
	public static final int CANCEL = R.string.str_msg_rm_no;
	public static final int CONFIRM_CLEAR_MSG = R.string.str_msg_rm_all;
	public static final int CONFIRM_DELETE_MSG = R.string.str_msg_rm_one;
	public static final int EMPTY_LIST_MSG = R.string.str_msg_nothing;
}

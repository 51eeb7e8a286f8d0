/*
 * Plain record for one message; the receivers set date to the current epoch milliseconds as text.
 */
package com.jd.app.lib.cloudmsg.model;

public final class MsgInfo {
	public long id;
	public long rowId;
	public String date;
	public String icon;
	public String title;
	public String content;
	public int status;
}

/*
 * Caches a row's three text views so recycled rows are refilled without looking the views up
 * again.
 */
package com.jd.app.lib.cloudmsg.adapter;

import android.widget.TextView;

public final class ViewHolder {
	public TextView dateView;
	public TextView titleView;
	public TextView contentView;
}

/*
 * Feeds a ListView from a list of MsgInfo, inflating one row per message and filling its date,
 * title and content text views. The layout and view ids are read once from private preferences in
 * the constructor; any id still zero is replaced by the library default the first time a row is
 * inflated. Rows are recycled through a ViewHolder kept as the view tag, so findViewById runs only
 * on inflation. The list is shared by reference with the caller, and clear, removeAt and
 * addMessage change it and then notify the list view to redraw.
 */
package com.jd.app.lib.cloudmsg.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.app.lib.cloudmsg.CloudMsgLayouts;
import com.jd.app.lib.cloudmsg.ViewIds;
import com.jd.app.lib.cloudmsg.model.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class MsgAdapter extends BaseAdapter {
	ArrayList<MsgInfo> messages;
	Context context;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Zero means unset; getView swaps each zero id for its default before inflating, and the
	 * swapped value stays for later rows.
	 */
	int layoutId = 0;
	int dateViewId = 0;
	int titleViewId = 0;
	int contentViewId = 0;

	public MsgAdapter(Context context, ArrayList<MsgInfo> messages) {
		this.messages = messages;
		this.context = context;

		// The ints stored under keys "2", "8", "6" and "7" become the row layout and the date,
		// title and content view ids; a missing key reads as 0.
		SharedPreferences pref = context.getSharedPreferences(
				"jd_lib_msg_setting", android.content.Context.MODE_PRIVATE);
		layoutId = pref.getInt("2", 0);

		dateViewId = pref.getInt("8", 0);
		titleViewId = pref.getInt("6", 0);
		contentViewId = pref.getInt("7", 0);
	}

	private MsgInfo getMessage(int position) {
		return messages.get(position);
	}

	public final void clear() {
		messages.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Negative positions are ignored; a position at or past the end makes ArrayList.remove throw
	 * IndexOutOfBoundsException.
	 */
	public final void removeAt(int position) {
		if (position >= 0) {
			messages.remove(position);
			this.notifyDataSetChanged();
		}
	}

	public final void addMessage(MsgInfo message) {
		// Inserting at index 0 puts the newest message in the first row and shifts every older row
		// down by one.
		messages.add(0, message);
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return null == messages ? 0 : messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as its id, so an item's id changes whenever messages are
		// inserted before it or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			// item view
			if (layoutId == 0) {
				layoutId = CloudMsgLayouts.LAYOUT_ITEM;
			}

			// content
			if (contentViewId == 0) {
				contentViewId = ViewIds.CONTENT;
			}

			// date
			if (dateViewId == 0) {
				dateViewId = ViewIds.DATE;
			}

			// title
			if (titleViewId == 0) {
				titleViewId = ViewIds.TITLE;
			}

			convertView = LayoutInflater.from(context).inflate(layoutId, null);

			holder.dateView = (TextView) convertView.findViewById(dateViewId);
			holder.titleView = (TextView) convertView.findViewById(titleViewId);
			holder.contentView = (TextView) convertView
					.findViewById(contentViewId);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MsgInfo msg = getMessage(position);
		// msg.date must be epoch milliseconds written in decimal, as the receivers store it;
		// non-numeric text makes Long.parseLong throw NumberFormatException.
		holder.dateView.setText(DateFormat.format("yyyy-MM-dd",
				Long.parseLong(msg.date)));
		holder.contentView.setText(msg.content);
		holder.titleView.setText(msg.title);

		return convertView;
	}

}

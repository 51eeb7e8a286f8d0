/*
 * Does the same clear-all work as the dialog listener, but as a Runnable handed to a custom
 * confirm callback. Running it deletes all stored messages, then clears the list's adapter.
 */
package com.jd.app.lib.cloudmsg;

import android.widget.ListView;

import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;

final class ClearAllRunnable implements Runnable {


	final CloudMsgBaseActivity activity;
	private final ListView listView;

	ClearAllRunnable(CloudMsgBaseActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}


	@Override
	public final void run() {
		CloudMsgStore store = CloudMsgStore.getInstance();
		store.deleteAll();
		MsgAdapter adapter = (MsgAdapter) listView.getAdapter();
		adapter.clear();
	}


}

/*
 * Handles the OK button of the built-in clear-all dialog. It deletes every stored message through
 * the shared CloudMsgStore, then empties the list's MsgAdapter so the screen matches the store.
 */
package com.jd.app.lib.cloudmsg;

import android.content.DialogInterface;
import android.widget.ListView;

import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;

/**
 * Listener for deleting all messages
 *
 */
final class ClearAllDialogClickListener implements DialogInterface.OnClickListener{

	final CloudMsgBaseActivity activity;
	private final ListView listView;

	ClearAllDialogClickListener(CloudMsgBaseActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CloudMsgStore store = CloudMsgStore.getInstance();
		store.deleteAll();
		// The cast assumes the list was given a MsgAdapter, as CloudMsgActivity does in onCreate.
		MsgAdapter adapter = (MsgAdapter) listView.getAdapter();
		adapter.clear();
	}


}

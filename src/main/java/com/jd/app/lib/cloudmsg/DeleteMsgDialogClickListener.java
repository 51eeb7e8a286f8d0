/*
 * Handles OK in the built-in delete dialog. It removes the chosen message's row from CloudMsgStore
 * by its rowId, then drops the entry at the saved position from the adapter so the list matches
 * the store.
 */
package com.jd.app.lib.cloudmsg;

import android.content.DialogInterface;

import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;
import com.jd.app.lib.cloudmsg.model.MsgInfo;

final class DeleteMsgDialogClickListener implements DialogInterface.OnClickListener {

	final CloudMsgBaseActivity activity;
	private final MsgInfo item;
	private final MsgAdapter adapter;
	private final int position;

	DeleteMsgDialogClickListener(CloudMsgBaseActivity activity, MsgInfo item, MsgAdapter adapter, int position) {
		this.activity = activity;
		this.item = item;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CloudMsgStore store = CloudMsgStore.getInstance();
		store.deleteMessage(item.rowId);

		adapter.removeAt(position);


	}


}

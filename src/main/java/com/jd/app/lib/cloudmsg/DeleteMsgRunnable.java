package com.jd.app.lib.cloudmsg;

import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;
import com.jd.app.lib.cloudmsg.model.MsgInfo;

final class DeleteMsgRunnable implements Runnable {


	final CloudMsgBaseActivity activity;
	private final MsgInfo item;
	private final MsgAdapter adapter;
	private final int position;


	DeleteMsgRunnable(CloudMsgBaseActivity activity, MsgInfo item, MsgAdapter adapter, int position) {
		super();
		this.activity = activity;
		this.item = item;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void run() {
		CloudMsgStore store = CloudMsgStore.getInstance();
		// The store is changed before the adapter. rowId is the row _id that queryAll reads
		// into it.
		store.deleteMessage(item.rowId);
		adapter.removeAt(position);
	}


}

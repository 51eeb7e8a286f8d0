/*
 * Base screen for the message list that confirms deletions before doing them. When
 * CloudMsgManager.confirmCallback is set, the confirmation is delegated to it together with a
 * Runnable that performs the delete. Otherwise a built-in AlertDialog is shown, and its OK button
 * runs the matching listener. On both paths the row is deleted from CloudMsgStore and then the
 * MsgAdapter is updated.
 */
package com.jd.app.lib.cloudmsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;
import com.jd.app.lib.cloudmsg.model.MsgInfo;
import com.jd.app.lib.cloudmsg.receiver.MsgCallback;

/**
 * The base activity of the cloud message
 *
 */
public class CloudMsgBaseActivity extends Activity  implements AdapterView.OnItemLongClickListener {

	IntentFilter intentFilter = new IntentFilter();

	/**
	 * Create adapter for ListView
	 * @return an adapter with messages
	 */
	MsgAdapter createAdapter() {
		// Loads every stored row once, at the moment the adapter is built.
		return new MsgAdapter(this, CloudMsgStore.getInstance().queryAll());
	}

	/**
	 * Confirm to remove all messages
	 * @param listView
	 */
	final void confirmClearAll(ListView listView) {
		if(CloudMsgManager.confirmCallback != null) {
			MsgCallback msgCallback = CloudMsgManager.confirmCallback;
			String msg = getString(ProviderIds.CONFIRM_CLEAR_MSG);
			msgCallback.confirm(this, msg, new ClearAllRunnable(this, listView));
			// Returning here keeps the built-in dialog from also appearing.
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ProviderIds.TITLE);
		builder.setMessage(ProviderIds.CONFIRM_CLEAR_MSG);
		builder.setPositiveButton(ProviderIds.OK, new ClearAllDialogClickListener(this, listView));
		// A null listener makes Cancel just dismiss the dialog.
		builder.setNegativeButton(ProviderIds.CANCEL, null);
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CloudMsgLayouts.LAYOUT_BASE);

		intentFilter.addAction(getString(ProviderIds.ACTION_STRING));
	}



	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		MsgInfo msgInfo = (MsgInfo) parent.getItemAtPosition(index);
		MsgAdapter msgAdapter = (MsgAdapter) parent.getAdapter();
		// The position later passed to removeAt comes from the adapter's getItemId, narrowed from
		// long to int, rather than from index itself.
		int position = (int) msgAdapter.getItemId(index);
		if(CloudMsgManager.confirmCallback != null) {
			MsgCallback msgCallback = CloudMsgManager.confirmCallback;
			String msg = getString(ProviderIds.CONFIRM_DELETE_MSG);
			msgCallback.confirm(this, msg, new DeleteMsgRunnable(this, msgInfo, msgAdapter, position));
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ProviderIds.TITLE);
		builder.setMessage(ProviderIds.CONFIRM_DELETE_MSG);
		builder.setPositiveButton(ProviderIds.OK, new DeleteMsgDialogClickListener(this, msgInfo, msgAdapter, position));
		builder.setNegativeButton(ProviderIds.CANCEL, null);
		builder.create().show();
		// Returning true consumes the long click.
		return true;
	}

}

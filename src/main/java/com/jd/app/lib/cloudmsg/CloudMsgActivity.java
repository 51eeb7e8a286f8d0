/*
 * Shows the stored messages in a list with close and clear buttons. onCreate takes the layout and
 * view ids from the shared settings, falling back to built-in ids when a stored value is 0. It
 * then binds a MsgAdapter of all stored messages and registers a DynamicMsgReceiver for the cloud
 * message action, counting the live receivers. onDestroy undoes the registration and the count.
 */
package com.jd.app.lib.cloudmsg;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;
import com.jd.app.lib.cloudmsg.receiver.DynamicMsgReceiver;

public class CloudMsgActivity extends CloudMsgBaseActivity {

	ListView listView;

	View closeButton;
	View clearButton;

	DynamicMsgReceiver receiver;

	/* (non-Javadoc)
	 * @see com.jd.app.lib.cloudmsg.CloudMsgBaseActivity#createAdapter()
	 */
	@Override
	final MsgAdapter createAdapter() {
		return super.createAdapter();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keys "1", "3", "4" and "5" hold optional resource ids. A value of 0, the default when a
		// key is missing, selects this library's own layout or view.
		SharedPreferences pref = getSharedPreferences("jd_lib_msg_setting", Context.MODE_PRIVATE);
		int value = pref.getInt("1", 0);
		if(value == 0) {
			setContentView(CloudMsgLayouts.LAYOUT_MAIN);
		}else {
			setContentView(value);
		}

		value = pref.getInt("4", 0);
		if(value != 0){
			closeButton = findViewById(value);
		}else {
			closeButton = findViewById(ViewIds.CLOSE_BUTTON);
		}

		value = pref.getInt("5", 0);
		if(value != 0){
			clearButton = findViewById(value);
		}else {
			clearButton = findViewById(ViewIds.CLEAR_BUTTON);
		}

		value = pref.getInt("3", 0);
		if(value != 0){
			listView = (ListView) findViewById(value);
		}else {
			listView = (ListView) findViewById(ViewIds.LIST_VIEW);
		}


		listView.clearAnimation();
		listView.setAdapter(this.createAdapter());
		listView.setOnItemLongClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jd.app.lib.cloud.msg");
		receiver = new DynamicMsgReceiver(listView);
		registerReceiver(receiver, intentFilter);
		// Counts registered receivers; onDestroy decrements it, so each onCreate must be paired
		// with an onDestroy to keep the count right.
		DynamicMsgReceiver.listening++;

		closeButton.setOnClickListener(new FinishClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		DynamicMsgReceiver.listening--;
		super.onDestroy();
	}

}

/*
 * Handles the same JSON message broadcasts while registered by a message centre. It always stores
 * the message and, when built with a ListView, prepends it to that list's adapter so it appears at
 * once. Title and Content are required; a missing key or bad JSON throws JSONException, which is
 * only printed. After storing, the action is matched against several library actions, and the
 * register, tag and error branches read the regid, type and err fields, which throw the same way
 * when absent.
 */
package com.jd.app.lib.cloudmsg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.jd.app.lib.cloudmsg.CloudMsgListener;
import com.jd.app.lib.cloudmsg.CloudMsgStore;
import com.jd.app.lib.cloudmsg.adapter.MsgAdapter;
import com.jd.app.lib.cloudmsg.model.MsgInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMsgReceiver extends BroadcastReceiver {

	/** Open message centres: while one is open, its receiver stores the messages. */
	public static int listening;
	CloudMsgListener observer;
	ListView listView;

	public DynamicMsgReceiver() {
	}

	/**
	 * The ListView's adapter must be a MsgAdapter, because onReceive casts it to one.
	 */
	public DynamicMsgReceiver(ListView listView) {
		this.listView = listView;
		this.observer = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = context.getPackageName();
		if (packageName.startsWith("com.weltetia.app.reader.")) {
			return;
		}

		String action = intent.getAction();
		String extra = intent.getStringExtra("com.jd.msg");
		try {
			JSONObject extraJson = null;
			if (null != extra) {
				extraJson = new JSONObject(extra);
			}

			if (!TextUtils.isEmpty(action)) {
				if (extraJson != null) {
					
					String title = extraJson.getString("Title");
					String desc = extraJson.getString("Content");
					
					MsgInfo info = new MsgInfo();
					info.date = System.currentTimeMillis() + "";
					info.icon = "";
					info.title = title;
					info.content = desc;
					info.status = 0;
					info.id = System.currentTimeMillis();

					CloudMsgStore.getInstance().insertMessage(info);

					if (observer != null) {
						CloudMsgStore.getInstance().getCount();
					}
					if (listView != null) {
						((MsgAdapter) listView.getAdapter()).addMessage(info);
					}

					if ("com.jd.msg".equals(action)) {

					} else if ("com.jd.register.action".equals(action)) {
						String deviceKey = extraJson.getString("regid");

					} else if ("com.jd.app.lib.cloudmsg.RUNNING".equals(action)
							|| "com.jd.app.lib.cloudmsg.STOP".equals(action)
							|| "com.jd.msg.not.login".equals(action)) {

					} else if ("com.jd.msg.tag".equals(action)) {
						// A type that is not a decimal integer throws NumberFormatException, which
						// the JSONException catch does not handle.
						switch (Integer.parseInt(extraJson.getString("type"))) {
						default:
						}
					} else if ("com.jd.msg.error".equals(action)) {
						String err = extraJson.getString("err");
					}
				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
}

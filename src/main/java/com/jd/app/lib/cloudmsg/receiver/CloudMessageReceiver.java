/*
 * Turns a broadcast carrying a JSON message into a stored message and a status bar notification.
 * The JSON comes from the "com.jd.msg" string extra and must have Title and Content keys; a
 * missing key or bad JSON throws JSONException, which is printed and ends the handling. The
 * message is stored only while DynamicMsgReceiver.listening is zero. The notification opens an
 * activity named in preferences, falling back to CloudMsgActivity.
 */
package com.jd.app.lib.cloudmsg.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.app.lib.cloudmsg.CloudMsgActivity;
import com.jd.app.lib.cloudmsg.CloudMsgIcons;
import com.jd.app.lib.cloudmsg.CloudMsgStore;
import com.jd.app.lib.cloudmsg.model.MsgInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String packageName = context.getPackageName();
		// Apps whose package name starts with this prefix get neither storage nor a notification
		// from this receiver.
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
					// The date is the clock in milliseconds as text, the form MsgAdapter reads
					// back with Long.parseLong.
					info.date = System.currentTimeMillis() + "";
					info.icon = "";
					info.title = title;
					info.content = desc;
					info.status = 0;
					info.id = System.currentTimeMillis();

					if (DynamicMsgReceiver.listening == 0) {
						CloudMsgStore.getInstance().insertMessage(info);
					}

					// msg comming
					Class initialClass = CloudMsgActivity.class;

					// Key "9" may name an activity class; an empty value or a class that cannot be
					// found leaves CloudMsgActivity as the target.
					String messageCenterInitialName = context.getSharedPreferences("jd_lib_msg_setting", android.content.Context.MODE_PRIVATE)
						.getString("9", "");
					int messageShowNotificationIcon = context.getSharedPreferences("jd_lib_msg_setting", android.content.Context.MODE_PRIVATE).getInt(
							"10", android.R.drawable.ic_notification_overlay);
					if (!TextUtils.isEmpty(messageCenterInitialName)) {
						try {
							initialClass = Class.forName(messageCenterInitialName);
						} catch (ClassNotFoundException e) {

							e.printStackTrace();
						}
					}

					Intent messageIntent = new Intent(context, initialClass);
					messageIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

					messageIntent.putExtra("Title", title);
					messageIntent.putExtra("Content", desc);

					// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each
					// new message replaces the Title and Content extras of the last.
					PendingIntent piMessageIntent = PendingIntent.getActivity(context, 0, messageIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					Notification notification = new Notification(messageShowNotificationIcon, title,
							System.currentTimeMillis());

					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					notification.setLatestEventInfo(context, title, desc, piMessageIntent);
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Every notification uses the same id, so a new message replaces the previous
					// notification instead of adding another.
					notificationManager.notify(CloudMsgIcons.ICON, notification);
				}
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
}

/*
 * Posts and cancels status-bar notifications. Each method fetches the NotificationManager from the
 * given context into the shared static field before using it. Both show methods build an Intent
 * for the optional target activity and wrap it in a PendingIntent with request code 0 and
 * FLAG_UPDATE_CURRENT. They then post an auto-cancelling notification. The update variant also
 * attaches the app list as the "updateapps" parcelable extra and always posts under one fixed id.
 */
package com.weltetia.app.appstore.phone.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.app.appstore.phone.R;

import java.util.ArrayList;

/**
 * 通知栏消息工具类
 */
public final class NotificationUtil {
	private static NotificationManager notificationManager;

	public static void cancelAllNotifications(Context context) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	public static void cancelNotification(Context context, int id) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	public static void showNotification(Context context, Class<?> clazz,
			int notificationId, String tickerText, String title, String content) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);// 获得通知管理对象

		Intent intent = new Intent();// 新建跳转对象
		// With a null class the intent has no target component.
		if (clazz != null)
			intent.setClass(context, clazz);

		// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP brings
		// an existing instance forward instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);// PendingIntent与Intent的区别在于它是点击后直接启动一个activity，而后者必须显示调用startActivity

		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动消失
		notification.icon = R.drawable.le_notification;// 状态栏图标
		notification.tickerText = tickerText;// 提示消息

		notification.setLatestEventInfo(context, title, content, pendingIntent);// 自己定义的标题和内容
		notificationManager.notify(notificationId, notification); // send the notification
	}

	public static void showUpdateNotification(Context context, Class<?> clazz,
			ArrayList list, String tickerText, String title,
			String content) {

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);// 获得通知管理对象

		Intent intent = new Intent();// 新建跳转对象
		if (clazz != null)
			intent.setClass(context, clazz);

		Bundle b = new Bundle();
		b.putParcelableArrayList("updateapps", list);
		intent.putExtras(b);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// With request code 0 and FLAG_UPDATE_CURRENT, a newer notification for the same target
		// replaces the extras of the earlier pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);// PendingIntent与Intent的区别在于它是点击后直接启动一个activity，而后者必须显示调用startActivity

		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动消失
		notification.icon = R.drawable.le_notification;// 状态栏图标
		notification.tickerText = tickerText;// 提示消息

		notification.setLatestEventInfo(context, title, content, pendingIntent);// 自己定义的标题和内容

		// Fixed id, so a newer update notification replaces the previous one instead of adding a
		// second.
		notificationManager.notify(2012, notification); // send the notification
	}

}

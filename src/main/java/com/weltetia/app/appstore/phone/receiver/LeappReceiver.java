/*
 * Starts the app update check in two cases: an explicit APPS_UPDATE broadcast, or a connectivity
 * change that arrives more than seven days after the stored "update_time" while the network is up.
 * It also turns the APPS_FINISH_UPDATE result into an update notification. The static
 * UpdateChecker.running flag keeps a second check from starting while one is in progress.
 */
package com.weltetia.app.appstore.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AppUpdateActivity;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.NotificationUtil;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.app.appstore.phone.update.UpdateChecker;

import java.util.ArrayList;

public class LeappReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		boolean differNightCheck = false;

		if (ConnectivityManager.CONNECTIVITY_ACTION
				.equalsIgnoreCase(action)) {
			long current = System.currentTimeMillis();
			long lastUpdate = PrefsStore.getInstance(context).getLong(
					"update_time");
			// The limit 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in an int. The
			// new time is stored before the check runs, so further connectivity changes within the
			// next seven days do not repeat it.
			long span = current - lastUpdate;

			// 七天检测一次，断网时不检测
			if (span > 7 * 24 * 60 * 60 * 1000
					&& !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
				differNightCheck = true;

				AppSettings.setUpdateTime(context, current);
			}
		}

		if ("com.weltetia.appstore.action.APPS_UPDATE".equalsIgnoreCase(action)
				|| differNightCheck) {
			// 检测应用升级
			if (!UpdateChecker.running) {
				UpdateChecker uc = new UpdateChecker(context);
				uc.startCheck();
			}

		} else if ("com.weltetia.appstore.phone.action.APPS_FINISH_UPDATE"
				.equalsIgnoreCase(action)) {
			Class<?> clazz = AppUpdateActivity.class;
			Bundle extras = intent.getExtras();

			ArrayList list = extras
					.getParcelableArrayList("apps");

			// The number of apps in the "apps" list fills the find_updates text, which serves as
			// both ticker text and title.
			String text = context.getString(R.string.find_updates,
					list.size());

			String title = text;
			String summary = context.getString(
					R.string.find_updates_dialog_btn_confirm);

			NotificationUtil.showUpdateNotification(context, clazz, list,
					text, title, summary);
		}
	}
}

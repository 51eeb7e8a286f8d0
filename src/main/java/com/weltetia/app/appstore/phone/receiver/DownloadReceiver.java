/*
 * Turns download broadcasts into status bar notifications. Every action looks up the DownloadInfo
 * whose id is in the "extras_info" extra. Success and failure post a notification under that id,
 * and success also starts installing the downloaded file from info.path. The Update action instead
 * summarises every stored download in one notification under the fixed id 2012. The ALL_Success
 * action cancels that id, so both branches must keep using the same number.
 */
package com.weltetia.app.appstore.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AppDownloadActivity;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.support.NotificationUtil;

import java.util.List;

public class DownloadReceiver extends BroadcastReceiver {
	protected Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		// This is -1 when the extra is absent. findById may then return null, and the Success and
		// Fail branches do nothing for a null info.
		int downloadId = intent.getIntExtra("extras_info", -1);
		DownloadInfo info = DownloadDao.getInstance(context).findById(
				downloadId);

		if ("com.weltetia.appstore.download.Success".equalsIgnoreCase(action)) {
			if (info != null) {
				String text = String.format(
						context.getString(R.string.down_success), info.name);
				// The notification id equals the download id, so a later notification or cancel
				// for the same download replaces this one.
				NotificationUtil.showNotification(context,
						AppDownloadActivity.class, downloadId, text,
						text, context.getString(R.string.titlebar_down_manager));
				// 自动安装
				AppUtil.installApk(context, info.path);
			}

		} else if ("com.weltetia.appstore.download.Fail".equalsIgnoreCase(action)) {
			if (info != null) {
				String text = String.format(
						context.getString(R.string.down_fail), info.name);
				NotificationUtil.showNotification(context,
						AppDownloadActivity.class, downloadId, text, text,
						null);
			}
		} else if ("com.weltetia.appstore.download.Update".equalsIgnoreCase(action)) {
			List<DownloadInfo> list = DownloadDao.getInstance(context)
					.getAllInfos();

			if (list == null || list.isEmpty()) {
				return;
			}
			String title = String.format(
					context.getString(R.string.down_info_all), list.size());
			String successTpl = context.getString(R.string.down_info_success);
			String failTpl = context.getString(R.string.down_info_wait);
			context.getString(R.string.down_info_download);
			// Every status other than FINISH counts as pending. For example, 5 downloads with 2
			// FINISH and 3 in WAIT, PAUSE, GOING or FAIL give fail = 3 and success = 2. A status
			// that matches no case is counted in neither.
			int success = 0, fail = 0;
			DownloadInfo task;
			for (int j = 0; j < list.size(); j++) {
				task = list.get(j);
				switch (task.status) {
				case WAIT:
					fail++;
					break;
				case PAUSE:
					fail++;
					break;
				case GOING:
					fail++;
					break;
				case FAIL:
					fail++;
					break;
				case FINISH:
					success++;
					break;
				default:
					break;
				}
			}

			StringBuffer summary = new StringBuffer();
			summary.append(String.format(failTpl, fail));
			summary.append("   ");
			summary.append(String.format(successTpl, success));
			NotificationUtil.showNotification(context,
					AppDownloadActivity.class,
					2012, null, title,
					summary.toString());
		} else if ("com.weltetia.appstore.download.ALL_Success"
				.equalsIgnoreCase(action)) {
			NotificationUtil.cancelNotification(context,
					2012);
		}
	}
}

/*
 * Handles the upgrade request's lifecycle; in non-silent mode it shows a progress mask on start
 * and removes it on cancel or finish. For a finished "upgrade" reply it parses the JSON, and when
 * the code is "1" with update info present, it either reports that the app is current or fills the
 * shared DownloadInfo and shows a confirm dialog. That dialog's buttons run the download or exit
 * actions. Silent mode suppresses the progress mask and the toasts but still shows the upgrade
 * dialog.
 */
package com.weltetia.app.appstore.phone.support;

import android.app.AlertDialog;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.entity.UpdateCheckResponse;
import com.weltetia.app.appstore.phone.entity.UpdateInfo;
import com.weltetia.app.appstore.phone.http.DownloadCallback;

final class UpgradeCallback implements DownloadCallback {
	private final AbsBaseActivity activity;
	private final Runnable cancelAction;
	private final DownloadInfo downloadTask;
	private final Runnable confirmAction;
	private final boolean silentMode;

	UpgradeCallback(boolean silentMode, AbsBaseActivity activity,
			DownloadInfo downloadTask, Runnable confirmAction,
			Runnable cancelAction) {
		this.silentMode = silentMode;
		this.activity = activity;
		this.downloadTask = downloadTask;
		this.confirmAction = confirmAction;
		this.cancelAction = cancelAction;
	}

	@Override
	public final void onCancel(String key) {
		if (!silentMode && activity != null)
			activity.dismissProgress();
	}

	@Override
	public final void onFinish(boolean success, String content, String key) {
		// In silent mode no progress was shown, so there is nothing to dismiss; in visible mode a
		// missing activity ends handling.
		if (!silentMode) {
			if (activity == null)
				return;
			activity.dismissProgress();
		}
		/** 版本升级包申请返回 */
		if ("upgrade".equalsIgnoreCase(key)) {
			UpdateCheckResponse checkrsp = AppUpdater.fromJson(content,
					UpdateCheckResponse.class);
			// A null parse result, any code other than "1", or a missing update all lead to the
			// failure toast.
			if (checkrsp != null && checkrsp.code != null
					&& checkrsp.code.equals("1") // 代码1
					&& checkrsp.update != null) {
				UpdateInfo info = checkrsp.update;
				/**
				 * 已是最新版本
				 */
				if (info.isLatest) {
					// 已是最新版本
					if (!silentMode)
						ToastUtils.showToast(activity
								.getString(R.string.update_latest));
				} else {
					/**
					 * 更新新版本
					 */
					downloadTask.id = info.id; // 服务器返回id
					// The task is filled here, before any dialog is shown, because
					// DownloadRunnable holds this same object and queues it on confirm.
					downloadTask.detailId = -1;
					downloadTask.name = LeApplication.getInstance()
							.getApplicationInfo()
							.loadLabel(activity.getPackageManager()).toString();
					downloadTask.packageName = LeApplication.getInstance()
							.getPackageName();
					downloadTask.date = System.currentTimeMillis();// 更新日期
					// download下载的地址
					downloadTask.url = info.url;

					// 弹出对话框
					String title = activity
							.getString(R.string.update_given_version)
							+ info.version;
					StringBuilder msgBuf = new StringBuilder();
					msgBuf.append(activity
							.getString(R.string.download_new_version));
					msgBuf.append("\n");
					msgBuf.append(info.info);

					AlertDialog dialog = null;
					// Strategy 1 passes the exit action as cancel, which makes the dialog
					// non-cancellable so that declining closes the app. Strategy 2 passes null, so
					// declining just dismisses. Any other value shows no dialog.
					if (info.strategy == 1) {
						/** 强制升级 */
						dialog = DialogUtil.createDialog(activity, title,
								msgBuf.toString(), confirmAction, cancelAction);
						dialog.show();
					} else if (info.strategy == 2) {
						/** 可选升级 */
						dialog = DialogUtil.createDialog(activity, title,
								msgBuf.toString(), confirmAction, null);
						dialog.show();
					}
				}
			} else {
				// 不等于1的异常
				if (!silentMode)
					ToastUtils.showToast(activity
							.getString(R.string.update_fail));
			}
		}
	}

	@Override
	public final void onStart(String key) {
		if (!silentMode && activity != null)
			activity.showMaskedProgressRes(R.string.common_request);
	}

}

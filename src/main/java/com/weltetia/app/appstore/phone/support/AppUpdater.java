/*
 * Reports the installed version name and starts the upgrade check. checkUpgrade builds one empty
 * DownloadInfo that is shared by the download action and an UpgradeCallback, then sends the
 * request tagged "upgrade". The callback fills that shared task from the server reply before any
 * dialog appears, so the download action later queues the filled task. fromJson is the
 * package-private parser the callback uses.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;

import java.lang.reflect.Type;

/**
 * 手机应用软件升级处理类
 */
public final class AppUpdater {
	/**
	 * 获取应用程序的版本号
	 */
	public static String getVersionName() {
		PackageManager pm = LeApplication.getAppContext().getPackageManager();
		String currentVersionCode = null;
		try {
			currentVersionCode = pm.getPackageInfo(
					LeApplication.getAppContext().getApplicationContext()
							.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError(LeApplication.getAppContext(), e.getMessage());
		}
		// Null when the package lookup fails; the error is only logged.
		return currentVersionCode;
	}

	/**
	 * 检测应用系统升级包信息
	 * 
	 * @param activity
	 *            Activity
	 * @param silentMode
	 *            true 静默检测，不显示进度与提示 false 显示进度与提示
	 */
	public static void checkUpgrade(final AbsBaseActivity activity,
			boolean silentMode) {
		final DownloadInfo downloadTask = new DownloadInfo();
		// 开始启动下载方法
		Runnable downSoftware = new DownloadRunnable(activity, downloadTask);
		// 退出应用执行方法
		Runnable exit = new ExitAppTask();

		DownloadCallback callback = new UpgradeCallback(silentMode, activity,
				downloadTask, downSoftware, exit);
		LeApplication.getAppContext();
		/**
		 * 发送升级检测请求
		 */
		ApiRequests.requestVersionUpgrade(callback, "upgrade").execute();
	}

	/**
	 * 类型转换工具方法
	 * 
	 * @param json
	 *            应用json字符串
	 * @param type
	 *            目标类型
	 */
	static <T> T fromJson(String json, Type type) {
		Object result = null;
		try {

			Gson gson = new Gson();
			result = gson.fromJson(json, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parse failure is swallowed and yields null, so callers must null-check. The
		// unchecked cast means the caller's T must match the given type.
		return (T) result;
	}
}

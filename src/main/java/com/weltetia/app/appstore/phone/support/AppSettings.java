/*
 * Reads and writes the app's user options as keys in the preferences file named after the package,
 * always going through PrefsStore.getInstance(context). Each setter commits immediately. Each
 * getter supplies its own default when the key has never been written: image mode and package
 * deletion default to on, while Wi-Fi mode, message push and update notification default to off.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.Context;

/**
 * 本地配置信息
 */
public final class AppSettings {

	/**
	 * 更新升级时间
	 */
	public static void setUpdateTime(Context context, long time) {
		PrefsStore.getInstance(context).putLong("update_time",
				time);
	}

	/**
	 * 设置 是否开启 图片模式
	 */
	public static void setImageMode(Context context, boolean mode) {
		PrefsStore.getInstance(context).putBoolean("image_mode",
				mode);
	}

	/**
	 * 是否开启 图片模式
	 */
	public static boolean isImageMode(Context context) {
		// Default true means a fresh install shows images until the user turns the mode off.
		return PrefsStore.getInstance(context).getBoolean(
				"image_mode", true);
	}

	/**
	 * 设置 是否开启 更新通知
	 */
	public static void setAppUpdateNotify(Context context, boolean mode) {
		PrefsStore.getInstance(context).putBoolean(
				"app_update_notify", mode);
	}

	/**
	 * 是否开启 WIFI模式
	 */
	public static boolean isWifiMode(Context context) {
		return PrefsStore.getInstance(context).getBoolean(
				"wifi_mode", false);
	}

	/**
	 * 是否开启 推送消息
	 */
	public static boolean isMsgPush(Context context) {
		return PrefsStore.getInstance(context).getBoolean(
				"msg_push", false);
	}

	/**
	 * 是否开启 删除安装包
	 */
	public static boolean isApkDelete(Context context) {
		return PrefsStore.getInstance(context).getBoolean(
				"apk_delete", true);
	}

	/**
	 * 是否开启 更新通知
	 */
	public static boolean isAppUpdateNotify(Context context) {
		return PrefsStore.getInstance(context).getBoolean(
				"app_update_notify", false);
	}

}

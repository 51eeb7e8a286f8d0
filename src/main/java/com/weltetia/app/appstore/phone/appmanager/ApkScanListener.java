package com.weltetia.app.appstore.phone.appmanager;

import java.util.ArrayList;

/**
 * apk情報で登録を行って、次のメインスレッド、ことを通知します。
 */
public interface ApkScanListener
{
	/**
	 * apkの一覧画面を更新
	 * @param appInfos
	 */
	void onApkListReady(ArrayList<AppInfo> appInfos);
	
	/**
	 * 一覧画面UI進捗設定
	 * @param allFileCount
	 * @param apkFileCount
	 */
	void onProgressUpdated(int allFileCount, int apkFileCount);
}

/*
 * Callback that receives the installed-app list once InstalledAppLoader finishes.
 */
package com.weltetia.app.appstore.phone.appmanager;

import java.util.ArrayList;

public interface InstalledAppListener 
{
	/**
	 * 已經將應用加載好，可以給前台使用了
	 * @param apps
	 */
	void onAppsLoaded(ArrayList<AppInfo> apps);
}

/*
 * Passes the loader's finished list to its listener when MSG_APPS_LOADED arrives, on the looper of
 * the thread that created the handler. Without a listener the result is dropped.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.os.Handler;
import android.os.Message;

final class InstalledAppHandler extends Handler
{
	final InstalledAppLoader loader;
	
	InstalledAppHandler(InstalledAppLoader loader)
	{
		this.loader = loader;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == InstalledAppLoader.MSG_APPS_LOADED)
		{
			if (loader.listener != null)
			{
				loader.listener.onAppsLoaded(loader.apps);
			}
		}
	}
}

/*
 * Delivers the scanner's finished list. On MSG_SCAN_FINISHED it passes owner.apps to the listener
 * on this handler's looper thread; it ignores other messages and does nothing without a listener.
 */
package com.weltetia.app.appstore.phone.appmanager;

import android.os.Handler;
import android.os.Message;

final class ApkScanHandler extends Handler
{
	final ApkFileScanner owner;
	
	ApkScanHandler(ApkFileScanner owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == ApkFileScanner.MSG_SCAN_FINISHED)
		{
			if (owner.listener != null)
			{
				ApkFileScanner.isSdCardWritable();
				owner.listener.onApkListReady(owner.apps);
			}
		}
	}
}

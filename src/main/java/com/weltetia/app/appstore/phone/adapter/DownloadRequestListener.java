/*
 * Receives a download record, already marked WAIT, that a list row asks to start.
 */
package com.weltetia.app.appstore.phone.adapter;

import com.weltetia.app.appstore.phone.download.DownloadInfo;

public interface DownloadRequestListener {
	public void onDownloadRequested(DownloadInfo info);
}

/*
 * Holds an AbsSearchActivity and a URL; run starts a VIEW intent for that URL, so whatever
 * receives the Runnable decides when the link opens.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Intent;
import android.net.Uri;

/**
 * 确认后在浏览器中打开扫描到的下载链接
 */
final class BrowserDownloadListener implements Runnable {
	final AbsSearchActivity activity;
	private final String url;

	BrowserDownloadListener(AbsSearchActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

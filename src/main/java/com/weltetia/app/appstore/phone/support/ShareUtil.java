/*
 * Sends title and url as plain text through a chooser titled with the title; the text body is the
 * title, a space, then the url.
 */
package com.weltetia.app.appstore.phone.support;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：以文本方式发送标题和链接
 */
public final class ShareUtil {

	public static void share(Activity activity, String title, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}

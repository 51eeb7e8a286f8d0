/*
 * Decides whether the auto-scrolling gallery should advance, and tells GalleryHandler by sending
 * message 3, with arg1 set to 1 to move and 0 to just wait.
 */
package com.weltetia.app.appstore.phone.widget;

import android.os.Handler;
import android.os.Message;

final class GalleryAutoScrollTask implements java.lang.Runnable {

	final MyGalleryLayout gallery;

	GalleryAutoScrollTask(MyGalleryLayout mygallerylayout) {
		super();
		gallery = mygallerylayout;
	}

	@Override
	public final void run() {
		if (!gallery.isRun || gallery.gallery == null) {
			return;
		}
		boolean flag;
		// Advances only when lastCurrentTime is set and more than 2000 ms old, wrapping past the
		// end: with 4 items, index 3 becomes 0.
		if (gallery.lastCurrentTime != 0L && System.currentTimeMillis() -
				gallery.lastCurrentTime > 2000L) {
			gallery.currentIndex++;
			if (gallery.currentIndex >= gallery.gallery.getCount()) {
				gallery.currentIndex = 0;
			}
			flag = true;
		} else {
			flag = false;
		}
		// With an empty gallery no message is sent, so the handler never reposts and the cycle
		// stops.
		if (gallery.currentIndex < gallery.gallery.getCount()) {
			Handler handler = gallery.mHandler;
			byte arg1;
			Message message;
			if (flag) {
				arg1 = 1;
			} else {
				arg1 = 0;
			}
			message = handler.obtainMessage(3, arg1, 0);
			gallery.mHandler.sendMessage(message);
		}
	}
}

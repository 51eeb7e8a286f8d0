/*
 * Applies GalleryAutoScrollTask's decisions: for message 3 it selects currentIndex and starts the
 * animation when arg1 is 1.
 */
package com.weltetia.app.appstore.phone.widget;

import android.os.Handler;
import android.os.Message;

final class GalleryHandler extends Handler {

	final MyGalleryLayout gallery;

	GalleryHandler(MyGalleryLayout mygallerylayout) {
		super();
		gallery = mygallerylayout;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			if (!gallery.isRun || gallery.gallery == null) {
				return;
			}
			if (message.arg1 == 1) {
				gallery.gallery.setSelection(gallery.currentIndex);
				gallery.gallery.startAnimation(gallery.animation);
			}
			// Reposts after either arg1, so the cycle goes on until isRun turns false or the
			// gallery is null.
			gallery.mHandler.postDelayed(gallery.imageChangingRunnable, 3000L);
			break;
		}
	}
}

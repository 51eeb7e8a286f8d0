/*
 * Caches the image view of one screenshot row; ScreenshotAdapter sets it when the row is inflated.
 */
package com.weltetia.app.appstore.phone.act;

import android.widget.ImageView;

final class ScreenshotHolder {
    ImageView imageView;
	final AppDetailsActivity activity;

    ScreenshotHolder(AppDetailsActivity activity) {
		this.activity = activity;
	}
}

/*
 * When the gallery's animation ends, refreshes the background image for currentIndex, but only if
 * gallery.gallery is a MyGallery. Start and repeat events are ignored.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.animation.Animation;

final class GalleryAnimationListener implements android.view.animation.Animation.AnimationListener {

	final MyGalleryLayout gallery;

	GalleryAnimationListener(MyGalleryLayout mygallerylayout) {
		super();
		gallery = mygallerylayout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (gallery.gallery instanceof MyGallery) {
			((MyGallery) gallery.gallery).refreshBGImage(gallery.currentIndex);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}

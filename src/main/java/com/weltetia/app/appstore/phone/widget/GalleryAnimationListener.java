package com.weltetia.app.appstore.phone.widget;

import android.view.animation.Animation;

/**
 * After the slide ends, a MyGallery refreshes its background for the current index. Other gallery
 * types are left unchanged.
 */
final class GalleryAnimationListener implements android.view.animation.Animation.AnimationListener {

	final MyGalleryLayout gallery;

	GalleryAnimationListener(MyGalleryLayout mygallerylayout) {
		super();
		gallery = mygallerylayout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (gallery.gallery instanceof MyGallery) {
			MyGalleryLayout mygallerylayout = gallery;
			MyGallery mygallery = (MyGallery) mygallerylayout.gallery;
			int i = gallery.currentIndex;
			mygallery.refreshBGImage(i);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}

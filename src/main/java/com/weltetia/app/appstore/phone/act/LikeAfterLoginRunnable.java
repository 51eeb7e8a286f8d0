/*
 * Defers AppDetailsActivity.likeApp on the held activity until the Runnable is run.
 */
package com.weltetia.app.appstore.phone.act;

final class LikeAfterLoginRunnable implements Runnable {
	final AppDetailsActivity activity;

	LikeAfterLoginRunnable(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		// Sends the follow request for the app on the activity.
		AppDetailsActivity.likeApp(activity);
	}
}

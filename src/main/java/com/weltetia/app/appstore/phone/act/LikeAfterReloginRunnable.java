/*
 * Runs AppDetailsActivity.likeApp with no appId check, exactly like LikeAfterLoginRunnable.
 */
package com.weltetia.app.appstore.phone.act;

final class LikeAfterReloginRunnable implements Runnable {
	final AppDetailsActivity activity;

	LikeAfterReloginRunnable(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		// Sends the follow request for the app on the activity.
		AppDetailsActivity.likeApp(activity);
	}
}

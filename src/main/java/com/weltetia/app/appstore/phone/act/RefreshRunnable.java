package com.weltetia.app.appstore.phone.act;

final class RefreshRunnable implements Runnable {
	final AppDetailsActivity activity;

	RefreshRunnable(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		// Sends the follow request for the app on the activity.
		AppDetailsActivity.likeApp(activity);
	}
}

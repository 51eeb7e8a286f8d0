package com.weltetia.app.appstore.phone.act;

final class RefreshRunnable implements Runnable {
	final AppDetailsActivity activity;

	RefreshRunnable(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		// Reloads the app details on the activity.
		activity.loadDetails();
	}
}

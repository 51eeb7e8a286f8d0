package com.weltetia.app.appstore.phone.act;

final class RefreshRunnable2 implements Runnable {
	final AppDetailsActivity activity;

	RefreshRunnable2(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		// Reloads the app details on the activity.
		activity.loadDetails();
	}
}

/*
 * Moves work from any thread onto the main thread by posting a LikedAppsLoadTask bound to the same
 * ManageView.
 */
package com.weltetia.app.appstore.phone.view;

import com.weltetia.android.lib.base.JDApplication;

final class ManageLoadTask implements Runnable {
	final ManageView view;

	ManageLoadTask(ManageView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		JDApplication.getInstance().runOnMainThread(new LikedAppsLoadTask(this));
	}
}

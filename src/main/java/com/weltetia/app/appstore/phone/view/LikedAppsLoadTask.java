/*
 * Main-thread step of the manage page load: it redraws the page for the login state, then may
 * start the liked-apps request.
 */
package com.weltetia.app.appstore.phone.view;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.http.ApiRequests;

final class LikedAppsLoadTask implements Runnable {
	final ManageLoadTask parent;

	LikedAppsLoadTask(ManageLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.view.changePageViaLoginState();

		// The request is skipped when liked apps are already loaded or no user is logged in, and
		// it is kept on view.http.
		if (!parent.view.isLoadAppLike && LoginManager.isLoggedIn()) {
			parent.view.http = ApiRequests.requestFollowedApps(parent.view, 1,
					"get_all_liked_apps");
			parent.view.http.execute();
		}
	}
}

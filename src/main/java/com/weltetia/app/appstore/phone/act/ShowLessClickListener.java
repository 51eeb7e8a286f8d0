package com.weltetia.app.appstore.phone.act;

import android.view.View;

final class ShowLessClickListener implements View.OnClickListener {
	final AppDetailsActivity activity;

	ShowLessClickListener(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The flag is set before toggleDescription reads it.
		activity.descExpanded = false;
		activity.toggleDescription();
	}
}

package com.weltetia.app.appstore.phone.act;

import android.view.View;

final class ShowMoreClickListener implements View.OnClickListener {
	final AppDetailsActivity activity;

	ShowMoreClickListener(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The flag is set before toggleDescription reads it.
		activity.descExpanded = true;
		activity.toggleDescription();
	}
}

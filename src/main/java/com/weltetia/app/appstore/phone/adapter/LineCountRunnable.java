/*
 * Posted to a summary TextView so it runs after layout, when getLineCount reflects the wrapped
 * text, and hides the expand arrow if the summary takes three lines or fewer.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;

import com.weltetia.app.appstore.phone.support.Logger;

final class LineCountRunnable implements Runnable {
	final UpdateListAdapter adapter;
	private final UpdateViewHolder holder;

	LineCountRunnable(UpdateListAdapter adapter, UpdateViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void run() {
		int lc = holder.summary.getLineCount();
		Logger.logVerbose("LINE_NUMBERS", lc + "");
		if (lc <= 3) {
			holder.expandIcon.setVisibility(View.GONE);
		}
	}
}

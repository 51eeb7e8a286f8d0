/*
 * Closes the message screen by finishing its activity when the close button is clicked.
 */
package com.jd.app.lib.cloudmsg;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{

	final CloudMsgActivity activity;

	FinishClickListener(CloudMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}


}

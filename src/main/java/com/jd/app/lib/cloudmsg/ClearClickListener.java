/*
 * Handles the clear button. With an empty list it shows a short toast; otherwise it asks the
 * activity to confirm clearing all messages.
 */
package com.jd.app.lib.cloudmsg;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

final class ClearClickListener implements View.OnClickListener{

	final CloudMsgActivity activity;

	ClearClickListener(CloudMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ListView listView = activity.listView;
		// Counts the adapter's items, not the store's rows, so the check reflects what is on
		// screen.
		int count = listView.getAdapter().getCount();
		if(count == 0) {
			Toast.makeText(activity, activity.getString(ProviderIds.EMPTY_LIST_MSG), Toast.LENGTH_SHORT).show();
		}else {
			activity.confirmClearAll(activity.listView);
		}
	}


}

/*
 * Click listener that restarts a DownloadListView's loading by calling its reinitData on every
 * click.
 */
package com.weltetia.app.appstore.phone.view;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{
	final DownloadListView listView;
	
	RefreshClickListener(DownloadListView listView){
		this.listView = listView;
	}
	
	public final void onClick(View paramView) {
		listView.reinitData();
	}
}

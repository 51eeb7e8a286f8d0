/*
 * Caches the views of one app list row so AppListAdapter.getView can rebind a recycled row without
 * searching for them again.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;
import com.weltetia.app.appstore.phone.widget.ScoreView;

public final class AppListViewHolder {
	final AppListAdapter adapter;
	public AppListViewHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameView;
	public TextView downloadCountView;
	public TextView sizeView;
	public ImageView iconView;
	public ProgressDownloadView progressView;
	public ScoreView scoreView;

}

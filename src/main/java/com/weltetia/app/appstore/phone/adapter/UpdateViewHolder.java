/*
 * Holds one update row's views and its expanded flag, which getView resets to false and
 * UpdateClickListener flips on each toggle.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

public final class UpdateViewHolder {
	public LinearLayout clickArea;
	public ImageView icon;
	public TextView name;
	public TextView version;
	public TextView size;
	public TextView summary;
	public TextView fullSummary;
	public ImageView expandIcon;
	public boolean expanded;
	public ProgressDownloadView progressView;
}

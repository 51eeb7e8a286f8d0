/*
 * Groups the button, text views, icon and checkbox of one row built by the owning ApkListAdapter
 * into public fields that the adapter fills and reads; the constructor only records that adapter.
 */
package com.weltetia.app.appstore.phone.act;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder {
	final ApkListAdapter owner;
    public Button actionButton;
    public TextView detailView;
    public TextView extraView;
    public ImageView icon;
    public TextView nameView;
    public TextView summaryView;
    public CheckBox checkBox;

	AppItemHolder(ApkListAdapter apkListAdapter) {
		this.owner = apkListAdapter;
	}
}

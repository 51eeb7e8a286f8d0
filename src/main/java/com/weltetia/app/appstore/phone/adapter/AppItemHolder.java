/*
 * Public fields holding the icon, action button and four text views of one app list row.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class AppItemHolder {
	public ImageView icon;
	public Button actionButton;
	public TextView name;
	public TextView version;
	public TextView size;
	public TextView summary;
}

/*
 * Caches the five views of one local package row so LocalPackageAdapter can rebind a recycled row.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class LocalPackageViewHolder {
	public ImageView icon;
    public TextView nameView;
    public TextView sourceView;
    public TextView sizeView;
    public Button actionButton;
}

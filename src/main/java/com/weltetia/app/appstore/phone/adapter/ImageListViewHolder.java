/*
 * Holds the four child views of one topic row so ImageListAdapter does not look them up again when
 * the row is recycled.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageListViewHolder {

    public TextView titleView;

    public ImageView imageView;

    public TextView countView;

    public TextView subtitleView;
}

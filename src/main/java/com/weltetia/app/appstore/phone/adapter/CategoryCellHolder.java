/*
 * Holds the left and right item views of one two-column category row, kept as the row's tag and
 * reused on recycling.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CategoryCellHolder {
    public LinearLayout leftItem;
    public ImageView leftIcon;
    public TextView leftName;
    public LinearLayout rightItem;
    public ImageView  rightIcon;
    public TextView rightName;
}

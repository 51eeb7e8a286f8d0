/*
 * Caches the title text and delete icon of one history row for reuse.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SearchHistoryViewHolder {

    public TextView titleView;

    public ImageView deleteView;
}

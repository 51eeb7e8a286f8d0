/*
 * Caches the name and rank text views of one ranking row for reuse.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.TextView;

public final class RankingViewHolder {

    public TextView titleView;

    public TextView rankView;
}

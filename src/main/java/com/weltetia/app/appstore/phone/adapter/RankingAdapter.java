/*
 * Adapter for a ranked list of names: each row shows the name and its 1-based rank, and the first
 * three ranks use a highlighted background shape. Row views are inflated once and their text views
 * cached in a RankingViewHolder tag for reuse.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

import java.util.ArrayList;

public final class RankingAdapter extends BaseImageAdapter {

    private ArrayList<String> items;

    /**
     * Empties the shared list in place without calling notifyDataSetChanged, so the caller has to
     * refresh the list view itself.
     */
    public final void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    private String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        if (convertView == null) {
            holder = new RankingViewHolder();
            View view = LayoutInflater.from(this.context).inflate(R.layout.jdstore_ranking_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.rank_appstore_title);
            holder.rankView = (TextView) view.findViewById(R.id.rank_appstore_item);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }

        String appStoreName = getItemAt(position);
        holder.titleView.setText(appStoreName);
        // Positions start at 0, so position 0 shows "1" and position 9 shows "10".
        holder.rankView.setText("" + (position + 1));
        // Positions 0, 1 and 2 (ranks 1 to 3) get the selected shape and all others the normal
        // one; both branches set it so a recycled row never keeps an old background.
        if (position < 3) {
            holder.rankView.setBackgroundResource(R.drawable.jdstore_nav_title_selected_shape);
        } else {
            holder.rankView.setBackgroundResource(R.drawable.jdstore_nav_title_normal_shape);
        }
        return convertView;
    }

    public RankingAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
    }
}

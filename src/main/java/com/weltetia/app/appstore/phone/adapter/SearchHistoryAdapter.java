/*
 * Adapter for the search history list, reusing the ranking row layout with a visible delete icon
 * on each row. Tapping an icon calls removeItem through SearchHistoryDeleteListener, which drops
 * the entry from the list and shifts the stored history in the preferences named after
 * SearchLogActivity, whose entries sit under numeric string keys.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.support.PrefsStore;

import java.util.ArrayList;

//搜索历史Adapter
public final class SearchHistoryAdapter extends BaseImageAdapter {

    private ArrayList<String> items;

    public SearchHistoryAdapter(Context context, ArrayList<String> items) {
        super(context);
        this.items = items;
    }

    /**
     * Unlike RankingAdapter.clear, this also notifies the list view; the stored preferences are
     * not changed.
     */
    public final void clear() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    private String getItemAt(int position) {
        return items.get(position);
    }

    /**
     * 删除搜索历史中的某项目，删除后刷新
     *
     * @param position 删除的位置
     */
    protected final void removeItem(int position) {
        // remove(int) removes by index and throws if position is out of range; the list is redrawn
        // before the stored history is adjusted.
        items.remove(position);
        notifyDataSetChanged();

        // The row index maps to key 10 - position; each key from there down takes the value of the
        // key below it, stopping after key 2 or at the first empty value, and the key where the
        // loop ends is removed. Example: position 0 with keys 1 to 10 set copies keys 9..1 into
        // 10..2 and removes key 1; position 3 with key 5 empty copies key 6 into 7, stops at idx
        // 6, and removes key 6.
        int idx = 10 - position;
        PrefsStore preferences = PrefsStore.getInstance(context, "com.weltetia.app.appstore.phone.act.SearchLogActivity");
        for (; idx > 1; idx--) {
            String nextIdx = preferences.getString("" + (idx - 1), "");
            if ("".equals(nextIdx)) {
                break;
            }
            preferences.putString("" + idx, nextIdx);
        }
        preferences.remove("" + idx);
    }

    @Override
    public final int getCount() {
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
        SearchHistoryViewHolder holder;
        if (null == convertView) {
            holder = new SearchHistoryViewHolder();
            View view = LayoutInflater.from(this.context).inflate(R.layout.jdstore_ranking_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.rank_appstore_title);
            holder.deleteView = (ImageView) view.findViewById(R.id.remove_search_log);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        String title = getItemAt(position);
        holder.titleView.setText(title);
        holder.deleteView.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so a recycled row deletes its current position, not
        // the one it was created for.
        holder.deleteView.setOnClickListener(new SearchHistoryDeleteListener(this, position));

        return convertView;
    }
}

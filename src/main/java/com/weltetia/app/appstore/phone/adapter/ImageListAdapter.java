/*
 * Adapter that shows a list of topics, each row with a title, app count, publish time and a logo
 * loaded through the inherited ImageLoader. Rows are recycled: when a row view is first inflated
 * its child views are cached in an ImageListViewHolder set as the view's tag, and later binds
 * refill that holder.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.TopicEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseImageAdapter {

    /**
     * Held by reference, not copied; every element must be a TopicEntity or the cast in getView
     * fails, and getCount calls size() on it directly, so it must not be null.
     */
    private ArrayList items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageListViewHolder holder;
        // convertView is null when a new row is needed; otherwise it is a recycled row whose tag
        // already holds its holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.jdstore_image_list_item, null);
            holder = new ImageListViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.countView = (TextView) convertView.findViewById(R.id.item_count);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ImageListViewHolder) convertView.getTag();
        }

        TopicEntity topicEntity = (TopicEntity) items.get(position);
        holder.titleView.setText(topicEntity.name);
        // appCount is converted to text with String.valueOf before being shown.
        holder.countView.setText(String.valueOf(topicEntity.appCount));
        holder.subtitleView.setText(topicEntity.pubTime);
        // Reads the options through getDisplayOptions, so the store_image_2 stub set in the
        // constructor applies here instead of the base default.
        imageLoader.displayImage(topicEntity.logo, holder.imageView, getDisplayOptions(), loadingListener);

        return convertView;
    }

    public ImageListAdapter(Context context, ArrayList topics) {
        super(context);
        this.items = topics;
        // Replaces the base options so topic rows use store_image_2 as the stub, still caching in
        // memory and on disc.
        setDisplayOptions(new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.store_image_2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build());
    }
}

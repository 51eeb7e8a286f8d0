/*
 * Lists comments, one CommentEntity per row, showing its date as the title, its text, a score in a
 * ScoreView, and the author's pin and avatar when a user is attached. Rows are inflated from
 * comment_item_layout once and then recycled through a ScoreItemHolder tag. Avatars load
 * asynchronously through the inherited imageLoader, with display options the constructor replaces
 * to show a stub drawable and cache in memory and on disc.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.CommentEntity;
import com.weltetia.app.appstore.phone.widget.ScoreView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class ScoreListAdapter extends BaseImageAdapter
{
    private ArrayList<CommentEntity> items;

    /**
     * The raw list is kept as given; every element must be a CommentEntity, since getEntry returns
     * it as one.
     */
    public ScoreListAdapter(Context ctx, ArrayList comments)
    {
        super(ctx);
        items = comments;
        setDisplayOptions(new DisplayImageOptions.Builder()
                          .showStubImage(R.drawable.yhd_itemicon).cacheInMemory(true)
                          .cacheOnDisc(true)
                          .build());
    }

    private final CommentEntity getEntry(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount()
    {
        int count = 0;
        // A null list counts as empty, so no rows show.
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order, not comment identity.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ScoreItemHolder h;
        View view = convertView;
        if (view == null) {
            h = new ScoreItemHolder();
            LayoutInflater inflater =
                LayoutInflater.from(context);
            view = inflater.inflate(R.layout.comment_item_layout, null);
            h.title = (TextView)view.findViewById(R.id.title);
            h.author = (TextView)view.findViewById(R.id.author);
            h.content = (TextView)view.findViewById(R.id.comment);
            h.score = (ScoreView)view.findViewById(R.id.score);
            h.avatar = (ImageView)view.findViewById(R.id.avatar);
            view.setTag(h);
        } else {
            h = (ScoreItemHolder)view.getTag();
        }
        CommentEntity s = getEntry(position);
        // The title view shows the comment's dateTime.
        h.title.setText(s.dateTime);
        h.content.setText(s.content);
        h.score.setScore(s.getScore());
        // Author and avatar are set only when the comment has a user; otherwise a recycled row's
        // are cleared.
        if(s.user != null){
            h.author.setText(s.user.pin);
            imageLoader.displayImage(s.user.smallImageUrl, h.avatar, getDisplayOptions(), loadingListener);
        } else {
            h.author.setText("");
            // Cancelling first keeps a pending load for the recycled row's previous user from
            // landing after the image is cleared.
            imageLoader.cancelDisplayTask(h.avatar);
            h.avatar.setImageDrawable(null);
        }
        return view;
    }
}

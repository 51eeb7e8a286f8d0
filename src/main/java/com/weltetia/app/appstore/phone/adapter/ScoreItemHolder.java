/*
 * Holds the title, avatar, content, score and author views of one comment row for reuse on
 * recycling.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.widget.ScoreView;

public final class ScoreItemHolder
{
    public TextView title;
    public ImageView avatar;
    public TextView content;
    public ScoreView score;
    public TextView author;
}

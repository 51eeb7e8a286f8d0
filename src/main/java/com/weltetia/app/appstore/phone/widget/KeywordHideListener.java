/*
 * When a keyword label's animation ends, removes its click listener, makes it unclickable and
 * hides it with GONE, so it no longer takes layout space.
 */
package com.weltetia.app.appstore.phone.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * <p />
 * 动画结束后隐藏关键字并取消点击
 * 
 */
final class KeywordHideListener implements Animation.AnimationListener
{
    private final TextView label;
    final KeywordsFlow flow;

    KeywordHideListener(KeywordsFlow flow, TextView label)
    {
        this.flow = flow;
        this.label = label;
    }

    public void onAnimationEnd(Animation animation)
    {
        label.setOnClickListener(null);
        label.setClickable(false);
        label.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}

/*
 * A FrameLayout subclass that only supplies the inflation constructor, so it lays out its children
 * exactly as a plain frame layout does and adds no behaviour of its own.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 飞入飞出的关键字容器；关键字的隐藏动画结束时由 KeywordHideListener 收起。
 */
public class KeywordsFlow extends FrameLayout {

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

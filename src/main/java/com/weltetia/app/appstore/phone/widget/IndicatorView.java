/*
 * Row of indicator dots, one ImageView per page, whose selected state marks the current page;
 * initView rebuilds the dots and setItemSelected moves the selection, using currentIndex to
 * unselect the previous dot.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.support.DisplayInfo;

/**
 * 
 * @description 指示器视图
 */
public class IndicatorView extends LinearLayout {
	private Context mContext;
	// 当前选中项
	private int currentIndex = -1;

	public IndicatorView(Context context) {
		super(context);
		mContext = context;
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 初始化
	 * 
	 * @param count
	 */
	public void initView(int count) {
		removeAllViews();
		// Reset before rebuilding so setItemSelected neither touches a removed child nor treats 0
		// as already selected.
		currentIndex = -1;
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView
					.setBackgroundResource(R.drawable.jd_indicator_item_bg_selector);
			LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin  = DisplayInfo.getFivePx();
			params.rightMargin = DisplayInfo.getFivePx();
			addView(imageView,params);

			if (count > 0) {
				// Runs on each pass; after the first, currentIndex is already 0, so later calls
				// change nothing.
				setItemSelected(0);
			}
		}
	}

	/**
	 * 设置选中
	 * 
	 * @param position
	 */
	public void setItemSelected(int position) {
		// Positions at or beyond the child count, and the already selected position, are ignored.
		if (position < getChildCount() && currentIndex != position) {
			if (currentIndex >= 0) {// 取消之前的选中项
				getChildAt(currentIndex).setSelected(false);
			}
			currentIndex = position;
			getChildAt(currentIndex).setSelected(true);
		}
	}
}

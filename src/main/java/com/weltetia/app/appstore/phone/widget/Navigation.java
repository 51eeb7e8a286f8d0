/*
 * Tab bar for a ViewPager, with an image under the tabs that slides to the chosen tab. On
 * inflation it counts the tab containers and works out the image's start offset and per-tab step
 * from the screen width. init fills in the tab labels and makes each tab clickable. A click pages
 * the ViewPager and animates the image from curIndex to the new tab.
 */
package com.weltetia.app.appstore.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

public class Navigation extends RelativeLayout implements View.OnClickListener {
	private static final long SLIDE_INTERVAL = 500;
	
    private final Context mContext;
	
	private LinearLayout tabPaperView;
	private ImageView imageView;
	private int curIndex = 0;
	private int tabCount = 0;
	private float offset;
	/**
	 * Distance the image moves per tab: one tab's width on screen.
	 */
	private float one;
	
	private ViewPager viewPager;

	public Navigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabPaperView = (LinearLayout) findViewById(R.id.header_top_container);
		if(tabPaperView != null) {
			tabCount = tabPaperView.getChildCount();
		}
		
		InitImageView();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Duration 0 puts the image back at the current tab at once when the view is reattached.
		slide(curIndex, curIndex, 0);
	}
	
	@Override
	protected boolean canAnimate() {
		// Returning false turns off this view's layout animations; the sliding image is animated
		// through startAnimation instead.
		return false;
	}

	public void init(ViewPager viewPager, String[] tabs) {
		this.viewPager = viewPager;
		setTabText(tabs);
		setTabOnClickListener();
	}
	
	/**
	 * mContext must be an Activity, because the cast below is used to read the screen width.
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.message);
		if(imageView != null) {
			int w = imageView.getLayoutParams().width;
			
			DisplayMetrics dm = new DisplayMetrics();
			Activity mActivity = (Activity) mContext;
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			// Centres the image in a tab. For example, a 720 px screen with 3 tabs and a 100 px
			// image gives offset (240 - 100) / 2 = 70 and one = 240. Moving to tab 2 then ends at
			// 70 + 480 = 550.
			offset = ((float) dm.widthPixels / tabCount - w) / 2.0F;// 计算偏移量
			one = offset * 2 + w;// 单个移动的距离
			
			slide(0, 0, 0);// 初始化动画
		}
	}
	
	public void slide(int from, int to) {
		slide(getAnimation(from, to), SLIDE_INTERVAL);
	}
	
	public void slide(int from, int to, long interval) {
		slide(getAnimation(from, to), interval);
	}
	
	private Animation getAnimation(int from, int to) {
		return new TranslateAnimation(offset + one * from, offset + one * to, 0, 0);
	}
	
	private void slide(Animation animation) {
		slide(animation, SLIDE_INTERVAL);
	}
	
	private void slide(Animation animation, long interval) {
		if(animation == null) {
			return;
		}
		// Without fill-after the image would jump back to its layout position when the animation
		// ends.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(interval);
		if(imageView != null) {
			imageView.startAnimation(animation);
		}
	}
	
	/**
	 * Stops at whichever runs out first, the labels or the tab containers. It also stops at the
	 * first container that has no children, and only a TextView first child gets its label.
	 */
	public void setTabText(String[] tabs) {
		for(int i=0; i < tabCount; i ++) {
			if(tabs.length <= i) {//防止越界
				break;
			}
			ViewGroup tabContainer = (ViewGroup) tabPaperView.getChildAt(i);
			if(tabContainer.getChildCount() <= 0) {
				break;
			}
			View shrinkText = tabContainer.getChildAt(0);
			if(shrinkText != null && shrinkText instanceof TextView) {
				TextView tvTab = (TextView) shrinkText;
				tvTab.setText(tabs[i]);
			}
		}
	}
	
	public void setTabOnClickListener() {
		for(int i=0; i < tabCount; i ++) {
			ViewGroup vg = (ViewGroup) tabPaperView.getChildAt(i);
			if(vg != null) {
				// The tag holds the tab index, which onClick(View) reads back.
				vg.setTag(Integer.valueOf(i));
				vg.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * A click on the tab already shown is ignored; otherwise it goes through the same path as a
	 * real tab click.
	 */
	public void onClick(int index) {
		if(curIndex != index) {
			ViewGroup vg = (ViewGroup) tabPaperView.getChildAt(index);
			if(vg != null) {
				onClick(vg);
			}
		}
	}
	
	/**
	 * Does nothing until init has set viewPager. The slide starts from the old curIndex, so
	 * curIndex must be updated after it.
	 */
	public void onClick(View v) {
		if(viewPager != null) {
			int index = (Integer) v.getTag();
			viewPager.setCurrentItem(index);
			slide(curIndex, index);
			curIndex = index;
		}
	}
}

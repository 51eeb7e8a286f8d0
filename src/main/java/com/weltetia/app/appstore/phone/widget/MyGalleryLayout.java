/*
 * Wraps the ad gallery and its page indicator, tracks which image is selected and drives the timed
 * image change. The first attach to a window binds the child views and animation through initView.
 * It then posts imageChangingRunnable on mHandler after IMAGE_CHANGE_INTERVAL, using isRun so that
 * only one post is made per attach. Gallery selection updates currentIndex, the indicator and
 * lastCurrentTime.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltetia.app.appstore.phone.R;

public class MyGalleryLayout extends RelativeLayout implements AdapterView.OnItemSelectedListener{
	private Context mContext;
	Gallery gallery;


	public MyGalleryLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public MyGalleryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	private static final int MSG_REFRESH = 3;
	/**单位毫秒，图片变化时间间隔*/
	private static final int IMAGE_CHANGE_INTERVAL = 3000;
	/**
	 * Child views only exist after inflation, so this runs lazily from onAttachedToWindow and not
	 * in the constructor.
	 */
	public void initView() {
		//归属类型：页面主体图片陈列器
		gallery = (Gallery) findViewById(R.id.my_tabs_gallery);
		//注册元素选中时的回调对象
		gallery.setOnItemSelectedListener(this);
		indicator = (IndicatorView) findViewById(R.id.item_index);
		animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
		animation.setAnimationListener(new GalleryAnimationListener(this));
	}

	private ImageView bgImageView;
	private IndicatorView indicator;
	Animation animation;


	private boolean isInited;
	/**当前选中的图片下标*/
	int currentIndex = 0;
	/**变化任务是否运行中*/
	boolean isRun = false;

	@Override
	protected void onAttachedToWindow() {
		// isInited keeps a detach and reattach from binding the views and loading the animation
		// again.
		if(!isInited)
		{
			initView();
			isInited = true;
		}
		if (!isRun) {
			mHandler.postDelayed(imageChangingRunnable, IMAGE_CHANGE_INTERVAL);
			isRun = true;
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only clears the flag, so the next attach posts the runnable again; callbacks already
		// queued on mHandler are not removed here.
		isRun = false;	
		super.onDetachedFromWindow();
	}

	/**
	 * Works on this layout's own children, not the gallery's. Nothing changes when position is at
	 * or past the child count or is already current.
	 */
	public void setItemSelected(int position) {
		if(position < getChildCount() && currentIndex != position) {
			getChildAt(currentIndex).setSelected(false);
			currentIndex = position;
			getChildAt(position).setSelected(true);
		}
	}

	long lastCurrentTime = 0;
	public void refreshBGImage() {
	}

	/**
	 * Records the time of the selection in lastCurrentTime, alongside the new index.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position,long id) {
		currentIndex = position;
		indicator.setItemSelected(position);
		lastCurrentTime = System.currentTimeMillis();
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Restarts from the first image and queues another change after 3000 ms, whatever the state of
	 * isRun.
	 */
	public void reInitData() {
		currentIndex = 0;
		mHandler.postDelayed(imageChangingRunnable, IMAGE_CHANGE_INTERVAL);
	}

	/** 消息处理。*/
	public Handler mHandler = new GalleryHandler(this);
	/** 图片自动变换任务。*/
	Runnable imageChangingRunnable = new GalleryAutoScrollTask(this);
}

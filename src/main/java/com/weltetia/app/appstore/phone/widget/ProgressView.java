/*
 * Wraps an inflated progress layout that is attached to a given parent container on show() and
 * detached on hide(). The constructor builds the view hidden, fills in the optional message, and
 * picks either a translucent black mask or a themed background. show() and hide() then toggle
 * visibility and add or remove the view with full-size layout params, so isShowing() reflects
 * whichever of the two ran last.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;

public class ProgressView {
	private LinearLayout rootView;
	private ViewGroup.LayoutParams layoutParams;
	private ViewGroup parent;
	private TextView messageView;
	private Context context;

	public ProgressView(ViewGroup parent, String message) {
		this(parent, message, false);
	}

	public ProgressView(ViewGroup parent, String message, boolean isMask) {
		this.parent = parent;
		context = parent.getContext();
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_progressview, null);
		// 如果设置了message显示message
		messageView = (TextView) rootView.findViewById(R.id.progressview_message);
		// A null, empty or whitespace-only message keeps whatever text the layout itself defines.
		if (message != null && !message.trim().equals("")) {
			messageView.setText(message);
		}
		if (isMask) {
			ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
			// Alpha 100 out of 255 leaves the black mask about 39% opaque.
			colorDrawable.setAlpha(100);
			rootView.setBackgroundDrawable(colorDrawable);
		} else {
			rootView.setBackgroundColor(context.getResources().getColor(R.color.background_progress));
		}
		rootView.setVisibility(View.GONE);

	}

	/**
	 * 显示progress
	 */
	public final void show() {
		// 在这里将progressview添加到parent那个容器，并显示
		rootView.setVisibility(View.VISIBLE);
		parent.addView(rootView, layoutParams);
	}
	
	public final void setMessage(String strMessage)
	{
		messageView.setText(strMessage);
	}

	/**
	 * 隐藏progress
	 */
	public final void hide() {
		try {
			// Blocks the calling thread for 50 ms before the view is hidden and detached.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		rootView.setVisibility(View.GONE);
		parent.removeView(rootView);
	}

	/**
	 * 判断progress是否已经显示
	 * 
	 * @return progress是否已经显示
	 */
	public final boolean isShowing() {
		return rootView.getVisibility() == View.VISIBLE;
	}

}

/*
 * Holds the views of one download row. The normal layout serves waiting, running, paused and
 * failed tasks; the finished layout has its own title, size and button. DownloadAdapter fills
 * these fields once per inflated row and reuses them on later binds.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DownloadViewHolder {
	public int taskId;                 //任务id,用于ViewHolder与DownloadInfo的一一对应

	public ImageView icon;             //应用图标

	public View normalLayout;       //正常下载状态的layout
	public TextView sizeView;             //当前大小/总大小
	public TextView percentView;          //完成百分比
	public Button actionButton;            //下载时的按钮
	public TextView titleView;            //标题
	public ImageView progressIcon;    //进度图标
	/**
	 * Track behind the progress image; updateProgress sets its background.
	 */
	public LinearLayout progressLayout;
	public ImageView statusIcon;          //状态图标

	public View finishedLayout;     //下载完成layout
	public TextView finishedTitleView;     //标题
	public TextView finishedSizeView;      //大小
	public Button finishedButton;          //安装按钮

}

/*
 * Holds one topic-app row's child views and its expanded flag. ThemeAppAdapter fills the views,
 * stores the holder as the tag of both the row and the toggle icon, and resets the flag when it
 * rebinds a recycled row. ToggleClickListener flips the flag and the visibility of the two intro
 * views.
 */
package com.weltetia.app.appstore.phone.act;

import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

/**
 * 每个专题应用的视图元素
 */
public final class ThemeItemHolder
{
    /**
     * 专题应用列表页面
     */
    final SubThemeActivity activity;

    /**
     * 显示应用图标
     */
    public ImageView iconView;

    /**
     * 显示“展开/收缩”图标
     */
    public ImageView toggleView;

    /**
     * 显示下载进度
     */
    public ProgressDownloadView progressView;

    /**
     * 显示应用标题
     */
    public TextView titleView;

    /**
     * 显示应用简短信息
     */
    public TextView detailView;

    /**
     * 显示应用完整简介
     */
    public TextView extraView;

    /**
     * 显示应用下载次数
     */
    public TextView downloadsView;

    /**
     * 是否展开应用简介
     */
    public boolean expanded;

    /**
     * 构造每个专题应用的视图元素
     * 
     * @param activity
     *            专题应用列表页面
     */
    public ThemeItemHolder(final SubThemeActivity activity)
    {
        this.activity = activity;

        // 初始为“未展开”状态
        this.expanded = false;
    }
}

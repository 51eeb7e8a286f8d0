/*
 * List adapter for a topic's apps. Each row shows a title, a download count, a short and a full
 * introduction, a download progress view and an icon loaded by ImageLoader. One toggle icon
 * switches between the two introductions. Each row view keeps its child views in a
 * ThemeItemHolder. The toggle icon also carries that holder as its tag, which is how the shared
 * ToggleClickListener finds the row to change.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 专题应用列表适配器
 */
public final class ThemeAppAdapter extends BaseAdapter
{
    /**
     * 专题应用列表页面
     */
    final SubThemeActivity activity;

    /**
     * 界面上下文
     */
    private Context context;

    /**
     * 专题应用信息列表
     */
    private ArrayList<TopicAppEntity> entities;

    /**
     * 展开/收缩图标的点击事件监听器
     */
    private View.OnClickListener clickListener = new ToggleClickListener(this);

    /**
     * 构造专题应用列表适配器
     * 
     * @param activity
     *            专题应用列表页面
     * 
     * @param context
     *            当前页面上下文
     * 
     * @param entities
     *            专题应用信息列表
     */
    @SuppressWarnings("rawtypes")
    public ThemeAppAdapter(final SubThemeActivity activity, final Context context, final ArrayList entities)
    {
        this.activity = activity;
        this.context = context;
        this.entities = entities;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount()
    {
        // The list must not be null, because its size is read without a check.
        return this.entities.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(final int position)
    {
        return this.entities.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(final int position)
    {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view;
        ThemeItemHolder holder;
        final TopicAppEntity entity = this.entities.get(position);
        // A new row inflates the layout and stores a fresh holder as the view tag. A recycled row
        // takes its holder back from that tag.
        if (convertView == null)
        {
            view = LayoutInflater.from(this.context).inflate(R.layout.theme_item, null);
            holder = new ThemeItemHolder(this.activity);
            holder.titleView = (TextView) view.findViewById(R.id.theme_app_name);
            holder.downloadsView = (TextView) view.findViewById(R.id.theme_app_downloads);
            holder.toggleView = (ImageView) view.findViewById(R.id.toggle_view);
            holder.iconView = (ImageView) view.findViewById(R.id.theme_app_icon);
            holder.detailView = (TextView) view.findViewById(R.id.theme_app_intro);
            holder.extraView = (TextView) view.findViewById(R.id.theme_app_intro_full);
            holder.progressView = (ProgressDownloadView) view.findViewById(R.id.progress_view);
            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (ThemeItemHolder) view.getTag();
        }

        // 设置专题应用显示的标题
        holder.titleView.setText(Html.fromHtml(entity.appName));

        // 设置专题应用显示的下载次数
        holder.downloadsView.setText(String.format(this.context.getString(R.string.detail_download), entity.downloadTimes));

        // 设置专题应用的功能简介
        if (entity.introduce != null)
        {
            // Newlines become <br> because Html.fromHtml collapses plain line breaks like other
            // whitespace, so the intro keeps its lines.
            holder.detailView.setText(Html.fromHtml(entity.introduce.replaceAll("\n", "<br>")));
            // Both views get the same text, and the toggle decides which one is visible.
            holder.extraView.setText(Html.fromHtml(entity.introduce.replaceAll("\n", "<br>")));
        } else
        {
            // A reused row keeps no other app's intro.
            holder.detailView.setText("");
            holder.extraView.setText("");
        }

        // 将复用视图的展开/收缩状态重置为收缩，并设置展开/收缩图标的事件处理器
        final ImageView toggleView = holder.toggleView;
        // A new row's toggle has no tag yet, so it gets the holder. A recycled row's toggle
        // already holds the same holder, and its views are reset to collapsed. This keeps a row
        // expanded earlier from showing another app expanded.
        final ThemeItemHolder toggleHolder = (ThemeItemHolder) toggleView.getTag();
        if (toggleHolder == null)
        {
            toggleView.setTag(holder);
        } else
        {
            toggleHolder.toggleView.setImageResource(R.drawable.toggle_collapsed);
            toggleHolder.detailView.setVisibility(View.VISIBLE);
            toggleHolder.extraView.setVisibility(View.GONE);
            toggleHolder.expanded = false;
        }
        // All rows share this one listener. It finds the row through the tag set above, so that
        // tag must be in place before any click.
        holder.toggleView.setOnClickListener(this.clickListener);

        // 设置专题应用的下载进度视图
        final AppEntity appEntity = new AppEntity();
        appEntity.appId = entity.appId;
        appEntity.appName = entity.appName;
        appEntity.appVersionCode = entity.appVersionCode;
        appEntity.pkgName = entity.pkgName;
        appEntity.logoUrl = entity.logoUrl;
        appEntity.ynState = entity.ynState;
        holder.progressView.show(view, appEntity);

        // 设置专题应用的图标
        final DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image_new)
            .cacheInMemory(true).cacheOnDisc(true).build();
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // The options built above show the default stub image until the logo loads, and cache the
        // image in memory and on disc. The null argument means no loading listener.
        imageLoader.displayImage(entity.logoUrl, holder.iconView, options, null);
        return view;
    }
}

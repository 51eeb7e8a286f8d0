/*
 * List adapter for a package-management page. Each row shows a package's icon, label, storage
 * location, size and version. Each row also shows either a delete button or a selection checkbox,
 * chosen by the page's editing flag. The adapter keeps the caller's list itself, so removals
 * change that list directly and then refresh the view. The checked state of each row comes from
 * the page's apks collection.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.BaseImageAdapter;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.support.FormatUtils;
import com.weltetia.app.appstore.phone.support.Logger;

import java.util.ArrayList;

/**
 * 安装包适配器
 */
final class ApkListAdapter extends BaseImageAdapter
{
    /**
     * 安装包管理页面
     */
    final ApkManagerActivity activity;

    /**
     * 设置显示的安装包列表数据
     */
    ArrayList<AppInfo> apkList;

    /**
     * 设置显示的上下文
     */
    Context context;

    /**
     * 构造安装包列表的适配器
     * 
     * @param activity
     *            安装包管理页面
     * 
     * @param context
     *            安装包管理页面的上下文
     * 
     * @param apkList
     *            显示的安装包列表
     */
    public ApkListAdapter(final ApkManagerActivity activity, final Context context, final ArrayList apkList)
    {
        super(context);
        this.activity = activity;
        this.context = context;
        this.apkList = apkList;
    }

    /**
     * 获取安装包信息
     * 
     * @param position
     *            安装包列表中的位置
     * @return 安装包信息
     */
    private AppInfo getApkInfo(final int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list, and
        // NullPointerException when the list is null, even though getCount reports zero in that
        // case.
        return this.apkList.get(position);
    }

    /**
     * 删除指定位置的安装包
     * 
     * @param position
     *            安装包所在位置
     */
    public final void removeItem(final int position)
    {
        // Removing by index shifts later items down. Positions captured in the listeners of rows
        // already bound stay stale until notifyDataSetChanged rebinds those rows.
        this.apkList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 删除列表中包含的安装包
     * 
     * @param apks
     *            需要删除的安装包列表
     */
    public final void removeItems(final ArrayList<AppInfo> apks)
    {
        // removeAll matches entries by equals, so every entry equal to one in apks is dropped,
        // duplicates included.
        this.apkList.removeAll(apks);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // A null list counts as empty, so the list view shows nothing instead of failing.
        return null == this.apkList ? 0 : this.apkList.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return getApkInfo(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        AppItemHolder holder = null;
        // A new row inflates the layout and caches its child views in a holder stored as the view
        // tag. Recycled rows reuse that holder, so the findViewById calls run once per row view.
        if (null == convertView)
        {
            holder = new AppItemHolder(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.application_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.application_icon);
            holder.nameView = (TextView) view.findViewById(R.id.application_name);
            holder.summaryView = (TextView) view.findViewById(R.id.application_name_right);
            holder.detailView = (TextView) view.findViewById(R.id.application_info);
            holder.extraView = (TextView) view.findViewById(R.id.application_extra_info);
            holder.actionButton = (Button) view.findViewById(R.id.application_button_install);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_select);
            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (AppItemHolder) view.getTag();
        }

        final AppInfo appInfo = getApkInfo(position);

        // Every field and listener is rewritten on each bind, because a recycled view still
        // carries the previous row's values.
        holder.icon.setImageDrawable(appInfo.getIcon());
        holder.nameView.setText(appInfo.getLabel());
        if (appInfo.isOnSdCard())
        {
            holder.summaryView.setText(" (SD卡)");
        } else
        {
            holder.summaryView.setText(" (手机)");
        }
        holder.detailView.setText("大小:" + FormatUtils.formatFileSize(appInfo.getSize()));
        holder.extraView.setText("版本:" + appInfo.getVersionName());
        holder.actionButton.setTag(position);
        holder.actionButton.setOnClickListener(new ApkDeleteClickListener(this, appInfo, position));
        // The checked state is recomputed from the page's apks collection on every bind, so a
        // recycled checkbox never keeps another row's tick.
        boolean checked = this.activity.apks.contains(getApkInfo(position));
        Logger.logInfo("checktest", "idList count" + this.activity.apks.size());
        Logger.logInfo("checktest", "" + checked);
        holder.checkBox.setChecked(checked);
        holder.checkBox.setOnClickListener(new ItemSelectListener(this, checked, position));
        // Outside editing mode only the delete button is visible, and in editing mode only the
        // checkbox is. INVISIBLE keeps both views in the layout, so the row does not reflow.
        if (!this.activity.editing)
        {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else
        {

            holder.checkBox.setVisibility(View.VISIBLE);

            holder.actionButton.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}

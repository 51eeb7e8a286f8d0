/*
 * Lists installed apps from AppInfo entries, one row each with icon, label, storage location, size
 * and version, plus an uninstall button. Rows are reused through an AppItemHolder stored as the
 * view tag, so view lookups run only when a row is inflated. Each bind rewrites every field and
 * attaches a new UninstallClickListener that holds that row's AppInfo.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.support.FormatUtils;

import java.util.ArrayList;

public final class InstalledPackageAdapter extends BaseImageAdapter {
    /**
     * Stored by reference; a null list shows as empty.
     */
    private ArrayList<AppInfo> apps;
    public InstalledPackageAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context);
        this.apps = apps;
    }

    private AppInfo getApp(int i) {
        return apps.get(i);
    }

    @Override
    public int getCount() {
        return apps != null ? apps.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getApp(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        if (convertView == null) {
            holder = new AppItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apps_overview_catalog_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon_imageview);
            holder.name = (TextView) convertView.findViewById(R.id.app_name_textview);
            holder.version = (TextView) convertView.findViewById(R.id.app_vision_textview);
            holder.size = (TextView) convertView.findViewById(R.id.download_packages_catelog_cur_size);
            holder.summary = (TextView) convertView.findViewById(R.id.app_description_textview);
            holder.actionButton = (Button) convertView.findViewById(R.id.download_action);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        final AppInfo app = getApp(position);
        // The icon is set as the view's background rather than its image, so it is stretched to
        // the view's bounds.
        holder.icon.setBackgroundDrawable(app.getIcon());
        holder.name.setText(app.getLabel());
        // This view shows the storage location; the version name goes into the summary view
        // further down.
        if (app.isOnSdCard()) {
        	 holder.version.setText(" (" + "SD卡" + ")");
        } else {
        	 holder.version.setText(" (" + "手机" + ")");
        }
       holder.size.setText("大小:"+ FormatUtils.formatFileSize(app.getSize()));
       holder.actionButton.setTag(position);
        // A new listener is created on each bind and captures this row's AppInfo, so a recycled
        // row acts on the app it now shows.
        holder.actionButton.setOnClickListener(new UninstallClickListener(this, app));
        holder.summary.setText("版本:"+app.getVersionName());
        return convertView;
    }

}

/*
 * Lists AppInfo entries with a location label, a size and a button that moves the app to the other
 * storage. Apps on the SD card get the move-to-phone text and background; the rest get
 * move-to-SD-card. Rows reuse a LocalPackageViewHolder kept as the view tag, and each bind
 * attaches a new LocalPackageClickListener carrying that row's AppInfo.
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

public final class LocalPackageAdapter extends BaseImageAdapter {
    private ArrayList<AppInfo> apps;

    public LocalPackageAdapter(Context context, ArrayList<AppInfo> apps) {
        super(context);
        this.apps = apps;
    }

    private AppInfo getApp(int i) {
        return apps.get(i);
    }

    /**
     * Empties the same list object the constructor received, so the caller's reference becomes
     * empty too. No notifyDataSetChanged is issued here, so the caller must refresh the list view.
     */
    public void clear()
    {
    	if(apps!=null)
    	{
    		apps.clear();
    	}
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty.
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
        LocalPackageViewHolder holder;
        if (convertView == null) {
            holder = new LocalPackageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.local_packages_catalog_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon_imageview);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name_textview);
            holder.sourceView = (TextView) convertView.findViewById(R.id.app_vision_textview);
            holder.sizeView = (TextView) convertView.findViewById(R.id.download_packages_catelog_cur_size);
            holder.actionButton = (Button) convertView.findViewById(R.id.download_action);
            convertView.setTag(holder);
        } else {
            holder = (LocalPackageViewHolder) convertView.getTag();
        }
        
        final AppInfo app = getApp(position);

        // The icon is set as the view's background, so it is stretched to the view's bounds.
        holder.icon.setBackgroundDrawable(app.getIcon());
        holder.nameView.setText(app.getLabel());
        
        if (app.isOnSdCard()) {
            holder.sourceView.setText(" (" + "SD卡" + ")");
        } else {
            holder.sourceView.setText(" (" + "手机" + ")");
        }
        holder.sizeView.setText("大小:" + FormatUtils.formatFileSize(app.getSize()));
        // The text and the background are both chosen from isOnSdCard, so the button always names
        // the storage the app is not on.
        int resid = app.isOnSdCard() ? R.string.move_to_phone : R.string.move_to_sdcard;
        holder.actionButton.setText(resid);
        holder.actionButton.setTag(position);
        int id = app.isOnSdCard() ? R.drawable.clean_phone_button : R.drawable.clean_sdcard_button;
        holder.actionButton.setBackgroundResource(id);
        // A new listener on each bind captures this row's AppInfo, so a recycled row acts on the
        // app it now shows.
        holder.actionButton.setOnClickListener(new LocalPackageClickListener(this, app));
        return convertView;
    }

}

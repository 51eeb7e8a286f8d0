/*
 * Fills an app list from TopicAppEntity records, one item_app_list row per entry, and attaches a
 * download progress widget to each row. Rows are reused through an AppListViewHolder kept as the
 * view's tag, so view lookups happen only when a row is first inflated. Every bind then overwrites
 * the name, size, download count, score, progress widget and icon with the entry at that position.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;
import com.weltetia.app.appstore.phone.widget.ScoreView;

import java.util.ArrayList;

public final class AppListAdapter extends BaseImageAdapter {

	/**
	 * Stored by reference; changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<TopicAppEntity> entities;

	public AppListAdapter(Context context,
			ArrayList<TopicAppEntity> entities) {
		super(context);
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TopicAppEntity appEntity = entities.get(position);

		AppListViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_app_list, null);
			holder = new AppListViewHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.app_list_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.app_list_size);
			holder.downloadCountView = (TextView) convertView
					.findViewById(R.id.app_list_download_times);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.app_list_icon);
			holder.scoreView = (ScoreView) convertView
					.findViewById(R.id.score_view);

			holder.progressView = (ProgressDownloadView) convertView
					.findViewById(R.id.download_normal_progress_bar);

			convertView.setTag(holder);

		} else {
			holder = (AppListViewHolder) convertView.getTag();
		}

        // A null name becomes a single space so Html.fromHtml always gets a string; any markup in
        // the name is rendered rather than shown as text.
        holder.nameView.setText(Html.fromHtml(appEntity.appName == null
                ? " "
                : appEntity.appName));
        
        holder.sizeView.setText(appEntity.pkgSize);
		holder.downloadCountView.setText(String.format(context
                .getString(R.string.downloadtimes_val),
				appEntity.downloadTimes));
		
		holder.scoreView.setScore(appEntity.star);

		// The progress widget takes an AppEntity, so on every bind the fields it needs are copied
		// from the topic entry into a new object.
		AppEntity entity = new AppEntity();
		entity.appId = appEntity.appId;
		entity.appName = appEntity.appName;
		entity.appVersionCode = appEntity.appVersionCode;
		entity.pkgName = appEntity.pkgName;
		entity.logoUrl = appEntity.logoUrl;
		entity.ynState = appEntity.ynState;
		holder.progressView.show(convertView, entity);

		// The icon is requested through the image loader inherited from BaseImageAdapter, with
		// this row's ImageView as the target, so a recycled row receives the new entry's icon.
		imageLoader.displayImage(appEntity.logoUrl, holder.iconView,
				getDisplayOptions(), loadingListener);
		return convertView;
	}

}

/*
 * Lists pending app updates, one UpdateEntity per row, with icon, name, version, size, collapsible
 * release notes and a download progress view. getView recycles rows through an UpdateViewHolder
 * tag and records each bound holder in holders by app id, which UpdateClickListener reads to
 * expand or collapse the notes. A LineCountRunnable posted after layout removes the expand arrow
 * when the notes are short. Each row also builds an AppEntity from the update and hands it to
 * ProgressDownloadView.show.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

import java.util.ArrayList;
import java.util.HashMap;

public final class UpdateListAdapter extends BaseImageAdapter {
	private ArrayList<UpdateEntity> updates;
	private Context itemContext;
	/**
	 * Keyed by app id to the holder last bound to that app; a recycled holder stays under earlier
	 * ids too, so one holder can sit under several keys.
	 */
	public final HashMap<Integer, UpdateViewHolder> holders;

	public UpdateListAdapter(Context context, ArrayList<UpdateEntity> updates) {
		super(context);
		itemContext = context;
		this.updates = updates;
		holders = new HashMap<Integer, UpdateViewHolder>();
	}

	public final UpdateEntity getUpdate(int position) {
		return updates.get(position);
	}

	public final HashMap<Integer, UpdateViewHolder> getHolders() {
		return holders;
	}

	@Override
	public final int getCount() {
		int count = 0;
		// A null list counts as empty.
		if (updates != null) {
			count = updates.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getUpdate(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		UpdateViewHolder holder = null;
		View view = convertView;

		if (view == null) {
			holder = new UpdateViewHolder();
			LayoutInflater inflater = LayoutInflater.from(itemContext);
			view = inflater.inflate(R.layout.update_list_item_layout, null);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.version = (TextView) view.findViewById(R.id.version);
			holder.size = (TextView) view.findViewById(R.id.size);
			holder.summary = (TextView) view.findViewById(R.id.version_summary);
			holder.fullSummary = (TextView) view
					.findViewById(R.id.version_summary_full);
			holder.expandIcon = (ImageView) view
					.findViewById(R.id.expand_arrow);
			holder.clickArea = (LinearLayout) view
					.findViewById(R.id.click_area);
			holder.progressView = (ProgressDownloadView) view
					.findViewById(R.id.progress_download_view);
			view.setTag(holder);
		} else {
			holder = (UpdateViewHolder) view.getTag();
		}

		// Reset to the default icon first so a recycled row does not show the previous app's icon
		// while the new one loads.
		holder.icon.setImageResource(R.drawable.app_icon_default_bg);
		final UpdateEntity appinfo = getUpdate(position);
		holders.put(appinfo.appId, holder);
		// ---------image load logic----------
		imageLoader.displayImage(appinfo.iconUrl, holder.icon, getDisplayOptions(),
				loadingListener);
		holder.name.setText(appinfo.appName);
		holder.version.setText("新版:" + appinfo.appVersion);
		holder.size.setText("大小:" + appinfo.pkgSize);
		// Null or empty notes take the else branch.
		if ((appinfo.newFeatures != null) && !appinfo.newFeatures.equals("")) {

			// Notes starting with a break tag, after at most one space, are trimmed and lose six
			// characters, e.g. " <br />Fixes" becomes "<br />Fixes" and then "Fixes".
			if (appinfo.newFeatures.startsWith("<br")
					|| appinfo.newFeatures.startsWith(" <br")) {
				holder.summary.setText(Html.fromHtml(appinfo.newFeatures.trim()
						.substring(6)));
				holder.fullSummary.setText(Html.fromHtml(appinfo.newFeatures
						.trim().substring(6)));
			} else {
				holder.summary.setText(Html.fromHtml(appinfo.newFeatures));
				holder.fullSummary.setText(Html.fromHtml(appinfo.newFeatures));
			}
			// Every bind starts collapsed, so a recycled row never keeps the previous item's
			// expanded state.
			holder.expanded = false;
			// Each tag holds the app id as a string; UpdateClickListener parses the clicked area's
			// tag back to an int to find this holder.
			holder.clickArea.setTag(appinfo.appId + "");
			holder.expandIcon.setTag(appinfo.appId + "");
			holder.summary.setTag(appinfo.appId + "");
			holder.fullSummary.setTag(appinfo.appId + "");

			// The listener needs only the adapter, since the row is found through the tag.
			holder.clickArea.setOnClickListener(new UpdateClickListener(this));

			// Runs after layout, when the line count is known; the count logged just below may be
			// read before layout, as 0.
			holder.summary.post(new LineCountRunnable(this, holder));
			Logger.logInfo("linecount", appinfo.appName + "   "
					+ holder.summary.getLineCount());
			// Shown on each bind; the posted runnable hides it again for notes of three lines or
			// fewer.
			holder.expandIcon.setVisibility(View.VISIBLE);
			holder.expandIcon
					.setImageResource(R.drawable.category_expand_arrow);
			holder.summary.setVisibility(View.VISIBLE);
			holder.fullSummary.setVisibility(View.GONE);

		} else {
			// With no notes there is nothing to expand, so only the default description shows, and
			// a recycled row's listener is dropped.
			holder.summary.setVisibility(View.VISIBLE);
			holder.summary.setText(R.string.category_default_desc);
			holder.fullSummary.setVisibility(View.GONE);
			holder.expandIcon.setVisibility(View.GONE);
			holder.clickArea.setOnClickListener(null);
			// Removing the listener does not clear clickability, so it is turned off here; setting
			// a listener in the other branch turns it back on.
			holder.clickArea.setClickable(false);
		}

		// A fresh AppEntity copies the fields the progress view uses from the update, with the
		// update's iconUrl as logoUrl.
		AppEntity app = new AppEntity();
		app.appId = appinfo.appId;
		app.appName = appinfo.appName;
		app.appVersionCode = appinfo.appVersionCode;
		app.pkgName = appinfo.pkgName;
		app.logoUrl = appinfo.iconUrl;
		app.ynState = appinfo.ynState;
		holder.progressView.show(view, app);
		return view;
	}

	public final void onClickHandler(View v) {

	}

}

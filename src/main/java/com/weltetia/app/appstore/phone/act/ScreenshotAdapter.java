/*
 * Feeds the detail screen's screenshot URL list into an adapter view. Count and items read the
 * activity's screenshotUrls directly, so whoever changes that list must call notifyDataSetChanged
 * afterwards. Each row reuses a recycled view and its ScreenshotHolder. The image loader then
 * fills the image from the URL, with a stub image and memory and disk caching.
 */
package com.weltetia.app.appstore.phone.act;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weltetia.app.appstore.phone.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;

final class ScreenshotAdapter extends BaseAdapter {

	final AppDetailsActivity activity;

	ScreenshotAdapter(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.screenshotUrls.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.screenshotUrls.get( position );
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		final ScreenshotHolder holder;
		// A new view stores its holder as the tag; a recycled view hands it back, so findViewById
		// runs only once per view.
		if( convertView == null ) {
			convertView = LayoutInflater.from(activity).inflate( R.layout.appdetails_gallery_item, null );
			holder = new ScreenshotHolder(activity);
			holder.imageView = (ImageView) convertView.findViewById( R.id.appdetails_screenshot );
			convertView.setTag( holder );
		} else {
			holder = (ScreenshotHolder) convertView.getTag();
		}

		
		// Built on every getView call, with identical settings each time.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.nopic_art).cacheInMemory(true).cacheOnDisc(true).build();
		
		ImageLoader.getInstance().displayImage( activity.screenshotUrls.get( position ), holder.imageView, options, null );
		
		return convertView;
	}
}

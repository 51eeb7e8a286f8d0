/*
 * Shows the screenshot URLs from the "imgUrl" extra in a full-screen pager, starting at the
 * "position" extra. One FrameLayout per URL is inflated up front. Images are loaded lazily through
 * loadImage, and the loaded flags make sure each page starts at most one load. The same adapter
 * serves as the pager adapter and the page-change listener. The indicator is sized to the URL
 * count and marks the current page.
 */
package com.weltetia.app.appstore.phone.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.widget.IndicatorView;
import com.weltetia.app.appstore.phone.widget.ProgressView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 截图展示 */
public class ScreenshotActivity extends Activity {

	ViewPager pager;

	String[] imageUrls = null;

	List<FrameLayout> layouts;
	IndicatorView indicator;

	/**
	 * Start page index. getInt returns 0 when the extra is absent.
	 */
	int position;

	// 图片是否加载过
	private boolean[] loaded;

	final void loadImage(int pagePos) {
		FrameLayout layout = layouts.get(pagePos);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.screenshot_item_img);
		// The flag is set before the load starts, so a later call for the same page does nothing,
		// even after a failed load.
		if(!loaded[pagePos]){
			loaded[pagePos] = true;
			ProgressView progress = new ProgressView(layout, "加载中", false);

			DisplayImageOptions options;
			// The same drawable is used for the placeholder and for a failed load. Images are
			// cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.screenshot_loading)
					.showImageOnFail(R.drawable.screenshot_loading)
					.cacheInMemory(true).cacheOnDisc(true).build();

			ImageLoader.getInstance()
					.displayImage(imageUrls[pagePos], imageView, options,
							new ScreenshotImageLoadListener(this, pagePos,
									imageView, progress));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screenshot);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			this.finish();
		}
		imageUrls = extras.getStringArray("imgUrl");
		// One flag per URL, all false at first.
		loaded = new boolean[imageUrls.length];
		position = extras.getInt("position");

		if (imageUrls == null)
			this.finish();

		layouts = new ArrayList<FrameLayout>();

		int length = imageUrls.length;

		for (int i = 0; i < length; i++) {
			FrameLayout layout = (FrameLayout) LayoutInflater.from(this)
					.inflate(R.layout.screenshot_item, null);
			layouts.add(layout);
		}

		pager = (ViewPager) findViewById(R.id.screenshot_viewpage);
		indicator = (IndicatorView) findViewById(R.id.screenshot_indicator);

		indicator.initView(imageUrls.length);

		indicator.setItemSelected(position); 

		ScreenshotPagerAdapter adapter = new ScreenshotPagerAdapter(this);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);
		pager.setCurrentItem(position);

		// Only the start page is loaded here.
		loadImage(position);

	}
}

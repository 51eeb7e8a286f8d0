/*
 * Wraps the library's image loader as a lazily created singleton whose displayImage obeys one
 * global switch: with isloadImage true the request goes on unchanged, with false nothing is
 * fetched and the view gets at most the options' stub image. Callers must get the object through
 * getInstance, because the constructor is protected.
 */
package com.weltetia.lib.imageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 图片加载：在 Universal Image Loader 之上加“图片模式”开关，关闭时不加载网络图片，只显示占位图
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

	/**
	 * Read on every displayImage call, so flipping it affects later requests only, not loads
	 * already under way.
	 */
	public static boolean isloadImage = true;

	private static volatile ImageLoader instance;

	public static ImageLoader getInstance() {
		// The volatile field plus the second null check inside the lock keep two threads from each
		// creating an instance on first use.
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	protected ImageLoader() {
	}

	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		if (isloadImage) {
			super.displayImage(uri, imageView, options, listener);
			return;
		}
		// Cancelling first stops a load begun while the switch was on from replacing the stub
		// image afterwards; with null options or no stub the view is left as it was.
		cancelDisplayTask(imageView);
		if (options != null && options.shouldShowStubImage()) {
			imageView.setImageResource(options.getStubImage());
		}
	}
}

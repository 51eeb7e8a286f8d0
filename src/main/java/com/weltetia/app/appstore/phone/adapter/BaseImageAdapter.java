/*
 * Abstract list adapter base that gives subclasses a context, the shared ImageLoader singleton,
 * default display options and a loading listener. Subclasses implement the BaseAdapter methods and
 * may replace the options through setDisplayOptions.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.weltetia.app.appstore.phone.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public abstract class BaseImageAdapter extends BaseAdapter {

    protected Context context;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    protected DisplayImageOptions displayOptions;

    /**
     * Never assigned here, so it stays null unless a subclass sets it; ImageListAdapter passes it
     * directly to displayImage.
     */
    protected ImageLoadingListener loadingListener;

    public final DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public final void setDisplayOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public BaseImageAdapter(Context context) {
        this.context = context;
        // The default options show the store icon drawable as the stub image and cache results
        // both in memory and on disc.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.jdstore_store_icon_new)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

    }
}

/*
 * Shows ad banners in a Gallery and turns a downloaded ad list into gallery data. init must run
 * first: it stores the host activity, the enclosing MyGalleryLayout and the ListView, and builds
 * the adapter over the shared list. As a download callback, onFinish parses the JSON reply and
 * hands the ads to mHandler as a MSG_REFRESH_LIST message. A click opens an app-details or topic
 * screen, depending on the ad's type. startLoad collapses the ListView header that holds this
 * gallery.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.act.AppDetailsActivity;
import com.weltetia.app.appstore.phone.act.SubThemeActivity;
import com.weltetia.app.appstore.phone.adapter.GalleryAdapter;
import com.weltetia.app.appstore.phone.entity.AdEntity;
import com.weltetia.app.appstore.phone.entity.AdListResponse;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.support.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyGallery extends Gallery implements AdapterView.OnItemClickListener, DownloadCallback {

    public static final int MSG_REFRESH_LIST = 0;
    /**
     * Receives MSG_REFRESH_LIST from onFinish, with the parsed ad list in msg.obj.
     */
    public Handler mHandler = new GalleryDataHandler(this);

    /**
     * Created in init and shared with the GalleryAdapter, so both read the same items;
     * refreshBGImage indexes it directly.
     */
    ArrayList list;

    boolean isLoaded = false;

    BaseAdapter adapter;

    private View headerView;
    private ListView listView;
    /**
     * Fill-parent size that startLoad applies to the header once it finds it.
     */
    private AbsListView.LayoutParams normalParams;

    private AbsBaseActivity baseActivity;

    MyGalleryLayout myGalleryLayout;
    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True when the finger moved right (for example e1.x 100, e2.x 300), which onFling maps to
     * DPAD_LEFT, the previous item.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    private ImageView bgImageView;

    /**
     * Must be called before any other method here, because list, adapter and indicator are null
     * until it runs.
     */
    public void init(AbsBaseActivity baseActivity, MyGalleryLayout myGalleryLayout, ListView listView) {
        this.baseActivity = baseActivity;
        this.myGalleryLayout = myGalleryLayout;
        this.setOnItemClickListener(this);
        //此处需要从父容器中查找属性
        indicator = (IndicatorView) myGalleryLayout.findViewById(R.id.item_index);
        bgImageView = (ImageView) myGalleryLayout.findViewById(R.id.appstore_homepage_bg);
        // Both dimensions are FILL_PARENT.
        normalParams = new AbsListView.LayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));

        list = new ArrayList();
        adapter = new GalleryAdapter(getContext(), list);
        this.listView = listView;
        this.setAdapter(adapter);
    }

    public void onCancel(String callbackKey) {
    }

    /**
     * isSuccessful is not checked; only the parse result decides. If the JSON can't be parsed,
     * parse returns null and no message is sent.
     */
    public void onFinish(boolean isSuccessful, String res, String callbackKey) {
        AdListResponse result = parse(res, AdListResponse.class);
        if (result != null) {
            Message msg = mHandler.obtainMessage(MSG_REFRESH_LIST, 0, 0);
            msg.obj = result.ads;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Turns any fling into one key step, so the gallery moves one item per fling whatever the
     * velocity.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    /**
     * adType 0 opens AppDetailsActivity with the id under "app_id", and adType 1 opens
     * SubThemeActivity with it under "topicId". Any other type, or a null item, does nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdEntity temp = (AdEntity) parent.getItemAtPosition(position);
        if (temp != null) {
            if (temp.adType == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("app_id", temp.adId);
                Intent intent = new Intent(baseActivity, AppDetailsActivity.class);
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
            } else if (temp.adType == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("topicId", temp.adId);
                Intent intent = new Intent(baseActivity, SubThemeActivity.class);
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
            }
        }
    }

    public void onStart(String callbackKey) {

    }

    /**
     * Any exception from Gson is caught and logged at debug level, and null is returned, so
     * callers must check for null.
     */
    protected <T> T parse(String res, Type classOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(res, classOfT);
        } catch (Exception e) {
            Logger.logDebug(this, e.getMessage());
        }
        return t;
    }

    IndicatorView indicator;

    /**
     * position must be a valid index into list; an empty list or a missing background view skips
     * the load. The stub image shows until loading finishes, and the image is cached in memory and
     * on disk.
     */
    public void refreshBGImage(int position) {
        AdEntity temp;
        if (bgImageView != null && list.size() > 0) {
            temp = (AdEntity) list.get(position);
            if (temp != null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showStubImage(R.drawable.dtf)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .build();
                ImageLoader.getInstance().displayImage(temp.imgUrl, bgImageView, options, null);
            }
        }
    }

    /**
     * The position argument is not read.
     */
    public void startLoad(int position) {

        // The header is searched for only until it is found; after that the cached headerView is
        // reused.
        if(headerView==null && listView!=null )
        {
            if(listView.getAdapter() instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter adapter = ((HeaderViewListAdapter)listView.getAdapter());
                for(int i=0; i < adapter.getHeadersCount(); ++i)
                {
                    Object header = adapter.getItem(i);
                    // Only the header that is this gallery's own layout is taken.
                    if(header instanceof MyGalleryLayout && header.equals(myGalleryLayout))
                    {
                        headerView = (View)header;
                        headerView.setLayoutParams(normalParams);
                        break;
                    }
                }
            }
        }
        // Sets the header height to 1 instead of removing the header from the list.
        if(headerView!=null &&headerView.getLayoutParams()!=null )
            headerView.getLayoutParams().height = 1;

        myGalleryLayout.setVisibility(View.GONE);
    }

}

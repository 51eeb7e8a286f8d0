/*
 * Feeds ad banners to a Gallery, one AdEntity per item, each shown as a full-size image loaded
 * asynchronously by the inherited imageLoader. The constructor replaces the display options with
 * ones that show a stub drawable while loading and cache in memory and on disc. getView inflates
 * ad_item_layout once per view and keeps its ImageView in a GalleryImageHolder tag for reuse.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.AdEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseImageAdapter {
    /**
     * Raw list; getView casts each element to AdEntity, so entries must be AdEntity or null.
     */
    private ArrayList images;
    private Gallery.LayoutParams layoutParams;

    public GalleryAdapter(Context context, ArrayList images) {
        super(context);
        this.images = images;
        setDisplayOptions(new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.app_details_btn).cacheInMemory(true)
                .cacheOnDisc(true).build());
        // Built once and applied to every inflated item so each fills the Gallery in both
        // directions.
        layoutParams = new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT,
                Gallery.LayoutParams.FILL_PARENT);
    }
    

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        GalleryImageHolder h = null;
        View view = convertView;

        if (view == null) {
            ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(
                    R.layout.ad_item_layout, null, false);
            // The layout is inflated with no parent, so its layout params are set here explicitly.
            group.setLayoutParams(layoutParams);
            h = new GalleryImageHolder(this);
            h.image = (ImageView) group.findViewById(R.id.ad_image_view);
            group.setTag(h);
            view = group;
        } else {
            h = (GalleryImageHolder) view.getTag();
        }

        AdEntity ad = (AdEntity) images.get(position);
        // A null entry skips loading, leaving a recycled view's earlier image in place.
        if (ad != null) {
            imageLoader.displayImage(ad.imgUrl, h.image, getDisplayOptions(),
                    loadingListener);
        }
        return view;
    }

}

/*
 * Holds the ImageView of one gallery item, stored as that item's tag by GalleryAdapter.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.widget.ImageView;

final class GalleryImageHolder {
    ImageView image;
    final GalleryAdapter adapter;

    GalleryImageHolder(GalleryAdapter a) {
        adapter = a;
    }
}

/*
 * Receives gallery data in message 0 and copies it into the gallery's list only once. It then
 * refreshes the indicator, adapter, layout and background image. Other message codes are ignored.
 */
package com.weltetia.app.appstore.phone.widget;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * <p />
 * 首次收到数据时填充画廊并刷新指示器
 * 
 */
final class GalleryDataHandler extends Handler
{
    final MyGallery gallery;

    GalleryDataHandler(MyGallery gallery)
    {
        this.gallery = gallery;
    }

    public void handleMessage(android.os.Message msg)
    {
        switch (msg.what)
        {
            case 0:
            {
                @SuppressWarnings("unchecked")
                ArrayList tmpList = (ArrayList) msg.obj;
                // The isLoaded flag keeps later messages from appending duplicates. A null list
                // also skips the copy.
                if (tmpList != null && !gallery.isLoaded)
                {
                    gallery.isLoaded = true;

                    for (Object adapter : tmpList)
                    {
                        gallery.list.add(adapter);
                    }
                }

                // The refresh runs on every message 0, even when nothing was copied, and resets
                // the selection to the first item.
                gallery.indicator.initView(gallery.list.size());
                gallery.indicator.setItemSelected(0);
                gallery.adapter.notifyDataSetChanged();
                gallery.myGalleryLayout.reInitData();
                gallery.refreshBGImage(0);
            }
                break;
            default:
                break;
        }
    }
}

package com.weltetia.app.appstore.phone.act;

import java.util.ArrayList;

/**
 * One page of download items with its index and size. items is a raw ArrayList, so element types
 * are unchecked.
 */
public final class DownloadPage {
    final DownloadListActivity activity;
    public ArrayList items;
    public int pageIndex;
    public int pageSize;

    public DownloadPage(final DownloadListActivity activity, final ArrayList items, final int pageIndex, final int pageSize) {
        this.activity = activity;
        this.items = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}

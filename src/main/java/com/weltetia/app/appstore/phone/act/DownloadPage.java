package com.weltetia.app.appstore.phone.act;

import java.util.ArrayList;

/**
 * One page of download items with the list's total item and page counts. items is a raw ArrayList,
 * so element types are unchecked.
 */
public final class DownloadPage {
    final DownloadListActivity activity;
    public ArrayList items;
    public int totalCount;
    public int totalPages;

    public DownloadPage(final DownloadListActivity activity, final ArrayList items, final int totalCount, final int totalPages) {
        this.activity = activity;
        this.items = items;
        this.totalCount = totalCount;
        this.totalPages = totalPages;
    }
}

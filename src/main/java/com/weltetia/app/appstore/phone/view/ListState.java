package com.weltetia.app.appstore.phone.view;

import java.util.ArrayList;

/**
 * Holds one page of list items together with the offset and limit used to fetch it.
 */
public final class ListState {

	public ArrayList items;
	final DownloadListView owner;
	public int limit;
	public int offset;

	/**
	 * Arguments come as offset, then limit.
	 */
	public ListState(DownloadListView paramDownloadListView, ArrayList paramArrayList, int paramInt1, int paramInt2) {
		owner = paramDownloadListView;
		items = paramArrayList;
		offset = paramInt1;
		limit = paramInt2;
	}
}

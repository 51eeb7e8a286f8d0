package com.weltetia.app.appstore.phone.view;

import java.util.ArrayList;

/**
 * Holds one page of list items together with the total item and page counts of the list.
 */
public final class ListState {

	public ArrayList items;
	final DownloadListView owner;
	public int totalPages;
	public int totalCount;

	/**
	 * Arguments come as the total item count, then the total page count.
	 */
	public ListState(DownloadListView owner, ArrayList items, int totalCount, int totalPages) {
		this.owner = owner;
		this.items = items;
		this.totalCount = totalCount;
		this.totalPages = totalPages;
	}
}

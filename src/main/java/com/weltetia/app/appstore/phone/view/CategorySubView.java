/*
 * Shows the categories under the parent category given to the constructor. It reuses
 * DownloadListView's list and load flow but shows CategoryGridAdapter rows, requests the CATEGORY
 * endpoint and parses the reply as a CategoryListResponse.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.weltetia.app.appstore.phone.adapter.CategoryGridAdapter;
import com.weltetia.app.appstore.phone.entity.CategoryListResponse;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class CategorySubView extends DownloadListView {
	private int categoryId;

	public CategorySubView(Context context, ViewGroup parentView) {
		super(context, parentView);
	}
	
	public CategorySubView(Context context, ViewGroup parentView, int categoryId) {
		super(context, parentView);
		// This is set after super returns, so it is not yet set during initView. It is only read
		// in loadListData, which runs later on page load.
		this.categoryId = categoryId;
	}

	protected BaseAdapter getAdapter() {
		return new CategoryGridAdapter(getContext(), list);
	}

	protected void initView(Context context) {
		super.initView(context);
		// listView is created by super.initView, so this call must follow it.
		listView.setDivider(null);
	}
	
	protected void loadListData(int currentPage, int perNum) {
		// Only parentId is sent; the page number and page size passed in are not used.
		int parentId = categoryId;

		Map<String, String> params = new HashMap<String, String>();
		params.put("parentId", String.valueOf(parentId));

		ApiRequests.sendRequest(this, ApiEndpoint.CATEGORY, params, null);
	}

	/**
	 * Overrides the inherited handler, which casts each item to TopicAppEntity, so tapping a
	 * category row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	public ListState parse(String content) {
		CategoryListResponse response = parse(content, CategoryListResponse.class);
		
		if (response != null) {
			return new ListState(this, response.categories, response.totalCount, response.totalPages);
		}
		return null;
	}
}

/*
 * Loads one ranking list page by page for its parent ranking view. loadListData sends the RANKING
 * request with the constructor's category as rs, a fixed rt of 3, and the page number and page
 * size. Every other override only calls the base class.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class RankingSubView extends DownloadListView {

	/**
	 * Sent as rs; stays 0 when the two-argument constructor is used, which equals
	 * RankingView.RANKING_CATEGORY_APPLICATION.
	 */
	private int rankCategory;

	protected BaseAdapter getAdapter() {
		return super.getAdapter();
	}

	@Override
	protected void initView(Context context) {
		super.initView(context);
	}

	public RankingSubView(Context context, ViewGroup rootView) {
		super(context, rootView);
	}

	public RankingSubView(Context context, ViewGroup rootView, int category) {
		super(context, rootView);
		this.rankCategory = category;
	}

	@Override
	protected void loadListData(int pn, int pc) {
		String rt = "3";
		String rs = String.valueOf(rankCategory);

		Map<String, String> urlVariables = new HashMap<String, String>();
		urlVariables.put("rs", rs);
		urlVariables.put("rt", rt);
		urlVariables.put("pageNum", String.valueOf(pn));
		urlVariables.put("pageCount", String.valueOf(pc));

		// Passes this view as the callback, so replies return through its onStart, onFinish and
		// onCancel to the base list handling.
		ApiRequests.sendRequest(this, ApiEndpoint.RANKING, urlVariables, null);
	}

	public void onCancel(String requestKey) {
		super.onCancel(requestKey);
	}

	public void onFinish(boolean isSuccess, String json, String requestKey) {
		super.onFinish(isSuccess, json, requestKey);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}

	public void onStart(String requestKey) {
		super.onStart(requestKey);
	}

	protected void requstData() {
		super.requstData();
	}

}

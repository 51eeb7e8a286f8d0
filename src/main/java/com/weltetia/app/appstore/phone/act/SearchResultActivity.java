package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.AppListAdapter;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.entity.TopicDetailResponse;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.view.Footer4List;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultActivity extends AbsSearchActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, DownloadCallback {

	private AppListAdapter adapter;

	private Footer4List footer;

	private String keyword;

	private HttpRequestTask request;

	/** 当前页 */
	private int pageNum = 1;

	/** 总页数 */
	private int pageCount = 1;

	/** A page request is in flight; the list asks for no other page until it ends. */
	private boolean loading;

	/**
	 * The adapter is built on this list. Page 1 replaces its contents and later pages append to
	 * it.
	 */
	private ArrayList<TopicAppEntity> results = new ArrayList<TopicAppEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBackButton();
		suggestList.setOnItemClickListener(this);
		suggestList.setOnScrollListener(this);

		footer = new Footer4List(this);

		Bundle extras = getIntent().getExtras();
		// The intent must carry extras with a "keyword" entry.
		onSearch(extras.getString("keyword"));
	}

	@Override
	protected final void onSearch(String key) {
		// A new search resets paging to page 1.
		searchInput.setText(key);
		showTitle(getResources().getString(R.string.search_title) + "："
				+ key);

		baseLayout.setVisibility(View.VISIBLE);
		resultContainer.setVisibility(View.GONE);
		historyTitleView.setVisibility(View.GONE);
		clearHistoryButton.setVisibility(View.GONE);
		historyList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		suggestList.setVisibility(View.GONE);

		searchInput.setFocusable(true); 
		searchInput.setFocusableInTouchMode(true); 
		searchInput.requestFocus(); 
		searchInput.requestFocusFromTouch(); 

		// 隐藏输入键盘
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

		pageNum = 1; // 默认第一页
		this.keyword = key;

		// Dropping the adapter and the footer makes the next successful response build a new one
		// and re-check the footer.
		if (adapter != null) {
			adapter = null;
			suggestList.removeFooterView(footer);
		}
		requestSearch(key, pageNum);

	}

	/** 从第一页重新搜索 */
	@Override
	protected final void reload() {
		pageNum = 1;
		baseLayout.setVisibility(View.VISIBLE);
		resultContainer.setVisibility(View.GONE);
		requestSearch(keyword, pageNum);
	}

	private void requestSearch(String key, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", key);
		params.put("pageNum", String.valueOf(page));
		// Every request asks for 20 items per page.
		params.put("pageCount", String.valueOf(20));

		loading = true;
		request = ApiRequests.sendRequest(this, ApiEndpoint.SEARCH, params, null);
		request.disableLog();
	}

	@Override
	public void onCancel(String tag) {
		loading = false;
		dismissProgress();
	}

	@Override
	public void onFinish(boolean success, String data, String tag) {
		dismissProgress();
		loading = false;

		// On failure, results already loaded stay and only a toast appears, and the failed page is
		// asked for again at the next stop on the last row. With nothing loaded, the empty state is
		// shown.
		if (!success) { // 获取数据失败
			if (pageNum > 1) {
				pageNum--;
			}

			// 是否加载过数据
			if (results != null && results.size() > 0) {
				ToastUtils.showToast("网络异常，数据加载错误");

			} else { // 无数据
				baseLayout.setVisibility(View.GONE);
				resultContainer.setVisibility(View.VISIBLE);
				showStateInto(false, null, resultContainer);
			}

			dismissProgress();

			return;
		}

		TopicDetailResponse response = parseJson(data,
				TopicDetailResponse.class);

		if (response != null) {
			resultList.setVisibility(View.GONE);
			suggestList.setVisibility(View.VISIBLE);

			// The total page count comes from the server's totalPages on every response.
			pageCount = response.totalPages;

			// The footer is added only before setAdapter, and only when more pages remain. Older
			// ListView versions accept footers only before an adapter is set.
			if (adapter == null) {

				adapter = new AppListAdapter(getApplicationContext(), results);

				if (pageNum < pageCount) { // 还有下一页，加入底部
					suggestList.addFooterView(footer);
				}

				suggestList.setAdapter(adapter);
			}

			if (response.apps != null) {

				// Page 1 replaces results and later pages append, so one list holds every page
				// shown.
				if (pageNum > 1) {
					results.addAll(response.apps);
				} else {
					results.clear();
					results.addAll(response.apps);
				}
			}
			adapter.notifyDataSetChanged();

			// The footer goes once the last page has been reached.
			if(pageNum >= pageCount){ 
				suggestList.removeFooterView(footer); 
			}
			// An empty result after parsing shows the "no content" state.
			if(results==null || results.size()==0){ 
				baseLayout.setVisibility(View.GONE);
				resultContainer.setVisibility(View.VISIBLE);
				showStateInto(true, getResources().getString(R.string.search_no_content), resultContainer);
			}
			
		} else {
			Logger.logDebug(this, "request home info fail,maybe the params is error");
			showProgress(baseLayout, getResources().getString(R.string.msg_progress_failure));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The paging footer lies past the results and opens nothing.
		if (position >= adapter.getCount()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("app_id", ((TopicAppEntity) adapter.getItem(position)).appId);
		openActivity(AppDetailsActivity.class, bundle); // 将参数放入intent

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always closes the screen and is consumed. Other keys go on to super.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE : 
				// A stop on the last row (the footer) fetches the next page, unless one is loading
				// or the last page is shown.
				if (!loading && view.getLastVisiblePosition() == view.getCount() - 1
						&& pageNum < pageCount) {
					requestSearch(keyword, ++pageNum);
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onStart(String tag) {
		// The progress overlay appears only for the first page. Later pages load without it.
		if (pageNum <= 1) {
				dismissProgress();
				showProgress(baseLayout,
						getResources().getString(R.string.msg_progress_retry));
		}
	}

}

/*
 * Shows hot search keywords fetched from the server, using the shared views of the search base
 * class: baseLayout for loading, resultContainer for error states, and resultList for the list.
 * onCreate and reload set those views and send the request. onFinish either fills a RankingAdapter
 * or shows a failure state. Tapping a keyword or searching opens SearchResultActivity with a
 * "keyword" extra. Back cancels the pending request, then either closes the screen or restores the
 * keyword view.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.RankingAdapter;
import com.weltetia.app.appstore.phone.entity.HotKeywordEntity;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.ToastUtils;

import java.util.ArrayList;

/**
 * 热词
 * 
 */
public class SearchKeywordActivity extends AbsSearchActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DownloadCallback {

	/**
	 * Kept so Back can cancel a pending keyword request.
	 */
	private HttpRequestTask request;

	private RankingAdapter adapter;

	/**
	 * Null until the first reply parses. onFinish uses it on failure to choose between a toast and
	 * the empty state.
	 */
	private ArrayList<String> keywords;

	/**
	 * 重新加载热门关键字
	 */
	@Override
	protected final void reload() {
		// Shows the loading area and hides the error container before the new request.
		baseLayout.setVisibility(View.VISIBLE);
		resultContainer.setVisibility(View.GONE);
		request = ApiRequests.requestHotKeywords(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the title and the keyword list, and hides the history list, the suggestions and
		// the clear button.
		historyTitleView.setVisibility(View.VISIBLE);
		historyList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		suggestList.setVisibility(View.GONE);
		clearHistoryButton.setVisibility(View.GONE);

		baseLayout.setVisibility(View.VISIBLE);
		resultContainer.setVisibility(View.GONE);

		resultList.setOnItemClickListener(this);
		
		request = ApiRequests.requestHotKeywords(this);
		showTitleRes(R.string.search_title);
	}

	@Override
	public void onClick(View v) {

		// Puts the tapped text into the search box with the cursor at its end.
		if (v instanceof TextView) {
			String key = ((TextView) v).getText().toString();
			searchInput.setText(key);
			searchInput.setSelection(key.length());
		}

	}

	/**
	 * 获取关键字后显示列表
	 */
	@Override
	public void onFinish(boolean success, String data, String tag) {
		dismissProgress();

		if (!success) {
			// Both failure branches hide baseLayout and show resultContainer.
			baseLayout.setVisibility(View.GONE);
			resultContainer.setVisibility(View.VISIBLE);
			// 是否加载过数据
			if (keywords != null && keywords.size() > 0) {
				ToastUtils.showToast("网络异常，数据加载错误");
			} else { // 无数据
				showStateInto(false, null, resultContainer);
			}
			dismissProgress();

			return;
		}

		HotKeywordEntity response = parseJson(data,
				HotKeywordEntity.class);

		if (response != null) {
			// A null keyword list gives size 0, so the loop is skipped and an empty list is shown.
			int size = response.keywords != null ? response.keywords.size() : 0;
			keywords = new ArrayList<String>();

			int len = size + 1;

			// i runs from 1 to size and copies element i - 1, keeping the order. With size 3, it
			// copies indexes 0, 1 and 2.
			for (int i = 1; i < len; i++) {
				keywords.add(response.keywords.get(i - 1));
			}
			// Every successful reply builds a new adapter that replaces the previous list.
			adapter = new RankingAdapter(getApplicationContext(), keywords);
			resultList.setAdapter(adapter);
		} else {
			// A reply that fails to parse shows the failure message in baseLayout instead of in
			// resultContainer.
			showProgress(baseLayout, getResources().getString(R.string.msg_progress_failure));
		}
	}

	@Override
	public final void onBackButton() {
		handleBack();
	}

	private void handleBack() {
		// If the keyword list is visible, the screen closes. Otherwise onResume is called directly
		// to reset the views to the keyword layout.
		if (resultList.getVisibility() == View.VISIBLE) {
			finish();
		} else {
			onResume();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight into keywords.
		searchInput.setText(keywords.get(position));
		Bundle bundle = new Bundle();
		bundle.putString("keyword", searchInput.getText().toString());
		openActivity(SearchResultActivity.class, bundle); // 将参数放入intent

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back cancels the request, if any, and is consumed. Other keys go on to super.
			if (request != null) {
				request.cancel();
			}
			handleBack();
			// Back is always consumed here and never reaches super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume resets the title and the visibility of the views to the keyword layout.
		historyTitleView.setText(R.string.search_hotkey); 
		historyTitleView.setVisibility(View.VISIBLE);
		historyList.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
		suggestList.setVisibility(View.GONE);
		clearHistoryButton.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onStart(String tag) {
		showProgress(baseLayout, getResources().getString(R.string.msg_progress_retry));
	}

	@Override
	public void onCancel(String tag) {
		dismissProgress();
	}

	@Override
	protected final void onSearch(String key) {
		Bundle bundle = new Bundle();
		bundle.putString("keyword", key);
		openActivity(SearchResultActivity.class, bundle); // 将参数放入intent
	}

}

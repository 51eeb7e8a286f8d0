/*
 * Shows up to ten saved searches read from a PrefsStore named after this class, where the keys are
 * the strings "1" to "10". The entries are read from key 10 down to key 1, and empty values are
 * skipped. Tapping an entry or running a search opens SearchResultActivity with a "keyword" extra
 * and finishes this screen. The clear button gets a listener that holds the list adapter, and
 * clearHistory removes keys "10" down to "1".
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.RankingAdapter;
import com.weltetia.app.appstore.phone.adapter.SearchHistoryAdapter;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.PrefsStore;

import java.util.ArrayList;

/**
 * 搜索历史 保存于系统
 * 
 */
public class SearchLogActivity extends AbsSearchActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private RankingAdapter adapter;
	private ListView listView;

	private HttpRequestTask request;

	/**
	 * Backs the history list. onItemClick indexes it by position.
	 */
	private ArrayList<String> keywords;

	/** 清除保存的搜索历史 */
	void clearHistory() {
		PrefsStore prefs = PrefsStore.getInstance(getApplication(),
				SearchLogActivity.class.getName());
		// Only keys "10" down to "1" are removed. A key outside that range would stay.
		for (int i = 10; i > 0; i--) {
			if (prefs.contains(String.valueOf(i))) {
				prefs.remove(String.valueOf(i));
			}
		}
	}

	/** 清除按钮调用：清除保存的搜索历史 */
	static void refreshHistory(SearchLogActivity activity) {
		activity.clearHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		historyTitleView.setVisibility(View.VISIBLE);
		historyTitleView.setText(R.string.searchLog_history);
		clearHistoryButton.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.media_list);
		listView.setOnItemClickListener(this);
		showTitleRes(R.string.search_title); // 标题 搜索

		(((ImageView) findViewById(R.id.search_main_back)))
				.setOnClickListener(new SearchLogClickListener(this));

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the soft keyboard using the decor view's window token.
		imm.showSoftInputFromInputMethod(getWindow().getDecorView()
				.getWindowToken(), 0);

		searchInput.setFocusable(true); 
		searchInput.setFocusableInTouchMode(true); 
		searchInput.requestFocus(); 
		searchInput.requestFocusFromTouch(); 
		// The search box starts empty and focused.
		searchInput.setText(""); 

		PrefsStore prefs = PrefsStore.getInstance(getApplication(),
				SearchLogActivity.class.getName());

		ArrayList<String> keywordList = new ArrayList<String>();

		int size = 10;

		String key;

		// Reads from key 10 down, so higher keys come first. An empty string means the key is
		// absent. Example: if only "3" and "7" are stored, the list is [value of 7, value of 3].
		for (int i = size; i > 0; i--) {
			key = prefs.getString(String.valueOf(i), "");
			if (!"".equals(key))
				keywordList.add(key);
		}

		keywords = keywordList;

		// This local adapter, not the field, is the one bound to the list and given to the clear
		// listener.
		SearchHistoryAdapter adapter = new SearchHistoryAdapter(
				getApplication(), keywords);

		listView.setAdapter(adapter);
		clearHistoryButton.setOnClickListener(new SearchLogItemClickListener(
				this, adapter));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			String key = ((TextView) v).getText().toString();
			searchInput.setText(key);
			searchInput.setSelection(key.length());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight into keywords.
		searchInput.setText(keywords.get(position)); 
		Bundle bundle = new Bundle();
		bundle.putString("keyword", searchInput.getText().toString());
		openActivity(SearchResultActivity.class, bundle); 
		// Finishing takes this screen off the back stack once the result screen opens.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (request != null) {
				request.cancel();
			}
		}
		// Back still reaches super after the cancel, so default handling applies.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null)
			adapter.clear();
	}

	@Override
	protected final void onSearch(String key) {
		
		Bundle bundle = new Bundle();
		bundle.putString("keyword", key);
		openActivity(SearchResultActivity.class, bundle); // 将参数放入intent
		// As in onItemClick, this screen closes once the result screen opens.
		finish();
	}

}

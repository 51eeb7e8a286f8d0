/*
 * Shared base for search screens. It wires the search box, the scan button and three lists, checks
 * keywords before handing them to the subclass's onSearch, and keeps the last ten keywords in a
 * preferences store under keys "1" to "10", with "10" the newest. showHistory reads those keys
 * newest first into the history list, and clearHistory removes them. Barcode scanning starts a
 * capture activity with request code 0. Its result either starts a market download, offers a
 * browser for other web links, or runs as a keyword in a new result screen.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.SearchHistoryAdapter;
import com.weltetia.app.appstore.phone.support.DialogUtil;
import com.weltetia.app.appstore.phone.support.FormatUtils;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.lib.zxing.ScannerContext;
import com.weltetia.lib.zxing.client.android.CaptureActivity;

import java.util.ArrayList;

public abstract class AbsSearchActivity extends AbsBaseActivity {
	protected ListView resultList;
	protected ListView suggestList;
	protected ListView historyList;
	protected TextView historyTitleView;
	protected Button clearHistoryButton;
	protected EditText searchInput;
	protected ImageView clearButton;
	protected LinearLayout baseLayout;
	protected FrameLayout resultContainer;
	
	/**
	 * Removes keys "10" down to "1" from the same store that saveSearchHistory writes.
	 */
	static void clearHistory(AbsSearchActivity activity) {
		PrefsStore store = PrefsStore.getInstance(activity.getApplication(), "com.weltetia.app.appstore.phone.act.SearchLogActivity");
		for(int i=10; i>0;i--){
			if(store.contains(String.valueOf(i))){
				store.remove(String.valueOf(i));
			}
		}
	}
	
	// Slot 10 holds the newest keyword; older ones shift down toward slot 1.
	private void saveSearchHistory(String text) {
		// Walks down from slot 10, carrying the displaced keyword, so each slot takes the one
		// above it until an empty slot or the old copy of text is reached; then text goes into
		// slot 10, and a full list drops slot 1's keyword. Example: with 10=a, 9=b, 8=c, saving d
		// gives 10=d, 9=a, 8=b, 7=c, while saving b instead gives 10=b, 9=a, 8=c, so no duplicate
		// remains.
		Context context = getApplication();
		PrefsStore store = PrefsStore.getInstance(context,"com.weltetia.app.appstore.phone.act.SearchLogActivity");
		String oldKeyword = store.getString(String.valueOf(10),"");
		// If text is already the newest keyword, nothing changes.
		if(!text.equals(oldKeyword)){
			for(int i=10; i>1;i--){
				String keyword = store.getString(String.valueOf(i-1), "");
				// Stops at an empty slot, where nothing is left to shift, or at the old copy of
				// text, which takes the carried keyword so text is not stored twice.
				if("".equals(oldKeyword) || text.equals(keyword)){
					if(!"".equals(oldKeyword) && text.equals(keyword)){
						store.putString(String.valueOf(i-1),oldKeyword);
					}
					break;
				}
				store.putString(String.valueOf(i-1),oldKeyword);
				oldKeyword =keyword;
			}
			store.putString(String.valueOf(10),text);
		}
	}
	
	/**
	 * Empty text shows an input prompt, and text that FormatUtils.isLongToken accepts shows a
	 * warning toast. Anything else goes to onSearch and only then into history.
	 */
	protected final void search(String text) {
		if (!TextUtils.isEmpty(text)) {
			if (!FormatUtils.isLongToken(text)) {
				onSearch(text);
				saveSearchHistory(text);
			} else {
				ToastUtils.showCenteredToastById(R.string.keyword_notification);
			}
		} else {
			ToastUtils.showCenteredToastById(R.string.input_keyword);
		}
	}
	
	protected abstract void onSearch(String text);
	
	protected void reload() {}
	
	/** 加载失败后点击重试：重新加载 */
	@Override
	protected void onResumeData() {
		reload();
	}
	
	/**
	 * True only for a plain http scheme and one fixed host, both compared case-insensitively;
	 * https links to that host fall to the browser branch in onActivityResult.
	 */
	private static boolean isMarketDownloadUrl(String contents) {
		Uri uri = Uri.parse(contents);
		return "http".equalsIgnoreCase(uri.getScheme())
				&& "play.market.example".equalsIgnoreCase(uri.getHost());
	}
	
	/**
	 * onActivityResult matches request code 0. Formats are limited to EAN-13, EAN-8 and QR, and
	 * ScannerContext is initialised with the application before the capture screen starts.
	 */
	protected final void startScan() {
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.setAction("com.weltetia.lib.zxing.client.android.SCAN");
		intent.putExtra("SCAN_FORMATS", "EAN_13,EAN_8,QR_CODE");
		intent.putExtra("SCAN_MODE", "PRODUCT_MODE");

		ScannerContext.init(getApplication());
		startActivityForResult(intent, 0);
	}

	/**
	 * Reads slots 10 down to 1 and skips empty ones, so the list runs newest first without gaps.
	 * Each call builds a new adapter and new listeners over that snapshot, and the clear button is
	 * given the adapter.
	 */
	public final void showHistory() {
		Context context = getApplication();
		PrefsStore store = PrefsStore.getInstance(context,"com.weltetia.app.appstore.phone.act.SearchLogActivity");
		ArrayList<String> result = new ArrayList<String>();
		String keyword =null;
		for(int i=10;i>0;i--){
			keyword = store.getString(String.valueOf(i), "");
			if(!"".equals(keyword)){
				result.add(keyword);
			}
		}
		baseLayout.setVisibility(View.VISIBLE);
		resultContainer.setVisibility(View.GONE);
		historyTitleView.setVisibility(View.VISIBLE);
		historyTitleView.setText(R.string.search_history);
		clearHistoryButton.setVisibility(View.VISIBLE);
		historyList.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
		suggestList.setVisibility(View.GONE);
		historyList.setOnItemClickListener(new SearchItemClickListener(this,result));
		SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(getApplication(),result);
		historyList.setAdapter(historyAdapter);
		clearHistoryButton.setOnClickListener(new ClearCacheClickListener(this,historyAdapter));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SearchResultActivity keeps its back and download buttons; other search screens hide
		// them.
		if(!(this instanceof SearchResultActivity)){
			super.hideHeaderButtons();
		}
		// Goes into the base content container, so the lookups below find views in this layout.
		setContentView(R.layout.list);
		resultList = (ListView) findViewById(R.id.listview);
		suggestList =(ListView) findViewById(R.id.suggetList);
		historyList = (ListView) findViewById(R.id.historyList);
		historyTitleView = (TextView) findViewById(R.id.search_history_tv);
		clearHistoryButton = (Button) findViewById(R.id.clearCache);
		clearButton = (ImageView) findViewById(R.id.search_box_clear);
		searchInput = (EditText) findViewById(R.id.search_box_input);
		searchInput.setOnClickListener(new SearchClickListener(this));
		clearButton.setOnClickListener(new SearchEnterClickListener(this));
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		baseLayout = (LinearLayout) findViewById(R.id.contentLayout);
		resultContainer = (FrameLayout)findViewById(R.id.result_container);
		ImageView searchbutton = (ImageView)findViewById(R.id.search_box_find_end);
		searchbutton.setOnClickListener(new SearchButtonListener(this));
	}
	
	/**
	 * Does nothing before onCreate has set baseLayout.
	 */
	public void setBaseView(View resultView) {
		if(baseLayout != null)
			baseLayout.addView(resultView);
	}
	
	/**
	 * Same checks and order as search, but it reads the box and trims it first, so input made only
	 * of whitespace counts as empty.
	 */
	protected final void searchFromInput() {
		String text = searchInput.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			if (!FormatUtils.isLongToken(text)) {
				onSearch(text);
				saveSearchHistory(text);
			} else {
				ToastUtils.showCenteredToastById(R.string.keyword_notification);
			}
		} else {
			ToastUtils.showCenteredToastById(R.string.input_keyword);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the scan started by startScan is handled here; other request codes go straight to
		// the superclass.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				// An empty scan result returns early and skips the superclass call.
				if (TextUtils.isEmpty(contents))
					return;
				if (isMarketDownloadUrl(contents)) {
					DownloadThread thread = new DownloadThread(this, contents);
					thread.start();
				} else if (contents.startsWith("http://")
						|| contents.startsWith("https://")) {
					// Other web links get a confirmation dialog and return without calling the
					// superclass.
					DialogUtil.createDialog(
							this,
							"未知来源",
							"无法获取 " + contents + "来源，是否到浏览器下载？",
							new BrowserDownloadListener(this, contents))
							.show();
					return;
				} else {
					// Any content that is not a web link, such as a barcode number, is searched as
					// a keyword in a new result screen, and this screen closes.
					Bundle bundle = new Bundle();
					bundle.putString("keyword", contents);
					openActivity(SearchResultActivity.class, bundle);
					finish();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
}

/*
 * A paged list page used by the list screens. The first request goes out on page load through
 * requstData, and further pages load when the list is scrolled to its end; loadState lets only one
 * request run at a time. Responses arrive through the DownloadCallback methods: onFinish parses
 * the content into a ListState, appends its items to list and advances currentPage. When nothing
 * is shown yet, it shows a no-data or network-error notice instead. Subclasses supply the adapter,
 * the request in loadListData and the parser.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.AppListAdapter;
import com.weltetia.app.appstore.phone.act.AppDetailsActivity;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.entity.TopicDetailResponse;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

import java.util.ArrayList;

public class DownloadListView extends BaseView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, DownloadCallback {

	/**
	 * This initializer runs after BaseView's constructor has called initView, so paging always
	 * starts at 1 whatever initView did.
	 */
	protected int currentPage = 1;
	protected int totalPage;
	protected static final int PER_PAGE_SIZE = 20;

	protected ArrayList list;
	protected BaseAdapter adapter;
	protected Footer4List progressBarLayout;
	protected ListView listView;

	private static final int LOAD_STATE_LOADING = 0;
	private static final int LOAD_STATE_LOADED = 1;
	private static final int LOAD_STATE_FIALED = 2;

	/**
	 * Created after initView, by which point BaseView's constructor has already set myContext. It
	 * is registered on page load and unregistered on unload.
	 */
	protected PackageReceiver pckReceiver = new PackageReceiver(this, myContext);
	/**
	 * -1 means no load has started yet. loadData only skips while the state is LOAD_STATE_LOADING,
	 * so after a success or a failure the next scroll to the end may request again.
	 */
	private int loadState = -1;
	protected LinearLayout noticeLayout, noDataLayout, netErrorLayout;

	public DownloadListView(Context context, ViewGroup parentView) {
		super(context, parentView);
	}

	private void loadData(int currentPage, int perNum) {
		if (loadState != LOAD_STATE_LOADING) {
			loadState = LOAD_STATE_LOADING;
			loadListData(currentPage, perNum);
		}
	}

	protected void addProgressBar() {
		if (progressBarLayout == null) {
			progressBarLayout = new Footer4List(myContext);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
			progressBarLayout.setLayoutParams(layoutParams);
			// The footer is added as non-selectable. getCount() in the scroll handlers includes
			// it, so reaching the last position means the footer is on screen.
			listView.addFooterView(progressBarLayout, null, false);
		}
		showProgressBar(false);
	}

	protected View addViewInList() {
		return null;
	}

	protected BaseAdapter getAdapter() {
		return new AppListAdapter(getContext(), list);
	}

	protected void getLayoutView() {
		inflate(getContext(), R.layout.view_list, this);
	}

	protected void initView(Context context) {
		getLayoutView();
		listView = (ListView) findViewById(R.id.list);

		if (listView != null) {
			View header = addViewInList();
			if (header != null) {
				listView.addHeaderView(header);
			}

			addProgressBar();

			list = new ArrayList();
			adapter = getAdapter();
			listView.setAdapter(adapter);
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(this);

			listView.setVisibility(GONE);
		}

	}

	protected void loadListData(int currentPage, int perNum) {
	}

	@Override
	public void onCancel(String message) {
	}

	@Override
	public void onFinish(boolean success, String content, String rowData) {
		cancelProgress();

		Log.i("currentPage", currentPage + "");
		if (!success) {
			showToastOrNotice(false);
			return;
		}

		// Subclasses override parse to read their own response type; null means the content could
		// not be parsed.
		ListState ls = parse(content);

		if (ls == null) {
			showToastOrNotice(true);
			return;
		}
		
		ArrayList result = ls.items;

		// An empty page is treated like a failed one. The no-data notice appears only if nothing
		// was loaded before, and currentPage is not advanced.
		if (result != null && result.size() > 0) {
			for (Object object : result) {
				list.add(object);
			}

			totalPage = ls.totalPages;

			showContent();
		} else {
			showToastOrNotice(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TopicAppEntity obj = (TopicAppEntity) parent
				.getItemAtPosition(position);
		if (obj != null) {
			Bundle extras = new Bundle();
			extras.putInt("app_id", obj.appId);
			extras.putString("app_name", obj.appName);

			startSafelyActivity(AppDetailsActivity.class, extras);
		}
	}

	@Override
	public void onPageLoad(Object obj) {
		super.onPageLoad(obj);

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (!pckReceiver.registered) {
			Logger.logInfo("broadcast", "reg call~" + this.toString());
			pckReceiver.register();
		}
	}

	@Override
	public void onPageUnload() {
		super.onPageUnload();

		if (pckReceiver.registered) {
			Logger.logInfo("broadcast", "unreg call~" + this.toString());
			pckReceiver.unregister();
		}
	}

	public void onResume() {
		ArrayList<DownloadTask> list = DownloadManager.getInstance(myContext)
				.getAllTasks();
		Logger.logInfo("pckReceiver", "onResume call!");

		// 重置安装完成的应用按钮
		if (listView != null) {
			ArrayList<DownloadInfo> finishedList = DownloadDao.getInstance(
					LeApplication.getAppContext()).getFinished();
			// Rows are found by tag: a row whose tag equals a finished download's id gets the
			// FINISH button.
			if (!finishedList.isEmpty()) {
				for (DownloadInfo info : finishedList) {

					LinearLayout v = (LinearLayout) listView
							.findViewWithTag(info.id);
					if (v == null) {
						continue;
					}

					ProgressDownloadView parent = (ProgressDownloadView) v
							.getParent();
					parent.showButton(DownloadState.FINISH);
				}
			}

			if (list != null) {
				for (DownloadTask value : list) {

					LinearLayout v = (LinearLayout) listView
							.findViewWithTag(value.getAppId());
					if (v == null) {
						continue;
					}

					ProgressDownloadView parent = (ProgressDownloadView) v
							.getParent();
					if (value.getInfo() != null) {
						if (value.getInfo().status == DownloadState.WAIT) {
							parent.showButton(DownloadState.WAIT);
						}
					}

					// Rebinds the running task to the row view now on screen, so its progress
					// updates reach that view.
					value.setListener(parent);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 20 items, a footer and no header, getCount() is 21, so this is true once
		// position 20 is visible. totalPage stays 0 until the first response, so currentPage 1 <=
		// 0 fails and scrolling never starts the first request.
		boolean last = (view.getLastVisiblePosition() == view.getCount() - 1);
		if (last && currentPage <= totalPage) {
			loadData(currentPage, PER_PAGE_SIZE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			boolean last = (view.getLastVisiblePosition() == view.getCount() - 1);
			if (last && currentPage <= totalPage) {
				loadData(currentPage, PER_PAGE_SIZE);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(String message) {

		// Once items are shown, only the footer spinner appears; an empty list gets the full
		// progress overlay.
		if (list != null && list.size() > 0) {
			showProgressBar(true);
		} else {
			int tip = R.string.loadding;
			showProgress(tip, true);
		}

	}

	@Override
	public void onStop() {
	}

	public ListState parse(String content) {
		TopicDetailResponse response = parse(content, TopicDetailResponse.class);
		
		if (response != null) {
			return new ListState(this, response.apps, response.totalCount, response.totalPages);
		}
		
		return null;
	}

	protected void reinitData() {
		currentPage = 1;
		// The list must be cleared before page 1 is requested again, or the new result would be
		// appended to the old items.
		list.clear();
		requstData();

		removeView(noticeLayout);
	}

	@Override
	protected void requstData() {
		loadData(1, PER_PAGE_SIZE);
	}

	protected void showContent() {
		removeView(noticeLayout);
		listView.setVisibility(VISIBLE);
		adapter.notifyDataSetChanged();
		showProgressBar(false);

		loadState = LOAD_STATE_LOADED;
		// After the first page currentPage is 2, so the next scroll to the end requests page 2.
		// This continues until currentPage exceeds totalPage.
		currentPage++;
	}

	protected void showNotice(boolean isNoData) {
		if (noticeLayout == null) {
			noticeLayout = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.error_tip_container, null);
			noDataLayout = (LinearLayout) noticeLayout
					.findViewById(R.id.noDataLayout);
			netErrorLayout = (LinearLayout) noticeLayout
					.findViewById(R.id.netErrorLayout);

		}
		// isNoData chooses between the empty-result layout and the network-error layout; only the
		// error layout gets a refresh click listener.
		if (isNoData) {
			noDataLayout.setVisibility(View.VISIBLE);
			netErrorLayout.setVisibility(View.GONE);
		} else {
			netErrorLayout
					.setOnClickListener(new RefreshClickListener(DownloadListView.this));
			noDataLayout.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(GONE);
		addView(noticeLayout);
	}

	protected void showProgressBar(boolean show) {
		if (show) {
			// getLayoutParams is checked because Footer4List changes its height through its layout
			// params, which stay null until addProgressBar sets them.
			if (progressBarLayout != null
					&& progressBarLayout.getLayoutParams() != null) {
				progressBarLayout.showProgressBar();
			}
		} else {
			if (progressBarLayout != null
					&& progressBarLayout.getLayoutParams() != null) {
				progressBarLayout.hideProgressBar();
			}
		}
	}

	protected void showToastOrNotice(boolean show) {
		// true means the response had no items, false means the request failed. An existing list
		// stays visible, and only the footer spinner is hidden.
		if (list == null || list.size() <= 0) {
			showNotice(show);
		}
		showProgressBar(false);

		loadState = LOAD_STATE_FIALED;
	}
}

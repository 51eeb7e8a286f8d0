/*
 * Base activity for paged lists. It builds a list with a loading footer inside the content
 * container, fetches page 1 on the first onStart, and fetches the current pageIndex whenever the
 * user reaches the last row. Subclasses override setLayout, createAdapter, createHeaderView,
 * loadPage and parsePage, and loadPage's request reports back through onStart and onFinish.
 * onFinish appends the parsed items and calls restoreContentView, which shows the list and
 * advances pageIndex, or it shows the empty or error state. loadState blocks overlapping requests,
 * a DownloadStatusReceiver stays registered from onCreate to onDestroy, and onResume reattaches
 * download progress to the visible rows.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.AppListAdapter;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.entity.TopicDetailResponse;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.view.Footer4List;
import com.weltetia.app.appstore.phone.widget.ProgressDownloadView;

import java.util.ArrayList;

public class DownloadListActivity extends AbsBaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, DownloadCallback {
    /**
     * Raw list shared with the adapter. Subclasses choose the element type through parsePage and
     * createAdapter.
     */
    protected ArrayList items;
    protected BaseAdapter adapter;
    protected ListView listView;

    private ViewGroup.LayoutParams layoutParams;

    /**
     * -1 before any request, 0 while a page is loading, 1 after a page was shown, 2 after an empty
     * or failed result; only 0 blocks new requests.
     */
    private int loadState = -1;

    protected RelativeLayout container;
    private View listLayout;

    private DownloadStatusReceiver statusReceiver;

    protected void setLayout() {
        super.setContentView(R.layout.activity_common);
    }

    /** 初始化列表项适配器 */
    protected BaseAdapter createAdapter() {
        return new AppListAdapter(this, items);
    }

    protected View createHeaderView() {
        return null;
    }

    protected Footer4List footer;

    /**
     * pageCount is the total page count from the last parsed page, and pageIndex is the next page
     * to fetch, starting at 1. With pageCount 3, scrolling fetches pages 2 and 3 and stops once
     * pageIndex reaches 4.
     */
    protected int pageCount = 1;
    protected int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        container = (RelativeLayout) findViewById(R.id.contentLayout);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        initListView();

        statusReceiver = new DownloadStatusReceiver(this, this);
        statusReceiver.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusReceiver.unregister();

    }

    protected final void showEmpty(boolean load) {
        // The empty or error state only appears when nothing has loaded yet; with rows present
        // they stay on screen and only the footer spinner is hidden.
        if (null == items || items.size() <= 0) {
            showState(load, null);
        }
        showLoading(false);
        loadState = 2;
    }

    @Override
    protected final void showState(boolean load, String error) {
        showStateInto(load, error, container);
    }

    public DownloadPage parsePage(String response) {
        TopicDetailResponse item = parseJson(response, TopicDetailResponse.class);
        if (null != item) {
            return new DownloadPage(this, item.apps, item.totalCount, item.totalPages);
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires TopicAppEntity rows; CommentActivity overrides this method with an
        // empty one.
        TopicAppEntity info = (TopicAppEntity) parent.getItemAtPosition(position);
        if (null != info) {
            final Bundle bundle = new Bundle();
            bundle.putInt("app_id", info.appId);
            bundle.putString("app_name", info.appName);
            openActivity(AppDetailsActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DownloadManager dm = DownloadManager.getInstance(this);
        ArrayList<DownloadTask> tasks = dm.getAllTasks();
        // Rows are found by tag: a finished download's id or a task's app id finds a LinearLayout
        // whose parent is a ProgressDownloadView.
        if (null != listView) {
            DownloadDao dao = DownloadDao.getInstance(LeApplication.getAppContext());
            ArrayList<DownloadInfo> datas = dao.getFinished();
            if (!datas.isEmpty()) {
                for (DownloadInfo info : datas) {
                    LinearLayout curr = (LinearLayout) listView.findViewWithTag(info.id);
                    if (null != curr) {
                        ((ProgressDownloadView) curr.getParent()).showButton(DownloadState.FINISH);
                    }
                }
            }

            if (null != tasks) {
                for (DownloadTask task : tasks) {
                    LinearLayout curr = (LinearLayout) listView.findViewWithTag(task.getAppId());
                    if (null != curr) {
                        final ProgressDownloadView progressDownloadView = (ProgressDownloadView) curr
                                .getParent();
                        if (null != task.getInfo()) {
                            if (task.getInfo().status == DownloadState.WAIT) {
                                progressDownloadView.showButton(DownloadState.WAIT);
                            }
                        }

                        // With the visible row's view as its listener, the task reports its
                        // progress into that row.
                        task.setListener(progressDownloadView);
                    }
                }
            }

        }

    }

    private boolean started = false;

    @Override
    protected void onStart() {
        super.onStart();
        // started keeps page 1 from being fetched again on later onStart calls, such as after
        // returning from another activity.
        if (!started) {
            started = true;
            fetchPage(1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void requestPage(int pageIndex) {
        // While a page is in flight (loadState 0), further calls are dropped; onFinish has to
        // reach restoreContentView or showEmpty to allow the next request.
        if (loadState != 0) {
            loadState = 0;
            loadPage(pageIndex);
        }
    }

    protected void loadPage(int pageIndex) {

    }

    private void showLoading(boolean show) {
        if (show) {
            // The footer is only touched once it has layout params, which initListView gives it
            // when it creates it.
            if (null != footer && null != footer.getLayoutParams()) {
                footer.showProgressBar();
            }
        } else {
            if (null != footer && null != footer.getLayoutParams()) {
                footer.hideProgressBar();
            }
        }
    }

    protected void initListView() {
        listLayout = LayoutInflater.from(this).inflate(R.layout.list_view, null);
        listView = (ListView) listLayout.findViewById(R.id.listview);

        if (null != listView) {

            View header = createHeaderView();
            if (null != header) {
                listView.addHeaderView(header);
            }

            if (null == footer) {
                footer = new Footer4List(this);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                footer.setLayoutParams(params);
                // Passing false for isSelectable makes the footer non-selectable.
                listView.addFooterView(footer, null, false);
            }
            showLoading(false);
            // items must exist before createAdapter runs, since the adapters are given this list.
            items = new ArrayList();
            adapter = createAdapter();
            listView.setAdapter(adapter);

            listView.setOnScrollListener(this);

            listView.setOnItemClickListener(this);
            // Stays hidden until restoreContentView shows it after the first page with data.
            listView.setVisibility(View.GONE);

            container.addView(listLayout, layoutParams);
        }
    }

    @Override
    protected final void restoreContentView() {
        // Removes any progress or empty view placed in the container before putting the list back.
        container.removeAllViews();
        container.addView(listLayout, layoutParams);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        showLoading(false);
        loadState = 1;
        // pageIndex only moves on after a page with data, so a failed or empty page is requested
        // again on the next scroll to the end.
        pageIndex++;

    }

    @Override
    public final void showProgressRes(int messageRefId) {
        super.showProgressRes(container, messageRefId);
    }

    protected void fetchPage(int pageIndex) {
        requestPage(pageIndex);
    }

    @Override
    protected final void onResumeData() {
        // Resets paging and clears the rows before asking for page 1 again.
        pageIndex = 1;
        items.clear();
        fetchPage(1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // onScroll fires often; requestPage's loadState check drops the repeats while a page is
        // loading.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (pageIndex <= pageCount) {
                requestPage(pageIndex);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                // Both this and onScroll can ask for the same page; both go through requestPage,
                // so only one request is sent at a time.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Fetch only when resting on the last row, and only while within pageCount.

                    if (pageIndex <= pageCount) {
                        fetchPage(pageIndex);
                    }
                }
            }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCancel(String uuid) {
    }

    @Override
    public void onStart(String uuid) {
        // With rows already shown, progress goes to the footer; with none, a full progress view
        // replaces the container's content.
        if (null != items && items.size() > 0) {
            showLoading(true);
        } else {
            showProgressRes(R.string.loading);
        }
    }

    @Override
    public void onFinish(boolean successful, String response, String uuid) {
        dismissProgress();
        if (!successful) {
            showEmpty(false);
        } else {

            DownloadPage page = parsePage(response);
            // A page that fails to parse or has no items shows the empty state with load true,
            // while a failed request shows it with load false.
            if (null == page) {
                showEmpty(true);
            } else {
                final ArrayList data = page.items;
                if (null != data && data.size() > 0) {
                    for (Object o : data) {
                        items.add(o);
                    }
                    // pageCount is taken from every page, so the bound in the scroll checks
                    // follows the server's latest total.
                    pageCount = page.totalPages;
                    restoreContentView();
                    return;
                }
                showEmpty(true);
            }
        }
    }
}

/*
 * Shows the apps of one topic on the download list screen, with a header holding the topic's intro
 * text. onCreate reads topicId before calling super.onCreate, so the id is set before the base
 * class setup runs. loadPage sends the topic request and keeps its task, so back can cancel it.
 * parsePage fills the intro, updates the title and wraps the returned apps, total count and page
 * count into a DownloadPage.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.TopicDetailResponse;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SubThemeActivity extends DownloadListActivity {
    private int topicId = -1;
    private String topicName;
    private HttpRequestTask requestTask;
    private TextView introView;

    private void applyTitle(final String title) {
        // A null or blank title keeps the current topicName, which onCreate first sets to the
        // packages string, so the title falls back to that.
        if (title != null && !title.trim().equals(""))
            topicName = title;
        showTitle(topicName);
    }

    @Override
    public final DownloadPage parsePage(final String content) {
        // Stays null when the JSON does not parse, and then the intro and title are left
        // unchanged.
        DownloadPage page = null;
        final TopicDetailResponse response = parseJson(content, TopicDetailResponse.class);
        if (response != null) {
            final String topicIntro = response.topicIntro;
            // introView is assigned in createHeaderView, so the header must be created before any
            // page is parsed. A blank intro hides the view instead.
            if (topicIntro != null && !topicIntro.trim().equals(""))
                introView.setText(topicIntro);
            else
                introView.setVisibility(View.GONE);
            applyTitle(response.topicName);
            page = new DownloadPage(this, response.apps, response.totalCount, response.totalPages);
        }
        return page;
    }

    @Override
    protected final void loadPage(int pageNumber) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", String.valueOf(topicId));
        params.put("pageNum", String.valueOf(pageNumber));
        // This request names the page size pageCount, while the category request names it
        // pageSize.
        params.put("pageCount", String.valueOf(20));
        requestTask = ApiRequests.sendRequest(this, ApiEndpoint.TOPIC_APP_LIST, params, null);
    }

    @Override
    protected final BaseAdapter createAdapter() {
        return new ThemeAppAdapter(this, this, items);
    }

    @Override
    protected final void initListView() {
        super.initListView();
        if (listView != null)
            listView.setSmoothScrollbarEnabled(false);
    }

    @Override
    protected final View createHeaderView() {
        final View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_list_header_theme, null);
        this.introView = (TextView) headerView.findViewById(R.id.theme_intro);
        return headerView;
    }

    public void onBackAction(View v) {
        if (requestTask != null) {
            requestTask.cancel();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        if (extras == null) finish();
        // Keeps the initial -1 when the extra is missing.
        topicId = extras.getInt("topicId", topicId);
        super.onCreate(savedInstanceState);
        final String title = extras.getString("topicName");

        topicName = getString(R.string.packages);
        applyTitle(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the request and finishes here, and then the default key handling still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) onBackAction(null);
        return super.onKeyDown(keyCode, event);
    }
}

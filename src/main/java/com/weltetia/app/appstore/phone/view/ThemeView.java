/*
 * Lists topics page by page with image rows and opens a topic's detail screen on tap. loadListData
 * requests TOPIC_LIST for topicType 1 with the page number and page size. parse turns each reply
 * into the ListState that the base list works with.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.analytics.core.Analytics;
import com.weltetia.app.appstore.phone.act.SubThemeActivity;
import com.weltetia.app.appstore.phone.adapter.ImageListAdapter;
import com.weltetia.app.appstore.phone.entity.TopicEntity;
import com.weltetia.app.appstore.phone.entity.TopicListResponse;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class ThemeView extends DownloadListView {

	public ThemeView(Context context, ViewGroup rootView) {
		super(context, rootView);
	}

	protected BaseAdapter getAdapter() {
		return new ImageListAdapter(getContext(), list);
	}

	protected void loadListData(int pn, int pc) {
		Map<String, String> urlVariables = new HashMap<String, String>();
		urlVariables.put("topicType", "1");
		urlVariables.put("pageNum", String.valueOf(pn));
		urlVariables.put("pageCount", String.valueOf(pc));
		ApiRequests.sendRequest(this, ApiEndpoint.TOPIC_LIST, urlVariables, null);
	}

	@Override
	public void onPageLoad(Object data) {
		// The analytics event is recorded before the base page-load handling runs.
		Analytics.trackEvent(myContext, "sy_zt_pv");
		super.onPageLoad(data);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null item is ignored; otherwise the topic's id, intro and name go to SubThemeActivity
		// under topicId, topicIntro and topicName.
		TopicEntity topic = (TopicEntity) parent.getItemAtPosition(position);
		if (topic != null) {
			Bundle b = new Bundle();
			b.putInt("topicId", topic.id);
			b.putString("topicIntro", topic.intro);
			b.putString("topicName", topic.name);
			startSafelyActivity(SubThemeActivity.class, b);
		}
	};

	@Override
	public ListState parse(String json) {
		TopicListResponse response = parse(json,
				TopicListResponse.class);
		// A reply that cannot be parsed yields null; otherwise the topics, the total count and the
		// page count are wrapped together.
		if (response == null) {
			return null;
		} else {
			return new ListState(this, response.topics, response.totalCount,
					response.totalPages);
		}
	}
}

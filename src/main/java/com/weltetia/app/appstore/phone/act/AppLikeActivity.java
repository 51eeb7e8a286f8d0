/*
 * Shows the user's followed apps as a paged list built on DownloadListActivity, which handles the
 * list replies. Long-pressing an entry asks to unfollow it. Any reply not tagged with the list tag
 * is treated as an unfollow result whose tag is the app id.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.view.ManageView;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

/**
 * 我的收藏界面
 * 
 */
public class AppLikeActivity extends DownloadListActivity implements
		AdapterView.OnItemLongClickListener, DownloadCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.showTitle("我的收藏");
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onStart(String tag) {
		// A loading dialog appears only for the first page, and any earlier dialog is dismissed
		// first so two are not stacked.
		if (pageIndex <= 1) {
			dismissProgress();
			showProgressRes(com.weltetia.app.appstore.phone.R.string.loading);
		}
	}

	@Override
	public void onCancel(String tag) {
		dismissProgress();
	}

	@Override
	public void onFinish(boolean success, String data, String tag) {
		dismissProgress();
		// Must match the tag that fetchPage sends.
		final String REQUEST_GET_ALL_LIKED = "get_all_liked_apps";

		if (REQUEST_GET_ALL_LIKED.equalsIgnoreCase(tag)) {
			super.onFinish(success, data, tag);
		} else {
			ApiResponse response = parseJson(data, ApiResponse.class);
			// Success requires code "0" and the expected message text; anything else shows the
			// failure toast.
			if (response != null && "0".equals(response.code)
					&& response.message.contains("取消收藏成功")) {
				ToastUtils.showToastById(R.string.likeactivity_cancel_like_suc);
				try {
					// A non-numeric tag throws here, before the counter is decremented, and the
					// exception is only logged.
					int appId = Integer.parseInt(tag);
					ManageView.myFavariteNum--;
					// Removes the entries whose appId matches, then shows the empty state if none
					// remain.
					for (int i = 0; i < items.size(); i++) {
						TopicAppEntity entity = (TopicAppEntity) items.get(i);
						if (entity.appId == appId) {
							items.remove(entity);
						}
					}
					adapter.notifyDataSetChanged();
					if (items.size() == 0) {
						showEmpty(true);
					}
				} catch (Exception e) {
					Logger.logError(this, e.toString());
				}

			} else {
				ToastUtils.showToastById(R.string.likeactivity_cancel_like_fail);
			}
		}
	}

	private HttpRequestTask likeRequest;

	@Override
	protected final void fetchPage(int pageNum) {
		// The tag routes the reply to the list branch of onFinish.
		likeRequest = ApiRequests.requestFollowedApps(this, pageNum,
				"get_all_liked_apps");
		likeRequest.disableLog();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		SmartDialog dialog = new SmartDialog(this);
		dialog.setTitle(R.string.dialog_title_tip);
		dialog.setMessage("是否取消该收藏?");
		dialog.createPositiveButton();
		dialog.createNegativeButton();
		dialog.setOnDialogListener(new CancelFollowListener(this, dialog,
				position));
		dialog.show();
		// Returns false, so the long press is reported to the list as unconsumed.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels only the pending list request, then lets the base class handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && likeRequest != null) {
			likeRequest.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

}

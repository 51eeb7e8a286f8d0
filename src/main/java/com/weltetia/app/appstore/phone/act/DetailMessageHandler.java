/*
 * Applies results posted to the detail screen's handler on the handler's thread. The message code
 * selects one of three actions: append screenshot URLs and refresh their adapter, add one view per
 * comment and reveal the comment area, or set the like state from a Boolean. Unknown codes are
 * ignored.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weltetia.app.appstore.phone.entity.AppDetailEntity;
import com.weltetia.app.appstore.phone.entity.CommentEntity;

import java.util.ArrayList;
import java.util.Arrays;

final class DetailMessageHandler extends Handler {
	final AppDetailsActivity activity;

	DetailMessageHandler(AppDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case AppDetailsActivity.MESSAGE_UPDATE:
				final AppDetailEntity response = (AppDetailEntity) msg.obj;
				if (response != null) {
					final String screenshotUrl = response.screenshotUrl;
					// A null, empty or blank string adds nothing; otherwise it is split on ';', so
					// "a.png;b.png" appends two entries. Because entries are appended, a second
					// update message adds to the list rather than replacing it.
					if (screenshotUrl != null && !screenshotUrl.trim().equals("")) {
						activity.screenshotUrls.addAll(Arrays.asList(screenshotUrl.split(";")));
						activity.screenshotAdapter.notifyDataSetChanged();
					}
				}
				break;
			case AppDetailsActivity.MESSAGE_UPDATE_COMMENT:
				final ArrayList<CommentEntity> comments = (ArrayList<CommentEntity>) msg.obj;
				if (comments != null) {
					for (final CommentEntity comment : comments) {
						AppDetailsActivity.addCommentView(activity, comment);
					}
					// An empty but non-null list still reveals the comment area and hides the
					// no-comment text, with no comment views added.
					activity.commentsLayout.setVisibility(View.VISIBLE);
					activity.noCommentText.setVisibility(View.GONE);
				}
				break;
			case AppDetailsActivity.MESSAGE_MODE:
				AppDetailsActivity.setLikeState(activity, (Boolean) msg.obj);
				break;
			default:
				break;
		}
	}
}

/*
 * Handles the result of a confirmation dialog for one row of AppLikeActivity's item list. The
 * dialog is closed for every result, and only result code 2010 sends a cancel-follow request for
 * that row's app id.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.widget.DialogResultListener;
import com.weltetia.app.appstore.phone.widget.SmartDialog;

import java.util.HashMap;
import java.util.Map;

final class CancelFollowListener implements DialogResultListener {
    final AppLikeActivity activity;
    private final SmartDialog dialog;
    private final int position;

    CancelFollowListener(final AppLikeActivity act, final SmartDialog dialog, final int position) {
        this.activity = act;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onDialogResult(final int result) {
        this.dialog.cancel();
        if (result == 2010) {
            // position indexes activity.items, and that element must be a TopicAppEntity; the same
            // id string goes into the followId parameter and is also passed as the last argument
            // to sendRequest.
            int appId = ((TopicAppEntity) this.activity.items.get(position)).appId;
            Map<String, String> params = new HashMap<>();
            params.put("followId", String.valueOf(appId));
            ApiRequests.sendRequest(this.activity, ApiEndpoint.CANCEL_FOLLOW_APP, params, String.valueOf(appId));
        }
    }
}

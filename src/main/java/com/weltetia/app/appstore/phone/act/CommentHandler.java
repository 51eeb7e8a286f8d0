package com.weltetia.app.appstore.phone.act;

import android.os.Handler;
import android.os.Message;

/**
 * Only what == 0 is handled: msg.obj must be a Boolean for showFollowState. Other what values are
 * ignored.
 */
final class CommentHandler extends Handler {
    final CommentActivity activity;

    CommentHandler(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                CommentActivity.showFollowState(this.activity, ((Boolean) msg.obj).booleanValue());
                break;
            default:
                break;
        }
    }
}

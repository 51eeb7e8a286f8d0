package com.weltetia.app.appstore.phone.act;

/**
 * Sends the follow request without checking appId, unlike CommentRefreshIfValidRunnable.
 */
final class CommentRefreshRunnable implements Runnable {
    final CommentActivity activity;

    CommentRefreshRunnable(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommentActivity.requestFollow(activity);
    }
}

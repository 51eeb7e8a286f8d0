/*
 * Wraps CommentActivity.requestFollow for the held activity as a Runnable, so the call happens
 * only when the holder runs it.
 */
package com.weltetia.app.appstore.phone.act;

/**
 * Sends the follow request without checking appId, unlike CommentFollowAfterReloginRunnable.
 */
final class CommentFollowAfterLoginRunnable implements Runnable {
    final CommentActivity activity;

    CommentFollowAfterLoginRunnable(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommentActivity.requestFollow(activity);
    }
}

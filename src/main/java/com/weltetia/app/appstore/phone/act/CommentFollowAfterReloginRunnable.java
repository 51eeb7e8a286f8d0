/*
 * A deferred call to CommentActivity.requestFollow that reads appId at run time, so an id set
 * after construction still counts.
 */
package com.weltetia.app.appstore.phone.act;

final class CommentFollowAfterReloginRunnable implements Runnable {
    final CommentActivity activity;

    CommentFollowAfterReloginRunnable(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same as CommentFollowAfterLoginRunnable, except that nothing loads while appId is -1.
        if (this.activity.appId != -1) {
            CommentActivity.requestFollow(this.activity);
        }
    }
}

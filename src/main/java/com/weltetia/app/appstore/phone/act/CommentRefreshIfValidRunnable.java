package com.weltetia.app.appstore.phone.act;

final class CommentRefreshIfValidRunnable implements Runnable {
    final CommentActivity activity;

    CommentRefreshIfValidRunnable(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same as CommentRefreshRunnable, except that nothing loads while appId is -1.
        if (this.activity.appId != -1) {
            CommentActivity.requestFollow(this.activity);
        }
    }
}

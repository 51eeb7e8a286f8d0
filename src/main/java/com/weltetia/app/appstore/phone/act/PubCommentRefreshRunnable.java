/*
 * Sends the activity's appId, score and comment text through sendComment, reading all three when
 * run rather than when created.
 */
package com.weltetia.app.appstore.phone.act;

final class PubCommentRefreshRunnable implements Runnable {
    final PubCommentActivity activity;

    PubCommentRefreshRunnable(final PubCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.sendComment(this.activity.appId, this.activity.score, this.activity.commentText);
    }
}

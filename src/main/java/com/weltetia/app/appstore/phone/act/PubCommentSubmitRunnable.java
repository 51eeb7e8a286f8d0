/*
 * Submits a comment by reading appId, score and commentText from PubCommentActivity at run time
 * and passing them to sendComment.
 */
package com.weltetia.app.appstore.phone.act;

final class PubCommentSubmitRunnable implements Runnable {
    final PubCommentActivity activity;

    PubCommentSubmitRunnable(final PubCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.sendComment(this.activity.appId, this.activity.score, this.activity.commentText);
    }
}

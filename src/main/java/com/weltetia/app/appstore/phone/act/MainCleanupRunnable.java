/*
 * After about one second, shuts down from MainActivity: it clears all notifications, destroys the
 * download manager, turns image mode off, clears the login session and finishes the activity, in
 * that order.
 */
package com.weltetia.app.appstore.phone.act;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.support.NotificationUtil;

final class MainCleanupRunnable implements Runnable {
    final MainActivity activity;

    MainCleanupRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            // interruption only shortens the delay
        }
        NotificationUtil.cancelAllNotifications(this.activity.getApplicationContext());
        DownloadManager.getInstance(this.activity.getApplicationContext()).destroy();
        LeApplication.setImageMode(false);
        LoginManager.clearSession();
        this.activity.finish();
    }
}

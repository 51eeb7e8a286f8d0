/*
 * Runs an upgrade check for MainActivity, passing true as the second argument where the settings
 * header click passes false.
 */
package com.weltetia.app.appstore.phone.act;

import com.weltetia.app.appstore.phone.support.AppUpdater;

final class MainUpdateCheckRunnable implements Runnable {
    final MainActivity activity;

    MainUpdateCheckRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUpdater.checkUpgrade(this.activity, true);
    }
}

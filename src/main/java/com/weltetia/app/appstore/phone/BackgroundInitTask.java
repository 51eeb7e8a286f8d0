/*
 * Runnable that LeApplication.onCreate posts to a Handler; when the message loop reaches it, it
 * requests a token through CpaTokenRequester.
 */
package com.weltetia.app.appstore.phone;

import com.weltetia.app.appstore.phone.support.CpaTokenRequester;

final class BackgroundInitTask implements Runnable {

    final LeApplication application;

    BackgroundInitTask(LeApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        CpaTokenRequester.requestToken();
    }
}

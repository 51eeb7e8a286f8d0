/*
 * Ends the web screen after a token fetch started by WebPageClient: any result, whether success or
 * not and final or not, dismisses the overlay and finishes the activity.
 */
package com.jd.android.login.activity;

import com.jd.android.login.LoginResultListener;

final class TokenLoginCallback implements LoginResultListener {

    final WebPageClient owner;

    TokenLoginCallback(WebPageClient webPageClient) {
        owner = webPageClient;
    }

    @Override
    public final void onResult(boolean success, boolean isEnd, String message) {
        owner.activity.controller.dismiss();
        owner.activity.finish();
    }
}

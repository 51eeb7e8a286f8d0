/*
 * Starts the held request once the session key comes back valid; an invalid key leaves the request
 * unsent and reports nothing.
 */
package com.jd.android.login;

import com.jd.android.login.net.HttpRequest;
import com.jd.android.login.net.SessionKeyCallback;
import com.jd.android.login.util.EncryptionKey;

final class SessionCallback implements SessionKeyCallback {
    private final HttpRequest request;

    SessionCallback(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final void onResult(EncryptionKey key) {
        if (key.valid) {
            request.start();
        }
    }
}

/*
 * Runs once the session key is settled before a login request. With a valid key it reports
 * progress to UserHelper's listeners and starts the held request. Otherwise it reports a final
 * failure.
 */
package com.jd.android.login;

import com.jd.android.login.net.HttpRequest;
import com.jd.android.login.net.SessionKeyCallback;
import com.jd.android.login.util.EncryptionKey;
import com.weltetia.android.lib.base.log.Logger;

final class LoginCallback implements SessionKeyCallback {
    private final HttpRequest request;

    LoginCallback(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final void onResult(EncryptionKey key) {
        Logger.debug("UserHelper", "bodyEncodeEntity..===" + key);
        if (key.valid) {
            UserHelper.notifyCallbacks(false, false, "正在登录...");
            request.start();
            return;
        }
        // Only the failure path clears securityInProgress; on success the flag stays set while the
        // request runs.
        UserHelper.notifyCallbacks(false, true, "登录失败");
        UserHelper.securityInProgress = false;
    }
}

package com.jd.android.login;

import com.jd.android.login.net.HttpRequest;
import com.jd.android.login.util.EncryptionKey;
import com.weltetia.android.lib.base.log.Logger;

/**
 * Resumes the waiting request once a session key is ready. An invalid key reports failure and
 * clears the security flag instead.
 */
final class LoginCallback implements com.jd.android.login.net.LoginCallback {
    private final HttpRequest request;

    LoginCallback(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final void onResult(EncryptionKey rsaKeyParam) {
        Logger.debug("UserHelper", "bodyEncodeEntity..===" + rsaKeyParam);
        if (rsaKeyParam.valid) {
            UserHelper.notifyCallbacks(false, false, "正在登录...");
            request.start2();
            return;
        }
        UserHelper.notifyCallbacks(false, true, "登录失败");
        UserHelper.securityInProgress = false;
    }
}

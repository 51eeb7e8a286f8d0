/*
 * Starts the CPA flow by requesting a token, but only when the doSwitchCPA property parses as
 * true; a missing key leaves it off. The reply goes to CpaTokenCallback under the "getcpatoken"
 * tag.
 */
package com.weltetia.app.appstore.phone.support;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;

/**
 * CPA Token 请求
 */
public final class CpaTokenRequester {

    public static void requestToken() {
        boolean isCpaEnable = CpaConfig.getBooleanProperty("doSwitchCPA");
        if (isCpaEnable) {
            DownloadCallback callback = new CpaTokenCallback();
            LeApplication.getAppContext();
            ApiRequests.requestCpaToken(callback, "getcpatoken").execute();
        }
    }
}

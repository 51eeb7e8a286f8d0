/*
 * Second step of the CPA flow: when the "getcpatoken" request finishes, it reads the token from
 * the reply and starts the data push. The push carries the partner IDs from CpaConfig and a
 * device-info JSON from DeviceInfo, and its reply goes to a new CpaPushCallback under the
 * "pushcpadata" tag.
 */
package com.weltetia.app.appstore.phone.support;

import android.text.TextUtils;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPA Token 请求回调
 */
final class CpaTokenCallback implements DownloadCallback {

    @Override
    public void onCancel(String tag) {
    }

    @Override
    public void onFinish(boolean succeeded, String body, String tag) {
        if ("getcpatoken".equalsIgnoreCase(tag)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String code = JsonUtils.getJsonString(jsonObject, "code");
                // Only a reply whose "code" is "1" and whose "data" holds a non-empty token leads
                // to the push. The succeeded flag is not consulted, and a body that is not JSON
                // ends in the caught JSONException.
                if (code.equalsIgnoreCase("1")) {
                    String token = JsonUtils.getJsonString(jsonObject, "data");
                    if (!TextUtils.isEmpty(token)) {
                        String pid = CpaConfig.getProperty("partnerID");
                        String subpid = CpaConfig.getProperty("subPartnerID");
                        String userInfo = DeviceInfo.buildDeviceInfoJson(pid, subpid);

                        DownloadCallback callback = new CpaPushCallback();
                        LeApplication.getAppContext();
                        ApiRequests.requestCpaPushData(callback, token, pid, userInfo,
                               "pushcpadata").execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(String tag) {
    }

}

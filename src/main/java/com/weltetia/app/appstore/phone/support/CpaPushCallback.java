/*
 * Handles the reply to the CPA data push started by CpaTokenCallback. It logs the raw body, and
 * for the "pushcpadata" tag it parses the JSON and reads its "code" field; start and cancel events
 * are ignored.
 */
package com.weltetia.app.appstore.phone.support;

import android.util.Log;

import com.weltetia.app.appstore.phone.http.DownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPA 数据推送回调
 */
final class CpaPushCallback implements DownloadCallback {

    @Override
    public void onCancel(String tag) {
    }

    @Override
    public void onFinish(boolean succeeded, String body, String tag) {
        // Logged at error level whether or not the request succeeded.
        Log.e("CPS_CPA", "the respond is --->" + body);
        if ("pushcpadata"
                .equalsIgnoreCase(tag)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String code = JsonUtils.getJsonString(jsonObject,
                        "code");
                if (code.equalsIgnoreCase("1")) {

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

/*
 * Creates numbered HttpRequest objects for named server functions, from a single lazily created
 * instance. The static helpers wrap their input as JSON under the body parameter: login
 * credentials, a token key, or a caller-built body for registration. Login and registration
 * requests are marked for body encryption. None of the methods starts a request; callers call
 * start on the returned object.
 */
package com.jd.android.login.net;

import android.content.ContentValues;
import android.content.Context;

import com.jd.android.login.LoginConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestFactory {
    private static RequestFactory instance = null;
    /**
     * Last request id handed out; it starts at 0, so the first request gets 1.
     */
    private int sequence;

    private RequestFactory() {
        this.sequence = 0;
    }

    public static HttpRequest createRegisterRequest(Context context, ContentValues body, ResponseCallback callback) {
        HttpRequest request = getInstance().submit(context, "regedit", body, callback);
        request.encrypted = true;
        return request;
    }

    public static HttpRequest createLoginRequest(Context context, String userName, String passwd, ResponseCallback callback) {
        JSONObject user = new JSONObject();
        try {
            user.put("loginname", userName);
            user.put("loginpwd", passwd);
            // When the promotion flag is set, the login JSON gets an extra giftCardInfo entry.
            if (LoginConfig.promotionVersion) {
                user.put("giftCardInfo", "pomotionVersion");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContentValues param = new ContentValues();
        param.put("body", user.toString());
        HttpRequest request = getInstance().submit(context, "unionLogin", param, callback);
        request.encrypted = true;
        return request;
    }

    /**
     * Both the method and the inner block lock the class object, so concurrent first calls still
     * create only one instance.
     */
    public static synchronized RequestFactory getInstance() {
        RequestFactory requestFactory;
        synchronized (RequestFactory.class) {
            if (instance == null) {
                instance = new RequestFactory();
            }
            requestFactory = instance;
        }
        return requestFactory;
    }

    /**
     * Synchronized so concurrent callers get distinct, increasing ids.
     */
    private synchronized HttpRequest newRequest(Context context, String functionId, ContentValues params, ResponseCallback callback) {
        HttpRequest request;
        this.sequence++;
        request = new HttpRequest(context, this.sequence, functionId, params, callback);
        request.clearData();
        return request;
    }

    /**
     * Token requests are not marked encrypted, so their body JSON is sent only URL-encoded.
     */
    public static HttpRequest createTokenRequest(Context context, String tokenKey, ResponseCallback callback) {
        JSONObject user = new JSONObject();
        try {
            user.put("tokenKey", tokenKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContentValues param = new ContentValues();
        param.put("body", user.toString());
        return getInstance().submit(context, "zOrderGetToken", param, callback);
    }

    public final HttpRequest submit(Context context, String functionId, ContentValues params, ResponseCallback callback) {
        return newRequest(context, functionId, params, callback);
    }

    /**
     * Passes null params, so for the default POST the body holds only the common parameters.
     */
    public final HttpRequest submitWithoutParams(Context context, String functionId, ResponseCallback callback) {
        return newRequest(context, functionId, null, callback);
    }
}

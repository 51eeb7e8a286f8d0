/*
 * Describes one call to a named server function and builds its Apache HttpClient request. The
 * constructor, reached through RequestFactory, sets defaults: POST, common parameters on, priority
 * 100 and no encryption. start hands the object to a RequestThread. That thread encrypts the body
 * via encodeBody, fills in url and may switch to GET, then calls buildRequest and enqueues the
 * result. buildRequest adds fixed headers, the stored cookies and, for POST, a form-encoded body
 * from buildPostData. Each start runs encodeBody again on the same params, replacing body with its
 * encrypted form.
 */
package com.jd.android.login.net;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.jd.android.login.UserHelper;
import com.jd.android.login.util.KeyManager;
import com.jd.android.login.util.ParamUtil;
import com.weltetia.android.lib.base.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

public class HttpRequest {
    static final String TAG = HttpRequest.class.getName();
    /**
     * Receives the finished RequestTask; RequestThread copies it into the task, or calls it
     * directly when offline.
     */
    protected ResponseCallback callback;
    protected boolean cancelled;
    public Context context;
    /**
     * Passed on as the task's tag; clearData empties it.
     */
    Object data;
    public String functionId;
    public boolean isPost;
    /**
     * The RequestTask built by RequestThread, replaced on each run.
     */
    RequestTask result;
    protected boolean retryable;
    public ContentValues params;
    String url;
    public boolean withCommonParams;
    /**
     * Copied into the RequestTask; the values 500 and 5000 make RequestThread send a GET.
     */
    protected int priority;
    private int requestId;
    /**
     * When true, encodeBody encrypts the body parameter before sending; the register and login
     * factories set it.
     */
    public boolean encrypted;
    /**
     * Starts at 0; only the value 3 is checked, and it stops both start and RequestThread from
     * sending.
     */
    protected int status;

    protected HttpRequest(Context context, int requestId, String functionId, ContentValues params, ResponseCallback callback) {
        this.isPost = true;
        this.status = 0;
        this.cancelled = false;
        this.result = null;
        this.withCommonParams = true;
        this.url = "";
        this.priority = 100;
        this.retryable = true;
        this.encrypted = false;
        this.context = context;
        this.requestId = requestId;
        this.callback = callback;
        this.functionId = functionId;
        this.params = params;
    }

    /**
     * Called by RequestThread after it has set url and isPost.
     */
    final HttpUriRequest buildRequest() {
        HttpUriRequest method;
        Logger.debug(TAG, "mRequestUrl = " + this.url);
        Logger.debug(TAG, "isPost = " + this.isPost);
        if (this.isPost) {
            method = new HttpPost(this.url);
        } else {
            method = new HttpGet(this.url);
        }
        method.addHeader("Charset", "UTF-8");
        method.addHeader("Connection", "Keep-Alive");
        method.addHeader("Accept-Encoding", "gzip");
        method.addHeader("X-Wap-Proxy-Cookie", "none");
        // The Cookie header is added only when UserHelper holds a non-empty cookie string.
        if (!TextUtils.isEmpty(UserHelper.getCookies())) {
            method.addHeader("Cookie", UserHelper.getCookies());
        }
        // POST values are URL-encoded into the body, as the GET path in RequestThread does.
        if (this.isPost) {
            String postData = buildPostData();
            StringEntity entity = null;
            try {
                entity = new StringEntity(postData, "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded");
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
            ((HttpPost) method).setEntity(entity);
        }
        return method;
    }

    /**
     * Joins the common parameters and each param as key=value with & between, URL-encoding values
     * but not keys. Example: params {body={"x":1}} gives <common>&body=%7B%22x%22%3A1%7D.
     */
    private String buildPostData() {
        StringBuilder data = new StringBuilder();
        if (this.withCommonParams) {
            data.append(ParamUtil.commonParams(this.context));
        }
        if (this.params != null) {
            data.append("&");
            Iterator<Map.Entry<String, Object>> it = this.params.valueSet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key = entry.getKey();
                // String.valueOf turns a null value into the text null, which is then sent.
                String value = String.valueOf(entry.getValue());
                Logger.debug(TAG, "id:" + this.requestId + "- param key and value -->> " + key + ":" + value);
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                data.append(key).append("=").append(value);
                if (it.hasNext()) {
                    data.append("&");
                }
            }
        }
        Logger.debug(TAG, "id:" + this.requestId + "postData -->data===" + data.toString());
        return data.toString();
    }

    /**
     * Replaces the body parameter in place with KeyManager.encrypt(body, current key), so it must
     * run once and before buildRequest reads params. An empty or absent body is left as it is.
     */
    protected final void encodeBody() {
        if (this.params != null && this.encrypted) {
            String body = this.params.getAsString("body");
            if (!TextUtils.isEmpty(body)) {
                String bodyEncoder = KeyManager.encrypt(body, KeyManager.getKey());
                Logger.debug(TAG, "bodyEncoder = " + bodyEncoder);
                this.params.put("body", bodyEncoder);
            }
        }
    }

    /**
     * RequestFactory calls this on each new request, so the tag starts as null.
     */
    public final void clearData() {
        this.data = null;
    }

    /**
     * Each call spawns a fresh RequestThread, so the network check and all request building happen
     * off the caller's thread.
     */
    public final void start() {
        if (this.status != 3) {
            new RequestThread(this).start();
        }
    }
}

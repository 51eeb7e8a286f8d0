/*
 * Runs on its own thread once a worker has an HTTP response: it checks the status, optionally
 * gunzips and parses the body as JSON, and stores the result in the request's data. Each failure
 * path sets an errorCode and passes the request to ServiceClient.dispatchFailure, which delivers
 * it through RequestFailedTask; success delivers directly to the callback. The body is read only
 * for requestId 100 and 200; other ids reach the callback with data untouched.
 */
package com.jd.android.login.net;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

import com.jd.android.login.util.StreamUtils;
import com.weltetia.android.lib.base.log.Logger;

final class RequestFinishedTask extends Thread {

    final ServiceClient client;

    private final RequestTask request;

    RequestFinishedTask(ServiceClient client, RequestTask request) {
        super();
        this.client = client;
        this.request = request;

    }

    @Override
    public final void run() {
        Logger.debug("ServiceClient", "onRequestFinished");
        // A missing response is reported as a connection failure, code 1.
        if (request.response == null) {
            request.errorCode = 1;
            client.dispatchFailure(request);
        } else {
            int status = request.response.getStatusLine().getStatusCode();
            // Any status other than 200 or 206 fails: 304 becomes code 5, everything else code 2.
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
                if (status == HttpStatus.SC_NOT_MODIFIED) {
                    request.errorCode = 5;
                } else {
                    request.errorCode = 2;
                }
                client.dispatchFailure(request);
            } else {
                request.errorCode = 0;
                try {
                    InputStream content = request.response.getEntity().getContent();
                    // Only the first Content-Encoding header is checked; a value of exactly "gzip"
                    // wraps the content in a GZIPInputStream, anything else is read raw.
                    Header[] encodings = request.response.getHeaders("Content-Encoding");
                    // 服务器返回 gzip 压缩数据时解压
                    InputStream stream = encodings != null && encodings.length > 0
                            && encodings[0].getValue().equals("gzip") && content != null
                            ? new GZIPInputStream(content) : content;
                    switch (request.requestId) {
                        case 100:
                        case 200: {
                            Header[] types = request.response.getHeaders("Content-Type");
                            String charset;
                            if (types != null && types.length > 0) {
                                String type = types[0].getValue();
                                // The charset is everything after "charset=", so
                                // "application/json; charset=GBK" gives index 18 and substring(26)
                                // is "GBK"; a header without that text, or with nothing after it,
                                // falls back to UTF-8.
                                int index = type.indexOf("charset=");
                                charset = index >= 0 ? type.substring(index + 8) : "";
                                if (TextUtils.isEmpty(charset)) {
                                    charset = "UTF-8";
                                }
                            } else {
                                charset = "UTF-8";
                            }
                            String json = StreamUtils.decode(StreamUtils.readAll(stream), charset);
                            Logger.debug("ServiceClient", "---接受json  start----->" + json + "<-------end");
                            JSONObject object = new JSONObject(json);
                            request.data = object;
                            // A nonzero result code is a server error; the reply stays in data.
                            if (request.checkResultCode && object.optInt("code") != 0) {
                                request.errorCode = 2;
                                client.dispatchFailure(request);
                                return;
                            }
                            break;
                        }
                        // Requests with id 500 or any other id skip body reading; their stream is
                        // only released below.
                        case 500:
                        default:
                            break;
                    }
                    try {
                        if (request != null && request.response != null) {
                            // Consuming the entity releases the connection back to its manager
                            // once reading is done.
                            request.response.getEntity().consumeContent();
                        }
                    } catch (IOException e) {
                    }
                } catch (SocketTimeoutException e) {
                    // A read timeout becomes code 3; every other exception below is treated as a
                    // connection failure, code 1, and none of them reach the success callback.
                    request.errorCode = 3;
                    client.dispatchFailure(request);
                    return;
                } catch (IllegalStateException e) {
                    Logger.debug("ServiceClient", "IllegalStateException");
                    Logger.printException(e);
                    request.errorCode = 1;
                    client.dispatchFailure(request);
                    return;
                } catch (IOException e) {
                    Logger.debug("ServiceClient", "IOException");
                    Logger.printException(e);
                    request.errorCode = 1;
                    client.dispatchFailure(request);
                    return;
                } catch (Exception e) {
                    Logger.debug("ServiceClient", "Exception");
                    Logger.printException(e);
                    request.errorCode = 1;
                    client.dispatchFailure(request);
                    return;
                }
                // Reached only when no failure path returned; cancelled is set before delivery so
                // any later delivery check on this request skips it.
                if (request.callback != null && !request.cancelled) {
                    request.cancelled = true;
                    request.callback.deliver(request);
                }
            }
        }
    }
}

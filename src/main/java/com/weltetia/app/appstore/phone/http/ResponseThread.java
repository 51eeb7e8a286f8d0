/*
 * Processes an executed request on its own thread. Non-success status codes are routed to
 * notifyFailure. A 200 or 206 response has its body handled by requestId, either parsed as JSON or
 * streamed to a file, before the connection is released and the callback fires once. Every
 * exception while reading maps to a status code and a FailureThread, and the shared cancelled flag
 * means only one of the two paths ever calls back.
 */
package com.weltetia.app.appstore.phone.http;

import android.text.TextUtils;

import com.weltetia.app.appstore.phone.support.FileDownloadUtils;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.StreamUtils;
import com.weltetia.app.appstore.phone.support.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/***
 * 解析响应
 */
final class ResponseThread extends Thread {

    final HttpRequestManager manager;

    private final PendingRequest request;

    ResponseThread(HttpRequestManager manager, PendingRequest request) {

        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {

        Logger.logInfo("HttpClient", "onRequestFinished");

        // A null response means the worker never got one; it is reported as a network failure,
        // status 1.
        if (request.response == null) {
            request.status = 1;

            manager.notifyFailure(request);
        } else {
            final int statusCode = request.response.getStatusLine()
                    .getStatusCode();
            if ((statusCode != HttpStatus.SC_OK) && (statusCode != HttpStatus.SC_PARTIAL_CONTENT)) {
                // 304 Not Modified becomes status 5 ("no new data"); every other non-success code
                // becomes status 2.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                    request.status = 5;
                } else {
                    request.status = 2;
                }
                this.manager.notifyFailure(this.request);
                return;
            }
            // Status 0 marks success and stays unless a later step below overwrites it.
            request.status = 0;
            HttpRequestManager manager = this.manager;
            PendingRequest request = this.request;

            try {
                InputStream inputStream = request.response.getEntity()
                        .getContent();
                //如果是gzip则解压
                Header[] headers = request.response.getHeaders("Content-Encoding");

                // Only the first Content-Encoding header is checked, and only the exact value
                // "gzip" wraps the stream for decompression.
                if (headers != null && headers.length > 0) {
                    String value = headers[0].getValue();
                    if (value.equals("gzip")) {
                        if (inputStream != null)
                            inputStream = new GZIPInputStream(inputStream);
                    }
                }
                switch (request.requestId) {

                    // 接受JSON
                    case 100:
                    // Ids 100 and 200 carry JSON: the whole body is buffered, decoded with the
                    // charset from Content-Type, and parsed into result.
                    case 200: {

                        Header[] contentType = request.response
                                .getHeaders(HTTP.CONTENT_TYPE);

                        String charsetName;
                        if (contentType != null && contentType.length > 0) {
                            String value = contentType[0].getValue();
                            // For "application/json; charset=GBK" the name is the text after
                            // "charset=", here "GBK". With no charset parameter, or no
                            // Content-Type header at all, UTF-8 is used.
                            int at = value.indexOf("charset=");
                            charsetName = at < 0 ? "" : value.substring(at + "charset=".length());

                            if (TextUtils.isEmpty(charsetName)) {
                                charsetName = "UTF-8";
                            }
                        } else {
                            charsetName = "UTF-8";
                        }

                        ByteArrayInputStream bis = StreamUtils.toByteArrayStream(inputStream);
                        String json = StreamUtils.readString(bis, charsetName);
                        Logger.logInfo("HttpClient", "---接受json  start----->" + json + "<-------end");
                        // Malformed JSON throws here and lands in the generic catch, giving status
                        // 1.
                        request.result = new JSONObject(json);
                    }
                    break;
                    case 500: {
                        Logger.logInfo("HttpClient", "FileDownload");
                        Header contentType = request.response
                                .getEntity().getContentType();
                        if (contentType != null) {
                            String value = contentType.getValue();
                            Logger.logInfo("HttpClient", "value = " + value);
                            long len = request.response.getEntity()
                                    .getContentLength();
                            // The body is written only when the Content-Type mentions
                            // "application" or the declared length exceeds 500,000 bytes; a 10 KB
                            // text/html page, for example, fails with status 2. getContentLength
                            // returns -1 when the length is unknown, so such a body passes only
                            // through the type test.
                            if ((!TextUtils.isEmpty(value)
                                    && value.contains("application"))
                                    || len > 500 * 1000) {
                                // Request 500 needs a ProgressListener callback and a String file
                                // path in tag.
                                final ProgressListener listener = (ProgressListener) request.callback;
                                if (!TextUtils
                                        .isEmpty((String) request.tag)) {
                                    try {

                                        FileDownloadUtils
                                                .downloadToFile(
                                                        inputStream,
                                                        new File(
                                                                (String) request.tag),
                                                        listener, request, len);
                                        // The break leaves the switch, so a finished download
                                        // releases the connection and calls back with status 0.
                                        break;

                                    } catch (SocketException e) {
                                        // SocketException is an IOException, so rethrowing it
                                        // reaches the IOException catch below and ends as status
                                        // 1.
                                        throw e;

                                    } catch (IOException e) {
                                        // An I/O error whose message mentions "space" also posts
                                        // the toast "insufficient space or storage card error,
                                        // please check the SD card" to the main thread before
                                        // failing.
                                        if (e.getMessage().contains(
                                                "space")) {
                                            String string = "空间不足或存储卡出错，请检查SD卡！";
                                            ToastUtils
                                                    .postToMainHandler(string);
                                        }
                                        throw e;
                                    }
                                }
                            }
                        }
                        // Reached when the content test or the tag check rejects the download.
                        request.status = 2;
                        manager.notifyFailure(request);
                        return;
                    }

                    // Id 5000 writes to the path in tag with no content test, handing the listener
                    // and the declared length, which may be -1, to writeStreamToFile.
                    case 5000: {
                        //本地下载
                        long len = request.response.getEntity()
                                .getContentLength();

                        final ProgressListener listener = (ProgressListener) request.callback;
                        if (!TextUtils.isEmpty((String) request.tag)) {
                            try {

                                FileDownloadUtils
                                        .writeStreamToFile(
                                                inputStream,
                                                (String) request.tag,
                                                listener, len);
                                break;

                            } catch (SocketException e) {
                                throw e;

                            } catch (IOException e) {
                                if (e.getMessage().contains("space")) {
                                    String string = "空间不足或存储卡出错，请检查SD卡！";
                                    ToastUtils.postToMainHandler(string);
                                }
                                throw e;
                            }
                        }
                        request.status = 2;
                        manager.notifyFailure(request);
                        return;
                    }

                    // Other ids read no body and go straight to releasing the connection and the
                    // callback.
                    default:
                        break;
                }

                // 释放连接
                try {
                    // Aborting the request and consuming the entity frees the pooled connection;
                    // errors here are ignored because the result is already set.
                    if ((request != null) && (request.request != null))
                        request.request.abort();
                    if ((request != null) && (request.response != null))
                        request.response.getEntity().consumeContent();
                } catch (IOException e) {
                }
            } catch (SocketTimeoutException e) {
                Logger.logInfo("HttpClient", "Socket timeout");
                Logger.logError(this.manager, e.getMessage());

                // A read timeout while streaming is status 3, the same code the worker uses for a
                // timed-out execute.
                this.request.status = 3;
                this.manager.notifyFailure(this.request);
                return;
            } catch (IllegalStateException e) {
                Logger.logInfo("HttpClient", "IllegalStateException");
                Logger.logError(this.manager, e.getMessage());

                // IllegalStateException, any other IOException and any other exception all map to
                // status 1.
                this.request.status = 1;
                this.manager.notifyFailure(this.request);
                return;
            } catch (IOException e) {
                Logger.logInfo("HttpClient", "IOException");
                Logger.logError(this.manager, e.getMessage());

                this.request.status = 1;
                this.manager.notifyFailure(this.request);
                return;
            } catch (Exception e) {
                Logger.logInfo("HttpClient", "Exception");
                Logger.logInfo("HttpClient", e.getMessage());

                this.request.status = 1;
                this.manager.notifyFailure(this.request);
                return;
            }

            // Same once-only guard as FailureThread: cancelled is set before the callback, so no
            // later delivery for this request runs.
            if ((this.request.callback != null)
                    && (!this.request.cancelled)) {
                this.request.cancelled = true;
                this.request.callback.onResponse(this.request);
            }
        }
    }
}

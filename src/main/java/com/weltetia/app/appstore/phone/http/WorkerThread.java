/*
 * Each worker loops while the manager runs. It takes the next request from the shared queue,
 * executes it with a freshly built client, and passes the outcome on: 200 and 206 go to a new
 * ResponseThread, everything else to notifyFailure. It follows 302 redirects itself and retries
 * once after a socket error or NullPointerException. enqueue reads the started and busy flags to
 * pick a worker to wake, and wake pairs with the timed wait in the idle path.
 */
package com.weltetia.app.appstore.phone.http;

import android.text.TextUtils;

import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 具体的请求执行类
 */
final class WorkerThread extends Thread {
    final HttpRequestManager manager;

    /**
     * Set at the top of run; while it is false, enqueue starts the thread instead of waking it.
     */
    boolean started = false;

    /**
     * True only while a request is being executed; enqueue skips busy workers when choosing one to
     * wake.
     */
    boolean busy = false;

    // 每一个线程的httpclient不一样
    private DefaultHttpClient client;

    WorkerThread(HttpRequestManager manager) {
        this.manager = manager;
    }

    /**
     * Notifies on this worker's own monitor, the one the idle wait in run blocks on, so a sleeping
     * worker polls again immediately.
     */
    final void wake() {
        synchronized (this) {
            notify();
        }
    }

    @Override
    public final void run() {
        started = true;

        while (this.manager.running) {
            // Cleared on each pass, so between requests the worker counts as idle for enqueue.
            busy = false;

            PendingRequest task = null;
            try {
                // The short poll picks up requests queued since the last check; an interrupt just
                // yields null.
                task = this.manager.queue.poll(100L,
                        TimeUnit.MILLISECONDS);
            } catch (InterruptedException ex) {
            }

            // Cancelled tasks are dropped here: poll has already removed them, so they are never
            // executed or called back. The worker then waits up to 2 s or until woken.
            if ((task == null) || (task.cancelled)) {
                synchronized (this) {
                    try {
                        wait(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                busy = true;
                // 每执行一个http请求要新构造一个client
                client = HttpRequestManager.createHttpClient();
                // socketTimeoutRetry counts the retries used; needRetry keeps the inner loop going
                // for redirects and retryable errors.
                int socketTimeoutRetry = 0;
                boolean needRetry = true;

                while (needRetry) {
                    boolean success = false;
                    // Reset on each pass; only a usable 302, a NullPointerException or a
                    // SocketException sets it again.
                    needRetry = false;
                    try {

                        Logger.logInfo("ServiceClient", "start!");
                        task.response = client.execute(task.request);
                        int statusCode = task.response
                                .getStatusLine().getStatusCode();

                        Logger.logInfo("HttpClient",
                                "response status code: " + statusCode);

                        if ((statusCode == HttpStatus.SC_OK) || (statusCode == HttpStatus.SC_PARTIAL_CONTENT)) {
                            success = true;
                        } else if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
                            // 如果响应为Moved
                            // Temporarily，则执行302跳转，根据Location里的位置重新请求
                            Header[] locationHeaders = task.response
                                    .getHeaders("Location");
                            if (locationHeaders != null
                                    && locationHeaders.length > 0) {
                                String location = locationHeaders[0]
                                        .getValue();

                                if (!TextUtils.isEmpty(location)) {
                                    Logger.logInfo("HttpClient",
                                            "location = " + location);
                                    // The redirected request carries only the Range header with
                                    // the same offset, e.g. "bytes=1024-"; User-Agent and
                                    // Connection are not copied.
                                    task.request = new HttpGet(location);
                                    if (task.startOffset > 0) {

                                        task.request.addHeader("RANGE",
                                                "bytes=" + task.startOffset
                                                        + "-");
                                    }

                                    // The counter is reset here and then incremented below,
                                    // leaving it at 1, so after a redirect a socket error fails at
                                    // once instead of retrying. Each further 302 resets it again.
                                    socketTimeoutRetry = 0;
                                    needRetry = true;
                                }
                            }
                        } else {

                            HttpEntity httpEntity = task.response
                                    .getEntity();

                            // The error body is buffered and logged as UTF-8 whatever its declared
                            // charset.
                            ByteArrayInputStream bis = StreamUtils.toByteArrayStream(httpEntity
                                    .getContent());
                            String errorBody = StreamUtils.readString(bis, "utf-8");
                            Logger.logInfo("HttpClient", "start ******接受 error *******>" + errorBody + "<*******end");

                            if (Logger.enabled) {
                                Header[] headers = task.response.getAllHeaders();
                                if (headers != null) {
                                    for (Header header : headers) {
                                        Logger.logInfo(
                                                "HttpClient",
                                                "Header -- name = "
                                                        + header.getName()
                                                        + " Header -- value = "
                                                        + header.getValue()
                                        );
                                    }
                                }
                            }

                            // 304 is status 5; the client is swapped for a new one and the old
                            // one's connection manager is shut down. Any other non-success code is
                            // status 2.
                            if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                                task.status = 5;
                                // 替换client并关闭旧的连接
                                if (client != null) {
                                    DefaultHttpClient c = client;
                                    client = HttpRequestManager.createHttpClient();
                                    c.getConnectionManager().shutdown();
                                }
                            } else {
                                task.status = 2;
                            }
                        }

                    } catch (NullPointerException e) {
                        // A NullPointerException or SocketException is retryable; status 1 stays
                        // if the retry also fails.
                        task.status = 1;
                        Logger.logError(this.manager, " " + e.getMessage());

                        needRetry = true;
                    } catch (SocketException e) {
                        task.status = 1;
                        needRetry = true;
                        Logger.logError(this.manager, " " + e.getMessage());
                    } catch (SocketTimeoutException e) {
                        // A timeout is status 3 and is not retried.
                        task.status = 3;
                        Logger.logError(this.manager, " " + e.getMessage());

                    } catch (ClientProtocolException e) {
                        // Protocol errors, other I/O errors and any other exception are status 1
                        // and are not retried.
                        task.status = 1;
                        Logger.logError(this.manager, ""
                                + e.getMessage());

                    } catch (IOException e) {
                        task.status = 1;
                        Logger.logError(this.manager, e.getMessage());

                    } catch (Exception e) {
                        task.status = 1;
                        Logger.logError(this.manager, e.getMessage());

                    }

                    Logger.logInfo("ServiceClient", "end!");
                    if (success) {
                        // On success the response goes to a ResponseThread, and the worker returns
                        // to the queue while the body is read there.
                        new ResponseThread(this.manager, task).start();
                    } else if (needRetry) {
                        // 只重试一次
                        if (socketTimeoutRetry > 0) {
                            manager.notifyFailure(task);
                            needRetry = false;
                        } else {
                            ++socketTimeoutRetry;
                        }
                    } else {
                        // Outcomes that are not retried, including a 302 with no usable Location,
                        // are reported here.
                        manager.notifyFailure(task);
                    }
                }
            }
        }
        // Once running turns false, the last client's connections are closed on the way out.
        if (client != null) {
            client.getConnectionManager().shutdown();
            client = null;
        }

    }

}

/*
 * A long-lived worker thread that loops while its ServiceClient is running, taking requests from
 * the shared priority queue and executing each with a freshly built HTTP client. Idle workers
 * sleep on their own monitor for up to TIME_WAITE and can be woken early by wake(), which
 * ServiceClient.enqueue calls. A 200 or 206 reply is handed to a new RequestFinishedTask thread;
 * anything else goes to dispatchFailure. The busy flag tells enqueue which worker to wake.
 */
package com.jd.android.login.net;

import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.jd.android.login.util.StreamUtils;
import com.weltetia.android.lib.base.log.Logger;

final class RequestWorker extends Thread {
    private DefaultHttpClient httpClient;

    final ServiceClient client;

    /**
     * Set by run() itself, so it becomes true only once the thread has actually begun executing.
     */
    boolean started = false;

    /**
     * True while a request is being executed and cleared at the top of each loop pass;
     * ServiceClient.enqueue reads it to pick a worker to wake.
     */
    boolean busy = false;

    RequestWorker(ServiceClient mgr) {
        super();
        this.client = mgr;

    }

    /**
     * Notifies the monitor that run() waits on, cutting an idle wait short.
     */
    final void wake() {
        synchronized (this) {
            this.notify();
        }
    }

    @Override
    public final void run() {
        started = true;

        while (client.running) {
            busy = false;
            RequestTask request = null;
            try {
                // 从请求队列中取出一个请求，等待超时则为空
                request = ServiceClient.nextRequest(client);
            } catch (InterruptedException e) {
                // 线程被中断，
            }

            // 注意 request为空的话，并不代表队列中的所有元素已经被访问过，按照poll的多线程特性，很多任务在线程池处理，所以需要对busy标记进行检查
            if (request == null || request.cancelled) {
                synchronized (this) {
                    try {
                        // Waiting on this object lets wake() resume it; after at most TIME_WAITE
                        // ms the loop polls again.
                        wait(ServiceClient.TIME_WAITE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            } else {
                busy = true;
            }

            // Each request gets a newly built client, so proxy settings follow the network state
            // at the moment the request is taken.
            httpClient = ServiceClient.createHttpClient(request.context);

            // 重定向和网络异常时最多再请求一次
            boolean retry = true;
            int retried = 0;
            // retried counts second chances: a first redirect or socket failure sets retry, bumps
            // retried to 1 and loops; a second one finds retried > 0 and dispatches failure. For
            // example, two SocketExceptions give two attempts, then a failure with code 1.
            while (retry) {
                boolean success;
                try {
                    request.response = httpClient.execute(request.request);
                    final int status = request.response.getStatusLine().getStatusCode();
                    if (status == HttpStatus.SC_OK || status == HttpStatus.SC_PARTIAL_CONTENT) {
                        success = true;
                        retry = false;
                    } else if (status == HttpStatus.SC_MOVED_TEMPORARILY) {
                        success = false;
                        retry = false;
                        Header[] headers = request.response.getHeaders("Location");
                        if (headers != null && headers.length > 0) {
                            String uri = headers[0].getValue();
                            if (!TextUtils.isEmpty(uri)) {
                                // The client does not follow redirects, so a 302 is followed here
                                // by replacing the request with a plain GET to the first Location
                                // header; the new request carries no headers other than the Range
                                // below.
                                request.request = new HttpGet(uri);

                                if (request.startOffset > 0) {
                                    // The resume offset is reapplied on the redirected request as
                                    // an open-ended Range; startOffset 1024 gives "bytes=1024-".
                                    request.request.addHeader("Range", "bytes=" + request.startOffset + "-");
                                }
                                retry = true;
                            }
                        }
                    } else {

                        Logger.debug("ServiceClient","start ******接受 error *******>"+ StreamUtils.decode(StreamUtils.readAll(request.response.getEntity().getContent()),"utf-8")+ "<*******end");
                        // 服务器返回错误
                        if (Logger.debugEnabled) {
                            Header[] headers = request.response.getAllHeaders();
                            if (headers != null) {
                                for (Header header : headers) {
                                    Logger.debug("ServiceClient", "Header -- name = " + header.getName() + " Header -- value = " + header.getValue());
                                }
                            }
                        }
                        // 服务器不可用
                        if (status == HttpStatus.SC_NOT_MODIFIED) {
                            request.errorCode = 5;
                            // On 304 the current client is swapped for a new one and the old one's
                            // connections are shut down.
                            if (httpClient != null) {
                                DefaultHttpClient tmp = httpClient;
                                httpClient = ServiceClient.createHttpClient(request.context);
                                tmp.getConnectionManager().shutdown();
                            }
                        } else {
                            request.errorCode = 2;
                        }
                        success = false;
                        retry = false;
                    }
                } catch (NullPointerException e) {
                    // A null pointer or socket failure is treated as a dropped connection: code 1
                    // and one more attempt.
                    request.errorCode = 1;
                    Logger.error("ServiceClient", e.getMessage(), e);
                    // 网络重新初始化，进行连接
                    success = false;
                    retry = true;
                } catch (SocketException e) {
                    request.errorCode = 1;
                    Logger.error("ServiceClient", e.getMessage(), e);
                    // 网络重新初始化，进行连接
                    success = false;
                    retry = true;
                } catch (SocketTimeoutException exception) {
                    // 服务器超时
                    request.errorCode = 3;
                    Logger.error("ServiceClient", exception.getMessage(), exception);
                    success = false;
                    retry = false;
                } catch (ClientProtocolException e) {
                    // 网络连接错误
                    request.errorCode = 1;
                    Logger.error("ServiceClient", e.getMessage(), e);
                    success = false;
                    retry = false;
                } catch (IOException e) {
                    // 网络连接错误
                    request.errorCode = 1;
                    Logger.error("ServiceClient", e.getMessage(), e);
                    success = false;
                    retry = false;
                } catch (Exception e) {
                    // 网络连接错误
                    request.errorCode = 1;
                    Logger.error("ServiceClient", e.getMessage(), e);
                    success = false;
                    retry = false;
                }

                // A failure with no retry pending, or a second retry, goes to dispatchFailure;
                // continue then re-tests retry, which is now false, ending the inner loop.
                if (!success) {
                    if (retry) {
                        if (retried > 0) {
                            client.dispatchFailure(request);
                            retry = false;
                            continue;
                        }
                        retried++;
                        continue;
                    }
                    client.dispatchFailure(request);
                    continue;
                }
                // Parsing and callback delivery run on a separate thread so this worker can take
                // the next request; retry is already false, so the inner loop ends.
                new RequestFinishedTask(client, request).start();
            }
        }

        // 释放连接
        if (httpClient != null) {
            // Runs once client.running is false, shutting down the client held for the last
            // request.
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
    }
}

/*
 * Dispatches HTTP requests to a fixed pool of eight RequestWorker threads through a shared
 * PriorityBlockingQueue. enqueue checks connectivity, queues the request and wakes an idle worker.
 * Workers pull from the queue with nextRequest, build clients with createHttpClient, and report
 * failures through dispatchFailure, which delivers on a fresh RequestFailedTask thread.
 * getInstance hands out a shared instance and builds a new one when the held one is no longer
 * running.
 */
package com.jd.android.login.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.jd.android.login.util.NetworkType;
import com.jd.android.login.util.NetworkUtil;

/**
 * 网络请求的调度类，由固定数量的工作线程处理请求队列
 */
public final class ServiceClient {

    /**
     * 工作线程数
     */
    private static final int WORKER_THREADS = 8;

    /**
     * 工作线程空闲时的等待时间
     */
    static final long TIME_WAITE = 2000L;

    /**
     * 线程池空闲时的检测间隔
     */
    private static final long TIME_OUT = 100L;

    /**
     * 下载等待连接超时时间
     */
    private static final int TIME_CNNECT = 15 * 1000;

    /**
     * 下载读取数据超时时间
     */
    private static final int TIME_SOCKET = 30 * 1000;

    /**
     * 请求队列的初始容量
     */
    private static final int QUEUE_SIZE = 20;

    /**
     * 请求队列，按照权重进行存放
     */
    PriorityBlockingQueue<RequestTask> queue;

    private static ServiceClient instance;

    /**
     * 用户初始化设置的一个线程池来处理队列中的请求
     */
    private RequestWorker[] workers;

    /**
     * 获取下载组件实例
     *
     * @return 下载组件实例
     */
    public static synchronized ServiceClient getInstance() {
        if (instance == null) {
            instance = new ServiceClient();
        } else if (!instance.isRunning()) {
            instance = new ServiceClient();
        }
        return instance;
    }

    /**
     * Each construction starts eight new worker threads, whether it is reached through getInstance
     * or called directly.
     */
    public ServiceClient() {
        running = true;
        workers = new RequestWorker[WORKER_THREADS];

        // A RequestTask built with (0, null) serves as the queue's comparator, so its compare
        // method decides which request is taken first; 20 is only the initial capacity, and the
        // queue grows as needed.
        queue = new PriorityBlockingQueue<RequestTask>(QUEUE_SIZE, new RequestTask(0, null));
        for (int i = 0; i < WORKER_THREADS; i++) {
            workers[i] = new RequestWorker(this);
            workers[i].start();
        }

    }

    /**
     * 查看进程是是否有效
     *
     * @return true:有效,false:无效的
     */
    private synchronized boolean isRunning() {
        return running;
    }

    /**
     * Read by each worker's loop condition; set true in the constructor.
     */
    boolean running;

    /**
     * 初始化一个httpClient
     */
    static DefaultHttpClient createHttpClient(Context context) {

        // Builds a client with a 15 s connect timeout, a 30 s read timeout, an 8 KB socket buffer
        // and no stale-connection check; automatic redirects are off, and RequestWorker follows
        // 302 itself.
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, TIME_CNNECT);
        HttpConnectionParams.setSoTimeout(httpParams, TIME_SOCKET);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8 * 1024);
        HttpClientParams.setRedirecting(httpParams, false);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(
                new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The thread-safe connection manager serves plain http on port 80 and https on 443 through
        // the default SSL socket factory.
        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager, httpParams);

        // 使用代理
        if (NetworkUtil.isNetworkAvailable(context)) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkType networkType = null;
            if (connectivity != null) {
                NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Mobile is checked before Wi-Fi, so a device with both connected or connecting is
                // treated as mobile.
                if (mobileInfo != null && (mobileInfo.getState() == NetworkInfo.State.CONNECTED
                        || mobileInfo.getState() == NetworkInfo.State.CONNECTING)) {
                    networkType = NetworkType.MOBILE;
                } else if (wifiInfo != null && (wifiInfo.getState() == NetworkInfo.State.CONNECTED
                        || wifiInfo.getState() == NetworkInfo.State.CONNECTING)) {
                    networkType = NetworkType.WIFI;
                }
            }
            if (networkType == NetworkType.MOBILE) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    String apn = networkInfo.getExtraInfo();
                    // A proxy is set only on mobile when the active network's extra info contains
                    // "wap", and only if the system reports a default proxy host and a port other
                    // than -1.
                    if (!TextUtils.isEmpty(apn) && (apn.toLowerCase().contains("wap"))) {
                        String host = Proxy.getDefaultHost();
                        int port = Proxy.getDefaultPort();
                        if (!TextUtils.isEmpty(host) && port != -1) {
                            HttpHost proxy = new HttpHost(host, port);
                            httpClient.getParams().setParameter(
                                    ConnRoutePNames.DEFAULT_PROXY, proxy);
                        }
                    }
                }
            }
        }

        return httpClient;
    }

    static RequestTask nextRequest(ServiceClient mgr) throws InterruptedException {
        // Waits at most TIME_OUT (100 ms) and returns null if nothing arrives, so a worker can
        // recheck running.
        return mgr.queue.poll(TIME_OUT, TimeUnit.MILLISECONDS);
    }

    /**
     * 加入请求队列
     */
    public final void enqueue(RequestTask request) {
        synchronized (this) {
            // With no network the callback runs at once on the caller's thread with code 1; the
            // request is never queued and cancelled is left untouched.
            if (!NetworkUtil.isNetworkAvailable(request.context)) {
                request.errorCode = 1;
                if (request.callback != null) {
                    request.callback.deliver(request);
                }
            } else {
                queue.offer(request);

                try {
                    // Scans workers in order and wakes (or starts, if its run has not begun) only
                    // the first one not marked busy; if all are busy none is woken, and the
                    // request waits for a worker's next poll. Any exception from the scan is
                    // swallowed.
                    for (int i = 0; i < workers.length; i++) {
                        synchronized (this) {
                            final RequestWorker worker = workers[i];
                            if (!worker.busy) {
                                if (!worker.started) {
                                    worker.start();
                                } else {
                                    worker.wake();
                                }
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

    }


    public final void dispatchFailure(RequestTask request) {
        // Each failure is delivered on its own new RequestFailedTask thread, so the caller returns
        // immediately.
        final RequestFailedTask failed = new RequestFailedTask(this, request);
        failed.start();
    }

}

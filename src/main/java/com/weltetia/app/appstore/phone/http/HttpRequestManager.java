/*
 * Owns a shared priority queue of pending HTTP requests and eight worker threads that drain it.
 * Callers take the singleton and build a ranged GET with createRequest; the request is queued, or
 * failed at once when there is no network. Workers execute each request with a fresh client from
 * createHttpClient, then pass results to ResponseThread or failures to notifyFailure, which runs
 * FailureThread. The running flag is read by the workers' loop and by getInstance to decide
 * whether the singleton must be rebuilt.
 */
package com.weltetia.app.appstore.phone.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.NetworkType;

import java.util.concurrent.PriorityBlockingQueue;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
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

/**
 * 资源请求管理类
 */
public final class HttpRequestManager {

    /**
     * Guarded by the class lock in getInstance.
     */
    private static HttpRequestManager instance;

    //请求队列
    PriorityBlockingQueue<PendingRequest> queue;

    /**
     * Fixed pool of eight; every worker is started in the constructor and polls the queue on its
     * own.
     */
    private WorkerThread[] workers;

    /**
     * Read unsynchronized by each WorkerThread loop. Once it is false, workers finish their
     * current request, shut down their client and exit.
     */
    boolean running = true;

    /**
     * The queue is assigned before any worker starts, because a started worker polls it
     * immediately.
     */
    public HttpRequestManager() {

        workers = new WorkerThread[8];
        // The throwaway PendingRequest serves only as the queue's comparator, which decides which
        // pending request a worker polls first. 20 is just an initial capacity; the queue grows
        // without bound.
        queue = new PriorityBlockingQueue<PendingRequest>(20, new PendingRequest(0, null));
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new WorkerThread(this);
            workers[i].start();
        }
    }

    /**
     * 获取同步资源请求对象
     */
    public synchronized static HttpRequestManager getInstance() {

        // A stopped instance is replaced, which builds a new queue and eight new workers; requests
        // still in the old queue stay there.
        if (instance == null || !instance.isRunning())
            instance = new HttpRequestManager();
        return instance;
    }

    //构造具有超时功能的client
    static DefaultHttpClient createHttpClient() {
    	
        // Builds a new client on every call, with a thread-safe connection manager, 15 s connect
        // and 30 s read timeouts, an 8 KB socket buffer and automatic redirects off, so a 302
        // reaches WorkerThread, which follows it itself.
        HttpParams httpParams = new BasicHttpParams();
        // Skips the stale-connection probe before a pooled connection is reused.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
        HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8 * 1024);
        HttpClientParams.setRedirecting(httpParams, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
        ClientConnectionManager connectionManager = 
        	new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        
        DefaultHttpClient client = new DefaultHttpClient(connectionManager, httpParams);
        
        boolean isProxy = false;

        Context context = LeApplication.getAppContext();
        // Proxy detection runs only when updateNetworkType reports a usable network; otherwise the
        // client is returned without a proxy.
        if(NetworkHelper.updateNetworkType(context)) {
	        NetworkType networkType = null;
	
	        ConnectivityManager connectivityManager = 
	        	(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	
	        //获取GPRS网络信息
	        if (connectivityManager != null) {
	            NetworkInfo mobileNetInfo = connectivityManager
	                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	
	            //获取wifi网络信息
	            NetworkInfo wifiNetInfo = connectivityManager
	                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	
	            // Mobile is tested first, so when both radios are connected or connecting the type
	            // is MOBILE and the APN check below still runs.
	            if (mobileNetInfo != null
	                    && (mobileNetInfo.getState() == NetworkInfo.State.CONNECTED
	                    || mobileNetInfo.getState() == NetworkInfo.State.CONNECTING)) {
	                networkType = NetworkType.MOBILE;
	            } else if (wifiNetInfo != null
	                    && (wifiNetInfo.getState() == NetworkInfo.State.CONNECTED
	                    || wifiNetInfo.getState() == NetworkInfo.State.CONNECTING)) {
	                networkType = NetworkType.WIFI;
	            }
	        }
        
	        if (networkType == NetworkType.MOBILE) {
	            ConnectivityManager cm = (ConnectivityManager) context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	            // The APN name comes from the active network's extra info. A name such as "abcwap"
	            // or "ABCWAP" lowercases to contain "wap" and turns the proxy on, while "abcnet"
	            // does not.
	            NetworkInfo info = cm.getActiveNetworkInfo();
	           
	            if (info != null) {
	                String apnName = info.getExtraInfo();
	
	                if (!TextUtils.isEmpty(apnName)
	                        && apnName.toLowerCase().contains("wap"))
	                    isProxy = true;
	            }
	           
	        } 
        }

        if (isProxy) {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();

            // An empty default host or a port of -1 means no system proxy is set, and the client
            // connects directly.
            if (!TextUtils.isEmpty(host) && port != -1) {
                HttpHost proxy = new HttpHost(host, port);
                client.getParams()
                        .setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        } 

        return client;
    }

    private synchronized boolean isRunning() {
        return running;
    }

    /**
     * 将请求加入队列
     */
    public final void enqueue(PendingRequest request) {
        // With no network the request never enters the queue: its status becomes 1 and the
        // callback runs right away on the caller's thread, before enqueue returns.
        synchronized (this) {
            Context context = LeApplication.getAppContext();
            if (!NetworkHelper.updateNetworkType(context)) {
                request.status = 1;

                request.callback.onResponse(request);

            } else {
                // After queuing, only the first idle worker is started or notified; the break
                // limits this to one per request. Other workers still pick requests up on their
                // next poll, so a missed wake only adds delay of up to their two-second wait.
                queue.offer(request);
                try {
                    for (int i = 0; i < workers.length; i++) {
                        synchronized (this) {
                            WorkerThread p = workers[i];
                            if (!p.busy) {
                                if (!p.started)
                                    p.start();
                                else
                                    p.wake();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 通知请求失败
     */
    public final void notifyFailure(PendingRequest request) {

        // Failure delivery runs on a new thread, so the calling worker or response thread is not
        // held up by the callback.
        final Thread failureThread = new FailureThread(this, request);
        failureThread.start();
    }

    /**
     * Builds and queues a GET for url and returns the queued request, or null if building it
     * throws, e.g. when HttpGet rejects a malformed URL.
     */
    public final PendingRequest createRequest(ProgressListener listener,
                                        String url, long startOffset, Object tag) {

        PendingRequest pending = null;
        HttpUriRequest request = null;
        try {
            request = new HttpGet(url);
            Logger.logInfo("HttpClient", "downloadSize = " + startOffset);
            request.addHeader("User-Agent", "Android");
            request.addHeader("Connection", "Keep-Alive");
			// A positive offset resumes a partial download: a startOffset of 1024 sends "Range:
			// bytes=1024-", asking for every byte from 1024 on, while 0 requests the whole
			// resource.
			if(startOffset > 0) {
				request.addHeader("Range", "bytes=" + startOffset + "-");
			}	
            // Built with 500, the value that ResponseThread's switch treats as a file download.
            // That branch casts tag to a String path and the callback to ProgressListener.
            pending = new PendingRequest(500, request, 500);
            pending.startOffset = startOffset;
            pending.tag = tag;
            pending.setCallback(listener);
            
            // Enqueuing happens inside the try, so when the device is offline the listener has
            // already been called with status 1 by the time the request is returned.
            enqueue(pending);
        } catch (Exception e) {
            e.printStackTrace();
            pending = null;
        }

        return pending;

    }
}

/*
 * Runs on its own thread for a failed request: it maps the request's errorCode to a user-facing
 * message, releases any response body, and delivers the request to its callback.
 */
package com.jd.android.login.net;

import java.io.IOException;

import com.weltetia.android.lib.base.log.Logger;

final class RequestFailedTask extends Thread {

    final ServiceClient client;

    private final RequestTask request;

    RequestFailedTask(ServiceClient client, RequestTask request) {
        super();
        this.client = client;
        this.request = request;

    }

    @Override
    public final void run() {
        Logger.debug("ServiceClient", "onRequestFailed");
        // Code 1 (connection failure), codes 2 and 3 (server unavailable or timeout) and code 5
        // (304) each get a message; any other code keeps its existing message.
        if (request.errorCode == 1) {// 网络连接失败
            request.message = "网络连接失败，请稍后重试";
        } else if (request.errorCode == 2) { // 服务器错误
            request.message = "服务器暂时不可用，请稍后重试";
        } else if (request.errorCode == 3) { // 服务器超时
            request.message = "服务器暂时不可用，请稍后重试";
        } else if (request.errorCode == 5) { // 304
            request.message = "没有新数据";
        }

        try {
            if (request != null && request.response != null && request.response.getEntity() != null) {
                request.response.getEntity().consumeContent();
            }
        } catch (IOException e) {
        }

        if (request.callback != null && !request.cancelled) {
            // Marking the request cancelled before delivery makes later delivery checks on it skip
            // the callback.
            request.cancelled = true;
            request.callback.deliver(request);
        }
    }
}

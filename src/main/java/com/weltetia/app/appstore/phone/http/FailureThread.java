/*
 * Reports a failed request on its own thread. It maps the numeric status to a user-facing message,
 * aborts the HTTP request and drains any response entity, then invokes the callback at most once.
 */
package com.weltetia.app.appstore.phone.http;

import com.weltetia.app.appstore.phone.support.Logger;

import java.io.IOException;

final class FailureThread extends Thread
{
  final HttpRequestManager manager;
  private final PendingRequest request;

  FailureThread(HttpRequestManager manager, PendingRequest request)
  {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public final void run()
  {
	Logger.logInfo("HttpClient", "onRequestFailed");

	// Status 1 reads "network connection failed", 2 and 3 read "server temporarily unavailable",
	// and 5 reads "no new data"; any other value leaves statusMessage untouched.
	if (request.status == 1)
		request.statusMessage = "网络连接失败，请稍后重试";
	else if (request.status == 2)
		request.statusMessage = "服务器暂时不可用，请稍后重试";
	else if (request.status == 3)
		request.statusMessage = "服务器暂时不可用，请稍后重试";
	else if (request.status == 5)
		request.statusMessage = "没有新数据";

    try {
      if ((this.request != null) && (this.request.request != null))
        this.request.request.abort();
      if ((this.request != null) && (this.request.response != null) && (this.request.response.getEntity() != null))
        this.request.response.getEntity().consumeContent();
    } catch (IOException e) {
    }
    // Setting cancelled before calling back makes any later delivery for the same request a no-op,
    // whether from here or from ResponseThread.
    if ((this.request.callback != null) && (!this.request.cancelled)) {
      this.request.cancelled = true;
      this.request.callback.onResponse(this.request);
    }
  }
}

/*
 * Receives the outcome of an event log upload: a successful result is ignored, and an error resets
 * StatsManager's state through its static reset.
 */
package com.a.a.logreport;

import com.app.callback.LogCallback;
import com.app.analytics.stats.StatsManager;

/**
 * 事件日志发送 回调
 *
 */
final class EventSendCallback implements LogCallback
{
	final EventLogSender owner;
	
	EventSendCallback(EventLogSender owner)
	{
		this.owner = owner;
		
	}

	@Override
	public void onEvent(String result)
	{
		
	
	}

	@Override
	public void onError(String url)
	{
		StatsManager.getInstance();
		StatsManager.reset();
	
	}
	

}

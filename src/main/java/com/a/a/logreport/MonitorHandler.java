/*
 * Runs on the monitor thread's Looper and turns status messages sent by MonitorTask into a delayed
 * repost of a fresh MonitorTask. Monitoring then resumes after a pause chosen by the message type.
 */
package com.a.a.logreport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.a.a.device.Logger;
import com.app.analytics.settings.AgentSettings;

/**
 * monitorThread交互handler-- Handler
 *
 */

public final class MonitorHandler extends Handler
{
	final LogDatabaseMonitor monitor;
	public static final int MSG_WHAT_LOOP_WALKING = 1;
	public static final int MSG_WHAT_TIME_OUT = 3;
	public static final int MSG_WHAT_NETWORK_ERROR = 2;
	
	public MonitorHandler(LogDatabaseMonitor monitor, Looper looper)
	{
		super(looper);
		this.monitor = monitor;
		Logger.debug(LogDatabaseMonitor.TAG, "MonitorThreadHandler() --->");
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case MSG_WHAT_LOOP_WALKING:
				// 使线程开始执行监测任务,run
				LogDatabaseMonitor.handler.postDelayed(new MonitorTask(monitor, monitor.context), 30*60*1000);
				break;
			case MSG_WHAT_TIME_OUT:
				// 使线程开始执行监测任务,run
				LogDatabaseMonitor.handler.postDelayed(new MonitorTask(monitor, monitor.context), AgentSettings.monitorInterval);
				break;
			case MSG_WHAT_NETWORK_ERROR:// 网络异常，10分钟后重新执行监测任务
				// 10*60*1000 = 600,000 ms, ten minutes.
				LogDatabaseMonitor.handler.postDelayed(new MonitorTask(monitor, monitor.context), 10*60*1000);
				break;
			// Any other what value schedules nothing, so monitoring stops until startMonitoring is
			// called again.
			default:
				break;
		}
	}
}

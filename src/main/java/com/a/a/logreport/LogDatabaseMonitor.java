/*
 * Owns one background HandlerThread and the static MonitorHandler bound to its Looper; both are
 * set up when the class initializes its single instance. startMonitoring stores the context and
 * posts a MonitorTask to that handler, so the task runs on the background thread instead of the
 * caller's.
 */
package com.a.a.logreport;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

/**
 * 自动异常信息 监测日志数据库
 * monitor交互 handler
 *
 */

public class LogDatabaseMonitor
{

	static final String TAG = LogDatabaseMonitor.class.getName();
	static MonitorHandler handler;
	Context context;
	private static HandlerThread monitorThread;

	static
	{
		monitorThread = new HandlerThread("LogDatabaseMonitor");
	}

	/**
	 * Declared after the static block, so the thread already exists when this constructor runs
	 * during class initialization.
	 */
	public static LogDatabaseMonitor instance = new LogDatabaseMonitor();
	
	LogDatabaseMonitor()
	{
		Log.d(TAG, "LogDatabaseMonitor() --->");
		
		if (!monitorThread.isAlive())
		{
			monitorThread.start();
		}
		else
		{
			monitorThread.run();
		}
	    
		// getLooper waits until the started thread has prepared its Looper.
		handler = new MonitorHandler(this, monitorThread.getLooper());
	}
	
	public static LogDatabaseMonitor getInstance()
	{
		Log.d(TAG, "getMonitor() --->");
		return instance;
	}
	
	/**
	 * 为唯一监控线程发送消息
	 * 使线程开始执行监测任务;触发MonitorTask.run()
	 * @param context
	 */
	public final void startMonitoring(Context context)
	{
		this.context = context;
		handler.post(new MonitorTask(this, context));
	}
}

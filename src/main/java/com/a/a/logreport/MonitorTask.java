/*
 * Polls the local event and exception log databases on the monitor thread, sleeping
 * AgentSettings.monitorInterval before each pass. Any rows found are handed to EventReporter and
 * CrashReporter. The first pass, marked by loadStage -1, returns at once unless both databases
 * exist, then sets loadStage to 0; later passes check the network first. A pass that completes
 * sends MonitorHandler a status message so that a new task is scheduled. Exceptions are logged and
 * the loop is re-entered.
 */
package com.a.a.logreport;

import android.content.Context;
import android.os.Message;

import com.app.analytics.callback.LogUploader;
import com.app.crash.CrashReporter;
import com.app.analytics.db.EventLogDao;
import com.app.analytics.db.ExceptionLogDao;
import com.a.a.device.Logger;
import com.app.event.EventReporter;
import com.app.analytics.settings.AgentSettings;

import org.json.JSONArray;

/**
 * 在引用端 handler.post(runnable)时执行该对象实例；<br> 
 * 因为需要多次使用，所以这里抽取出来单独写一个类
 * 
 *
 */
public final class MonitorTask implements Runnable {
	final LogDatabaseMonitor monitor;
	private int lastId;

	/**
	 * Every new MonitorTask starts at -1, so each task the handler reposts repeats the first-pass
	 * database checks.
	 */
	private int loadStage;
	// Initializer
	{  
		  this.buffer = new byte[0];
		  this.lastId = -1;
		  this.loadStage = -1;
	}  

	public MonitorTask(LogDatabaseMonitor monitor, Context context) {
		this.monitor = monitor;
		Logger.debug(LogDatabaseMonitor.TAG, "MonitorThread() --->");
		// Writes the context into the shared monitor, replacing the one startMonitoring stored.
		monitor.context = context;
	}

	private byte[] buffer;
	
	@Override
	public final void run()
	{
		JSONArray ja ;
		JSONArray jsa ;
		// 出现异常时重新进入监控循环
		while (true) {
			// The outer loop restarts monitoring after any exception caught below, keeping
			// loadStage unchanged.
			try {

				// Leaves only when AgentSettings.monitorStopped is set, after which monitorRunning
				// is cleared.
				while (!AgentSettings.monitorStopped) {
					try {
						// The sleep comes before every pass, including the first. An interrupt is
						// printed and the pass goes on.
						Thread.sleep(AgentSettings.monitorInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (loadStage == -1) {// 第一次;
						Logger.debug(LogDatabaseMonitor.TAG, "第一次进入数据监控模块...");
						// (1)判断当前event日志数据库是否存在
						if (EventLogDao.getDatabase(monitor.context) != null) {

							ja = EventLogDao.queryLogs(monitor.context);						
							if (ja != null && ja.length() != 0) {
								// 第一次发
								EventReporter.getInstance();
								EventReporter.postEventLogs(
										monitor.context, ja);
								}

							// (2)判断当前异常日志数据库是否存在
							if (ExceptionLogDao.getDatabase(monitor.context) != null) {
								jsa = ExceptionLogDao.queryLogs(monitor.context);
								
									if (jsa != null && jsa.length() != 0) {

										CrashReporter.getInstance().submitCrashLogs(
												monitor.context, jsa);
									}
									// With both databases present, continue skips the network
									// check for this pass and starts the next one after another
									// sleep.
									loadStage = 0;
									continue;
							}
						}
						// Reached when either database is missing; this run then ends without
						// queuing another task.
						return;
					}
					// A status of 0 from either LogUploader check counts as offline. The task asks
					// the handler, after 1 s, to retry in ten minutes, and returns.
					if (loadStage != -1 && (LogUploader.getNetworkStatus() == 0 || LogUploader.getConnectionStatus() == 0)) {
						Logger.info(LogDatabaseMonitor.TAG, "网络异常，停止监控...");
						Message msg = new Message();
						msg.what = MonitorHandler.MSG_WHAT_NETWORK_ERROR;
						LogDatabaseMonitor.handler.sendMessageDelayed(msg, 1000);
						return;
					}
					ja = EventLogDao.queryLogs(monitor.context);

					if (ja != null && ja.length() != 0) {
						// 第二次发,
						EventReporter.getInstance();
						EventReporter.postEventLogs(monitor.context,
								ja);

					} else {
						Logger.debug(LogDatabaseMonitor.TAG, "没有监控到event数据...");
					}
					jsa = ExceptionLogDao.queryLogs(monitor.context);
					if (jsa != null && jsa.length() != 0) {
						CrashReporter.getInstance().submitCrashLogs(monitor.context,
								jsa);
					} else {
						Logger.debug(LogDatabaseMonitor.TAG, "没有监控到crash数据...");
					}
					// Both tables are queried again after posting. If both results are non-null,
					// MSG_WHAT_TIME_OUT is sent after 1 s and the handler schedules the next task
					// after monitorInterval.
					ja = EventLogDao.queryLogs(monitor.context);
					jsa = ExceptionLogDao.queryLogs(monitor.context);
					if ((ja != null || ja.length() == 0)
							&& (jsa != null || jsa.length() != 0)
							&& (ja != null || ja.length() == 0)) {
						// 通过handler延时重新执行监测任务，结束本次任务
						Message msg = new Message();
						msg.what = MonitorHandler.MSG_WHAT_TIME_OUT;
						LogDatabaseMonitor.handler.sendMessageDelayed(msg, 1000);
						return;
					}

				}// while
				// Cleared only on the stop path, not when a status message ends the run.
				AgentSettings.monitorRunning = false;
				return;
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
  
}

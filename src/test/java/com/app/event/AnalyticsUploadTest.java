/*
 * Robolectric tests of the analytics path: an event or an uncaught crash is written to a local log
 * table, a MonitorTask or EventSendTask sends the rows to the LogServer, and a row leaves the
 * table only once the server has it. Sends run in the background, so the tests poll for both
 * conditions together. The monitor interval and LogServer.down are static and shared, so they are
 * set before each test and put back after it.
 */
package com.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.a.a.logreport.LogDatabaseMonitor;
import com.a.a.logreport.MonitorTask;
import com.analytics.core.Analytics;
import com.app.analytics.db.EventLogDao;
import com.app.analytics.db.ExceptionLogDao;
import com.app.analytics.settings.AgentSettings;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.stub.server.LogServer;
import com.weltetia.app.appstore.phone.StoreTestRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StoreTestRunner.class)
public class AnalyticsUploadTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void quickMonitor() {
		// A 200 ms monitor interval lets an upload cycle run within the test's polling time
		// instead of waiting a minute.
		AgentSettings.monitorInterval = 200;
	}

	@After
	public void usualMonitor() {
		AgentSettings.monitorInterval = 60 * 1000;
		// Brings the server back in case a test failed while it was still marked down.
		LogServer.down = false;
	}

	static boolean arrived(String path, String text) {
		return LogServer.received(path).toString().contains(text);
	}

	/**
	 * Returns the last row whose JSON contains the text, or null; callers call toString on the
	 * result, so a missing row fails the test with NullPointerException.
	 */
	static JSONObject last(JSONArray logs, String text) throws Exception {
		JSONObject found = null;
		for (int i = 0; i < logs.length(); i++) {
			found = logs.getJSONObject(i).toString().contains(text) ? logs.getJSONObject(i) : found;
		}
		return found;
	}

	@Test
	public void recommendTabRecordsEventThatTheMonitorUploads() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		String event = last(EventLogDao.queryLogs(app), "sy_tj_pv").toString();
		new MonitorTask(LogDatabaseMonitor.getInstance(), app).run();
		// Both halves are needed: the server has the row, and the row has also been removed from
		// the local table.
		Poll.until(() -> arrived(LogServer.EVENTS, event) && !EventLogDao.queryLogs(app).toString().contains(event));
	}

	@Test
	public void uncaughtExceptionIsRecordedHandedOnAndUploaded() throws Exception {
		final Throwable[] handedOn = new Throwable[1];
		final String marker = "崩溃" + System.nanoTime();
		// Installed before Analytics.register so the analytics handler has a previous handler to
		// pass the crash on to; the array records what reached it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		Analytics.register(app);
		Thread crash = new Thread(() -> {
			throw new IllegalStateException(marker);
		});
		crash.start();
		// join waits until the crash has gone through both handlers before the check below.
		crash.join();
		Thread.setDefaultUncaughtExceptionHandler(null);
		Analytics.register(app);
		// Proves that the analytics handler passed the original exception on rather than
		// swallowing it.
		assertEquals(marker, handedOn[0].getMessage());
		new MonitorTask(LogDatabaseMonitor.getInstance(), app).run();
		Poll.until(() -> arrived(LogServer.EXCEPTIONS, marker) && !ExceptionLogDao.queryLogs(app).toString().contains(marker));
	}

	@Test
	public void failedUploadKeepsTheRowsForTheNextCycle() throws Exception {
		LogServer.down = true;
		Analytics.onEvent(app, "sy_fl_pv");
		String event = last(EventLogDao.queryLogs(app), "sy_fl_pv").toString();
		// With the server down the send fails, and the row must still be there for the next cycle.
		new EventSendTask(app, EventLogDao.queryLogs(app)).run();
		assertTrue(EventLogDao.queryLogs(app).toString().contains(event));
		LogServer.down = false;
		new EventSendTask(app, EventLogDao.queryLogs(app)).run();
		// The second send succeeds, so the same row is now gone locally and present on the server.
		assertFalse(EventLogDao.queryLogs(app).toString().contains(event));
		assertTrue(arrived(LogServer.EVENTS, event));
	}
}

/*
 * Checks the work the app starts on launch: the test waits for the server's recorded CPA push to
 * change, then reads the union id and the device data nested in it. The push is read by reflection
 * on StoreApi.lastCpaPush and compared as text.
 */
package com.weltetia.app.appstore.phone.support;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.stub.server.StoreApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StoreTestRunner.class)
public class CpaTokenRequesterTest {

	/** The server's last accepted push as JSON text (read reflectively: its gson type lives outside the sandbox). */
	static String lastPush() {
		try {
			// String.valueOf turns a missing push into the text null, so the comparison in the
			// poll also works before any push has arrived.
			return String.valueOf(StoreApi.class.getMethod("lastCpaPush").invoke(null));
		} catch (ReflectiveOperationException e) {
			// Wrapping the checked exception lets lastPush go without a throws clause, so it can
			// be called inside the poll's lambda.
			throw new AssertionError(e);
		}
	}

	@Test
	public void atStartTheTokenIsFetchedAndTheDeviceDataPushed() throws Exception {
		// Taken before the poll so that only a push newer than this one ends the wait.
		final String before = lastPush();
		// LeApplication.onCreate posted BackgroundInitTask; assets/cpa.properties has doSwitchCPA=true
		Poll.until(() -> !lastPush().equals(before));
		JSONObject push = new JSONObject(lastPush());
		assertEquals("10001", push.getString("unionId"));
		// info arrives as a JSON string inside the push, so it is parsed a second time.
		JSONObject info = new JSONObject(push.getString("info"));
		assertEquals("10001", info.getString("unionId"));
		assertEquals("0", info.getString("subunionId"));
		// phoneModel must be the Build.MODEL that Robolectric reports.
		assertEquals(Build.MODEL, info.getString("phoneModel"));
	}
}

/*
 * Sends requests through ApiRequests to the test server and checks what comes back to a
 * DownloadCallback. Each test hands a fresh Reply to the request, then lets Poll.until run the
 * main looper until onFinish has filled ok, body and tag. The assertions read those fields
 * afterwards, so they must follow the poll. Successful bodies are parsed with Gson into the app's
 * entity classes, and one entity is also written to a Parcel and read back.
 */
package com.weltetia.app.appstore.phone.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.entity.TopicDetailResponse;
import com.weltetia.app.appstore.phone.support.DisplayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StoreTestRunner.class)
public class ApiRequestsTest {

	/**
	 * Records only the onFinish call; onStart and onCancel do nothing, so a request that never
	 * finishes leaves ok null and the poll fails after its 20 s timeout.
	 */
	static final class Reply implements DownloadCallback {
		/**
		 * Boxed so that null means no reply yet, which is what every test polls on; a plain
		 * boolean could not tell a pending request from a failed one.
		 */
		Boolean ok;
		String body, tag;

		public void onStart(String tag) {
		}

		public void onCancel(String tag) {
		}

		public void onFinish(boolean ok, String body, String tag) {
			this.body = body;
			this.tag = tag;
			this.ok = ok;
		}
	}

	@Test
	public void searchParsesIntoAppEntities() throws Exception {
		final Reply reply = new Reply();
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", "手电筒");
		params.put("pageNum", "1");
		params.put("pageCount", "20");
		// The tag passed here must come back unchanged in onFinish.
		ApiRequests.sendRequest(reply, ApiEndpoint.SEARCH, params, "search");
		Poll.until(() -> reply.ok != null);
		// The body is the assertion message, so a failed request shows what the server returned.
		assertTrue(reply.body, reply.ok);
		assertEquals("search", reply.tag);
		TopicDetailResponse list = new Gson().fromJson(reply.body, TopicDetailResponse.class);
		assertEquals("0", list.code);
		assertEquals(1, list.apps.size());
		assertEquals("com.example.flashlight", list.apps.get(0).pkgName);
		assertEquals(12, list.apps.get(0).appVersionCode);
	}

	@Test
	public void actionTheServerLacksReportsFailure() throws Exception {
		final Reply reply = new Reply();
		// No params and a null tag; the expected outcome is ok false with the fixed failure text
		// as body, not an exception.
		ApiRequests.sendRequest(reply, ApiEndpoint.HOME, new HashMap<String, String>(), null);
		Poll.until(() -> reply.ok != null);
		assertFalse(reply.ok);
		assertEquals("加载失败！", reply.body);
	}

	@Test
	public void appDetailsParseIntoAnAppEntityThatKeepsItsPackageThroughAParcel() throws Exception {
		final Reply reply = new Reply();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", "104");
		ApiRequests.sendRequest(reply, ApiEndpoint.APP_DETAILS, params, null);
		Poll.until(() -> reply.ok != null);
		assertTrue(reply.body, reply.ok);
		// The entity sits under the reply's data key, so only that object is turned back into text
		// for Gson.
		AppEntity app = new Gson().fromJson(new JSONObject(reply.body).getJSONObject("data").toString(), AppEntity.class);
		Parcel parcel = Parcel.obtain();
		app.writeToParcel(parcel, 0);
		// Rewinds the parcel; without it createFromParcel would start reading after the last
		// written byte.
		parcel.setDataPosition(0);
		AppEntity copy = AppEntity.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals("com.example.filemanager", copy.pkgName);
		assertEquals(1, copy.ynState);
		assertEquals("文件管理器", copy.appName);
		assertEquals(302, copy.appVersionCode);
	}

	@Test
	public void adListSendsTheScreenAsWidthTimesHeight() throws Exception {
		// Density 1.5 is set too, to show that the size sent is in raw pixels: 480 by 800 must
		// come out as 480*800, not as 320*533 from dividing by the density.
		DisplayInfo.setScreenDensity(1.5f);
		DisplayInfo.setScreenWidth(480);
		DisplayInfo.setScreenHeight(800);
		final Reply reply = new Reply();
		HttpRequestTask task = ApiRequests.requestAdList(reply, 1, null);
		Poll.until(() -> reply.ok != null);
		assertTrue(reply.body, reply.ok);
		// The returned task keeps the params it sent, so they can be checked after the reply.
		assertEquals("480*800", task.params.get("screenSize"));
	}
}

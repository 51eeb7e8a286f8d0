/*
 * Robolectric tests of the push-message centre: messages arrive as broadcasts, are stored once in
 * CloudMsgStore, shown as a notification and listed newest first in CloudMsgActivity. Deleting and
 * clearing ask for confirmation through a dialog unless CloudMsgManager.confirmCallback is set,
 * and the tests confirm by pressing the dialog's positive button. Further tests cover the settings
 * switch that subscribes and stops, the warning when the push id is missing, saving and
 * broadcasting the UUID, and purging old entries from RequestCache. The store is a singleton, so
 * counts depend on what each test put in.
 */
package com.jd.app.lib.cloudmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.app.lib.cloudmsg.model.MsgInfo;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.act.SettingsActivity;
import com.weltetia.cloud.msg.MsgSubscriber;
import com.weltetia.cloud.msg.model.RequestKey;
import com.weltetia.cloud.msg.support.AppUtils;
import com.weltetia.cloud.msg.support.PrefUtils;
import com.weltetia.cloud.msg.support.RequestCache;
import com.weltetia.cloud.msg.support.UuidStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class CloudMsgTest {
	final Application app = RuntimeEnvironment.getApplication();

	void push(String title) {
		// Sent to this app's package only, with a JSON payload whose Title is the given text and
		// whose Content is the same text with an exclamation mark added.
		app.sendBroadcast(new Intent("com.jd.app.lib.cloud.msg").setPackage(app.getPackageName())
				.putExtra("com.jd.msg", "{\"Title\":\"" + title + "\",\"Content\":\"" + title + "!\"}"));
		// Broadcasts are delivered on the main looper, so it must run before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsSwitchSubscribesAndStops() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox push = (CheckBox) settings.findViewById(com.weltetia.app.appstore.phone.R.id.state_msg_push)
				.findViewById(com.weltetia.app.appstore.phone.R.id.checkbox);
		// Checking the box subscribes, which stores the push action in the preferences.
		push.setChecked(true);
		assertEquals("com.jd.app.lib.cloud.msg", PrefUtils.getString(app, MsgSubscriber.KEY_ACTION, null));
		push.setChecked(false);
		// Unchecking removes the stored action, and the last broadcast sent is the stop request.
		assertNull(PrefUtils.getString(app, MsgSubscriber.KEY_ACTION, null));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.jd.app.lib.cloudmsg.STOP", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void pushedMessageIsStoredOnceAndNotifiedAlsoWhileCentreIsOpen() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		push("早上好");
		// One push gives exactly one stored message.
		assertEquals(1, CloudMsgStore.getInstance().getCount());
		assertEquals("早上好", shadowOf(shadowOf(notifications).getNotification(CloudMsgIcons.ICON)).getContentTitle());
		ActivityController<CloudMsgActivity> centre = Robolectric.buildActivity(CloudMsgActivity.class).setup();
		push("晚上好");
		assertEquals(2, CloudMsgStore.getInstance().getCount());
		// With the centre open, a new push updates its list as well as posting a notification
		// under the same id, whose title is now the new one.
		assertEquals(2, centre.get().listView.getAdapter().getCount());
		assertEquals("晚上好", shadowOf(shadowOf(notifications).getNotification(CloudMsgIcons.ICON)).getContentTitle());
		centre.destroy();
	}

	@Test
	public void centreListsNewestFirstWithDates() {
		// Two epoch-millisecond timestamps, the second later, each used as both date and title so
		// the list order shows which row came first.
		for (String date : new String[] {"1700000000000", "1710000000000"}) {
			MsgInfo msg = new MsgInfo();
			msg.date = date;
			msg.title = date;
			CloudMsgStore.getInstance().insertMessage(msg);
		}
		ListView list = Robolectric.buildActivity(CloudMsgActivity.class).setup().get().listView;
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.TITLE);
		TextView date = (TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.DATE);
		// Row 0 holds the later timestamp, so the list is newest first.
		assertEquals("1710000000000", title.getText().toString());
		// The date column shows the stored millisecond value formatted as year-month-day.
		assertEquals(DateFormat.format("yyyy-MM-dd", 1710000000000L).toString(), date.getText().toString());
	}

	@Test
	public void longPressDeletesOneAndClearEmptiesAfterConfirming() {
		push("一");
		push("二");
		ActivityController<CloudMsgActivity> centre = Robolectric.buildActivity(CloudMsgActivity.class).setup();
		ListView list = centre.get().listView;
		// A long press on row 0, the newest message, only opens a confirmation; the count stays 2
		// until it is confirmed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(2, CloudMsgStore.getInstance().getCount());
		confirm();
		// After confirming, only the older message is left.
		assertEquals("一", CloudMsgStore.getInstance().queryAll().get(0).title);
		assertEquals(1, list.getAdapter().getCount());
		centre.get().clearButton.performClick();
		confirm();
		assertEquals(0, CloudMsgStore.getInstance().getCount());
		assertEquals(0, list.getAdapter().getCount());
		// Clearing an empty list asks nothing and only shows a toast.
		centre.get().clearButton.performClick();
		assertEquals(app.getString(ProviderIds.EMPTY_LIST_MSG), ShadowToast.getTextOfLatestToast());
		centre.destroy();
	}

	@Test
	public void registeredCallbackConfirmsDeleteAndClear() {
		push("一");
		push("二");
		List<String> asked = new ArrayList<String>();
		// The callback replaces the dialogs: it records each question and confirms at once, so
		// delete and clear take effect without any button press.
		CloudMsgManager.confirmCallback = (activity, message, onConfirm) -> {
			asked.add(message);
			onConfirm.run();
		};
		try {
			ActivityController<CloudMsgActivity> centre = Robolectric.buildActivity(CloudMsgActivity.class).setup();
			ListView list = centre.get().listView;
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			assertEquals(1, CloudMsgStore.getInstance().getCount());
			assertEquals(1, list.getAdapter().getCount());
			centre.get().clearButton.performClick();
			assertEquals(0, CloudMsgStore.getInstance().getCount());
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(Arrays.asList(app.getString(ProviderIds.CONFIRM_DELETE_MSG), app.getString(ProviderIds.CONFIRM_CLEAR_MSG)), asked);
			centre.destroy();
		} finally {
			// Reset in finally so later tests get the dialogs again.
			CloudMsgManager.confirmCallback = null;
		}
	}

	@Test
	public void initWithoutPushAppIdOnlyWarns() {
		// Removes the push app id from the app's manifest meta-data before init reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("JD_PUSH_APPID");
		CloudMsgManager.init(app, "CLOUD_MSG_APP_ID");
		// A missing id only shows a toast; init does not throw.
		assertEquals("\u6d88\u606f\u63a8\u9001ID\u4e3a\u6d4b\u8bd5\u73af\u5883", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uuidIsSavedOnExternalStorageAndBroadcastOnlyToTheApp() throws Exception {
		// The UUID is written only while external storage reports itself mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UuidStore.saveUuid("uuid-1");
		File saved = new File(Environment.getExternalStorageDirectory(), "android/system/uuid");
		assertEquals("uuid-1", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		UuidStore.broadcastUuid(app);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.weltetia.cloud.push.syncsdk", sent.get(sent.size() - 1).getAction());
		// The broadcast names this app's package, so no other app receives it.
		assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
	}

	@Test
	public void requestsOlderThanTheLifetimeArePurged() {
		// Built from the same timestamp source the cache uses.
		long now = Long.parseLong(AppUtils.nextUniqueTimestamp());
		// Dated 1,000,000,000 ms, about 11.6 days, before now: older than the cache's lifetime,
		// while the second entry is fresh.
		RequestCache.addRequest(new RequestKey(1, String.valueOf(now - 1000000000L)));
		RequestCache.addRequest(new RequestKey(2, String.valueOf(now)));
		// Exactly one entry is purged, the old one, and the fresh one can still be removed with
		// its op type 2.
		assertEquals(1, RequestCache.purgeExpired());
		assertNull(RequestCache.removeRequest(String.valueOf(now - 1000000000L)));
		assertEquals(2, RequestCache.removeRequest(String.valueOf(now)).getOpType());
	}
}

/*
 * Walks the settings area as a user meets it: toggles, rows that open other screens, feedback, the
 * account page, the agreement page and the server switch. The tests reach shared state through
 * statics and stores such as PrefsStore, ImageLoader.isloadImage, LoginManager.cookie,
 * ApiUrls.HOST and ApiUrls.PORT. Each test puts that state back afterwards so later tests start
 * from the defaults.
 */
package com.weltetia.app.appstore.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.jd.app.lib.cloudmsg.CloudMsgActivity;
import com.weltetia.app.appstore.phone.act.AboutActivity;
import com.weltetia.app.appstore.phone.act.AccountActivity;
import com.weltetia.app.appstore.phone.act.AgreementActivity;
import com.weltetia.app.appstore.phone.act.EvermentActivity;
import com.weltetia.app.appstore.phone.act.FeedbackActivity;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.SettingsActivity;
import com.weltetia.app.appstore.phone.http.ApiUrls;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.lib.imageloader.core.ImageLoader;
import com.weltetia.stub.server.Sessions;
import com.weltetia.stub.server.StoreApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Settings, About, Feedback, Account, Agreement and the server switch, as a user meets them. */
@RunWith(StoreTestRunner.class)
public class SettingsJobsTest {

	@Test
	public void openingWritesNothingAndEachToggleSavesItsSetting() {
		// Setting keys, in the same order as the rows listed in rows.
		String[] keys = {"image_mode", "msg_push", "wifi_mode", "app_update_notify", "app_push", "apk_delete"};
		PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
		for (String key : keys) {
			// Removing the keys first lets the loop below show that opening the screen wrote none
			// of them.
			prefs.remove(key);
		}
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		int[] rows = {R.id.state_image_mode, R.id.state_msg_push, R.id.state_wifi_mode, R.id.state_update_notify,
				R.id.state_app_push, R.id.state_apk_delete};
		for (int i = 0; i < keys.length; i++) {
			assertFalse(keys[i], prefs.contains(keys[i]));
			// push (row 1) is the cloud-message test's
			if (i != 1) {
				CheckBox box = (CheckBox) a.findViewById(rows[i]).findViewById(R.id.checkbox);
				boolean shown = box.isChecked();
				box.performClick();
				// getBoolean falls back to the shown state, so a missing key fails this check just
				// like an unchanged one.
				assertEquals(keys[i], !shown, prefs.getBoolean(keys[i], shown));
			}
		}
		// image mode was on by default: now off, and the loader stops too
		assertFalse(ImageLoader.isloadImage);
		for (String key : keys) {
			prefs.remove(key);
		}
		// The loader flag is static and would otherwise stay off for later tests.
		ImageLoader.isloadImage = true;
	}

	@Test
	public void rowsOpenMessagesAboutAndTheUpdateCheck() throws Exception {
		SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
		a.findViewById(R.id.state_msg_push).performClick();
		assertEquals(CloudMsgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.footer).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		// The About screen is built from the intent that the footer row started.
		AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("版本：1.0.0", ((TextView) shown.findViewById(R.id.version)).getText().toString());
		// the header checks for an update: the server offers 1.1.0
		a.findViewById(R.id.header).performClick();
		// Only the appearance of a dialog is checked, after the server's answer has come back.
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTypeTextAndContact() throws Exception {
		FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
		// The handlers are called directly with null; with no text entered, the commit only shows
		// a toast.
		a.onCommit(null);
		assertEquals(a.getString(R.string.feedback_null), ShadowToast.getTextOfLatestToast());
		a.onTypeSelectAction(null);
		// Item 1 of the type list is the type sent as ftype, "程序错误".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) a.findViewById(R.id.feedback_item_content)).setText("下载到一半会停");
		((EditText) a.findViewById(R.id.feedback_item_user)).setText("13800000000");
		a.onCommit(null);
		String success = a.getString(R.string.feedback_success);
		Poll.until(() -> success.equals(ShadowToast.getTextOfLatestToast()));
		// The server records each feedback it receives, and the newest entry is this one.
		Map<String, String> got = StoreApi.feedback().get(StoreApi.feedback().size() - 1);
		assertEquals("{ftype=程序错误, content=下载到一半会停, fuser=13800000000}", got.toString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void accountShowsBalanceAndCouponsOfTheSignedInUser() throws Exception {
		// The session must be known to the server and set as the client's cookie before the screen
		// loads.
		Sessions.VALID.add("sid=account");
		LoginManager.cookie = "sid=account";
		try {
			Activity a = Robolectric.setupActivity(AccountActivity.class);
			String shown = StartTest.waitForText(a.getWindow().getDecorView(), "C20130520");
			assertTrue(shown, shown.contains("￥128.50") && shown.contains("￥20.00") && shown.contains("C20130501"));
		} finally {
			// The cookie is static, so it is cleared even if the wait fails.
			LoginManager.cookie = "";
		}
	}

	@Test
	public void agreementLoadsThePageThatTheServerServes() throws Exception {
		Activity a = Robolectric.setupActivity(AgreementActivity.class);
		WebView view = (WebView) ((android.view.ViewGroup) a.findViewById(R.id.content_container)).getChildAt(0);
		// The URL the view loaded is fetched again directly to check what the server serves there.
		String url = shadowOf(view).getLastLoadedUrl();
		assertFalse(view.getSettings().getJavaScriptEnabled()); // the page comes over plain HTTP: it runs no scripts
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
		}
	}

	@Test
	public void serverSwitchRewritesTheHostsAndRestartsHome() throws Exception {
		// HOST and PORT are statics, kept here to be restored in finally.
		String host = ApiUrls.HOST, port = ApiUrls.PORT;
		try {
			EvermentActivity a = Robolectric.setupActivity(EvermentActivity.class);
			((RadioGroup) a.findViewById(R.id.radioGroup)).check(R.id.yt_ceshi);
			a.findViewById(R.id.confirm_btn).performClick();
			assertEquals("http://test-api.example", ApiUrls.HOST + ApiUrls.PORT);
			Intent home = shadowOf(a).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertTrue(a.isFinishing());
			// the test host maps to the replacement server: home fills from it
			MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
			// Drains the main looper so the home screen's first tasks run before its text is read.
			shadowOf(Looper.getMainLooper()).idle();
			String shown = StartTest.waitForText(main.getWindow().getDecorView(), "次下载");
			assertTrue(shown, shown.contains("次下载"));
		} finally {
			ApiUrls.HOST = host;
			ApiUrls.PORT = port;
		}
	}
}

/*
 * Robolectric tests of the login library as a user meets it: the login screen is opened through
 * LoginManager.startLogin from a host activity, filled in through its public fields, and the tests
 * poll until the background requests to the gateway have finished. Helpers build on each other:
 * loginScreen logs out and opens a fresh screen, register fills the registration form on it, and
 * registered waits until that registration has logged the user in. The done flag is set by the
 * login callback, so a screen counts as successful only when the callback has run and the screen
 * is finishing. Logins are global state, so every helper starts from a logout.
 */
package com.jd.android.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.jd.android.login.net.HttpRequest;
import com.jd.android.login.net.RequestFactory;
import com.jd.android.login.net.RequestTask;
import com.jd.android.login.util.KeyManager;
import com.jd.android.login.util.ViewIds;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.PubCommentActivity;
import com.weltetia.app.appstore.phone.act.SplashActivity;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.stub.server.Sessions;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class LoginJobsTest {

	/**
	 * One password shared by registration and login, so accounts made by registered can be logged
	 * into later.
	 */
	static final String PASSWORD = "secret1";
	final Application app = RuntimeEnvironment.getApplication();
	final AtomicBoolean done = new AtomicBoolean();

	// the login screen that a request to log in opened
	static LoginRegActivity screen(Intent started) {
		// Builds the screen from the exact intent the library started, so it gets the same extras
		// a real launch would.
		return Robolectric.buildActivity(LoginRegActivity.class, started).setup().get();
	}

	LoginRegActivity loginScreen() {
		LoginManager.logout(app);
		// Reset before each new screen, since one test may open several and done must reflect only
		// the latest login.
		done.set(false);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A bare host activity is enough because the library only needs something to start the
		// login screen from; the callback sets done.
		LoginManager.startLogin(host, () -> done.set(true), null);
		return screen(shadowOf(host).getNextStartedActivity());
	}

	LoginRegActivity register(String name, String confirm) {
		LoginRegActivity screen = loginScreen();
		// Switches the screen from the login form to the registration form before its fields are
		// filled.
		screen.findViewById(ViewIds.buttonSwitch).performClick();
		screen.nameInput.setText(name);
		screen.emailInput.setText(name + "@example.com");
		screen.passwordInput.setText(PASSWORD);
		screen.confirmInput.setText(confirm);
		((View) screen.nameInput.getParent()).findViewById(ViewIds.checkSecondary).performClick();
		screen.submitButton.performClick();
		return screen;
	}

	void registered(String name) throws Exception {
		register(name, PASSWORD);
		// Registration logs the new user in, so waiting for isLoggedIn means the account now
		// exists.
		Poll.until(LoginManager::isLoggedIn);
	}

	static void logIn(LoginRegActivity screen, String name, String password) {
		screen.accountInput.setText(name);
		screen.loginPasswordInput.setText(password);
		((View) screen.accountInput.getParent()).findViewById(ViewIds.buttonSubmit).performClick();
	}

	// the gateway's answer to one request of the library's, with the given form field "body"
	JSONObject answer(String function, String body, boolean post) throws Exception {
		// The request's callback stores the finished RequestTask here, and polling on it is how
		// the helper waits for the background request.
		AtomicReference<RequestTask> delivered = new AtomicReference<>();
		ContentValues params = new ContentValues();
		params.put("body", body);
		HttpRequest request = RequestFactory.getInstance().submit(app, function, params, delivered::set);
		// isPost is set after submit but before start, so the request is sent with the chosen
		// method.
		request.isPost = post;
		request.start();
		Poll.until(() -> delivered.get() != null);
		return (JSONObject) delivered.get().data;
	}

	@Test
	public void theGatewayReadsTheFunctionOfAGetAndThePlusSignsOfAPostedKey() throws Exception {
		// Fetches the gateway's RSA public key with a GET.
		String pubKey = answer("rsaPublicKey", "{}", false).getString("pubKey");
		String key;
		// The loop ends only because each encryption gives different output; it runs until the key
		// contains a plus sign, the character a form-encoded POST must keep intact.
		do {
			key = KeyManager.rsaEncrypt("0123456789abcdef01234567", pubKey);
		} while (!key.contains("+"));
		// Code 0 means the gateway decoded the posted key with its plus signs intact.
		assertEquals(0, answer("sessionKey", new JSONObject().put("envelopeKey", key).toString(), true).getInt("code"));
	}

	@Test
	public void aRequestWithoutACallbackEndsQuietlyWithoutANetwork() throws Exception {
		AtomicReference<Throwable> crash = new AtomicReference<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Catches an exception thrown on any thread, including the request's background thread.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		// A null active network makes the device look offline.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		try {
			// A null callback: the request must finish without trying to report to it.
			RequestFactory.getInstance().submitWithoutParams(app, "rsaPublicKey", null).start();
			// Gives the background request time to fail before the check below.
			Thread.sleep(500);
		} finally {
			// Restored in finally so a failure here does not leave the capturing handler active
			// for later tests.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertNull(crash.get());
	}

	@Test
	public void registersFromTheLoginScreenAfterRefusingAMismatchedConfirmation() throws Exception {
		LoginRegActivity screen = register("newuser", "secret2");
		// A mismatched confirmation is refused on the field itself, and no progress dialog is
		// shown because nothing was sent.
		assertEquals(app.getString(R.string.password_not_same), screen.confirmInput.getError().toString());
		assertFalse(screen.controller.isShowing());
		Thread.sleep(1000); // the button ignores clicks within a second of the last
		screen.confirmInput.setText(PASSWORD);
		screen.submitButton.performClick();
		// Success means the login callback has run and the screen has closed itself.
		Poll.until(() -> done.get() && screen.isFinishing());
		assertTrue(LoginManager.isLoggedIn());
		assertEquals("newuser", LoginManager.getUserName());
	}

	@Test
	public void aTakenNameIsRefusedWithTheServersMessage() throws Exception {
		registered("taken");
		// Registering the same name a second time must be refused.
		register("taken", PASSWORD);
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog shows the text the server sent back, not a message of the app's own.
		assertEquals("该用户名已被注册", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(LoginManager.isLoggedIn());
	}

	@Test
	public void logsInAndRefusesAWrongPasswordWithTheServersMessage() throws Exception {
		registered("loginuser");
		LoginRegActivity screen = loginScreen();
		logIn(screen, "loginuser", "wrong12");
		Poll.until(() -> "账户名与密码不匹配，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password leaves the user logged out and the screen open for another attempt.
		assertFalse(LoginManager.isLoggedIn() || screen.isFinishing());
		// Waits out the button's one-second guard against repeated clicks.
		Thread.sleep(1000);
		logIn(screen, "loginuser", PASSWORD);
		Poll.until(() -> done.get() && screen.isFinishing());
		assertTrue(LoginManager.isLoggedIn());
		// The cookie kept after login is one the server issued and still accepts.
		assertTrue(Sessions.VALID.contains(LoginManager.cookie));
	}

	@Test
	public void logsInByItselfAtTheNextStartWhenAutoLoginWasTicked() throws Exception {
		registered("autouser");
		LoginRegActivity screen = loginScreen();
		screen.autoLoginCheck.performClick();
		// Ticking auto-login also ticks the remember box, which auto-login relies on.
		assertTrue(screen.rememberCheck.isChecked());
		logIn(screen, "autouser", PASSWORD);
		Poll.until(LoginManager::isLoggedIn);
		// the next start: the process's state is gone, what was saved stays
		LoginManager.clearSession();
		KeyManager.setKey(null);
		// Starting the splash screen must log in again from the saved details alone.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Poll.until(LoginManager::isLoggedIn);
		assertTrue(Sessions.VALID.contains(LoginManager.cookie));
	}

	@Test
	public void postingACommentAsksForALoginFirstThenPosts() throws Exception {
		registered("commenter");
		LoginManager.logout(app);
		// The comment page needs the app id and name to know what is being commented on.
		Intent intent = new Intent(app, PubCommentActivity.class).putExtra("app_id", 103).putExtra("app_name", "手电筒");
		PubCommentActivity page = Robolectric.buildActivity(PubCommentActivity.class, intent).setup().get();
		((EditText) page.findViewById(R.id.comment_text)).setText("很亮，好用");
		page.findViewById(R.id.pub_comment_btn).performClick();
		// Posting while logged out opens the login screen; logging in there lets the page post the
		// comment and close.
		logIn(screen(shadowOf(page).getNextStartedActivity()), "commenter", PASSWORD);
		Poll.until(page::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logsOutFromTheManageTab() throws Exception {
		registered("leaver");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(4).performClick();
		main.findViewById(R.id.logout_btn).performClick();
		assertFalse(LoginManager.isLoggedIn());
		// Logging out clears the cookie to an empty string, not null.
		assertEquals("", LoginManager.cookie);
		assertEquals(app.getString(R.string.click_to_login), ((TextView) main.findViewById(R.id.user_name)).getText().toString());
	}
}

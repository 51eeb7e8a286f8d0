/*
 * Plays the user's part on the login library's LoginRegActivity and calls the store's server
 * directly. register and logIn each build the login screen from the intent the page started last,
 * which getNextStartedActivity consumes. They must therefore be called right after the click that
 * opened that screen, and they return only once it is finishing. call sends one GET with a Cookie
 * header and returns the reply.
 */
package com.weltetia.app.appstore.phone.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jd.android.login.activity.LoginRegActivity;
import com.jd.android.login.util.ViewIds;
import com.weltetia.app.appstore.phone.http.Poll;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

/** A user on the login screen that the page opened, and the store's API as the user's session reaches it. */
final class StoreUser {

	/**
	 * Every test user shares this password, so logIn works for any name that register created.
	 */
	static final String PASSWORD = "secret1";

	/** Registers a new user on the login screen the page opened (registering logs in) and waits for the screen to close. */
	static void register(Activity page, String name) throws Exception {
		LoginRegActivity screen = Robolectric.buildActivity(LoginRegActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// The switch button turns the screen to its registration form, which is the container's
		// second child.
		screen.findViewById(ViewIds.buttonSwitch).performClick();
		View form = ((ViewGroup) screen.findViewById(ViewIds.layoutContainer)).getChildAt(1);
		// The two arrays pair up by index: account, secondary field, password and its
		// confirmation.
		int[] inputs = {ViewIds.inputAccount, ViewIds.inputSecondary, ViewIds.inputPassword, ViewIds.inputConfirm};
		String[] values = {name, name + "@example.com", PASSWORD, PASSWORD};
		for (int i = 0; i < inputs.length; i++) {
			((EditText) form.findViewById(inputs[i])).setText(values[i]);
		}
		// Ticks the secondary checkbox before submitting, with the form filled for registration.
		form.findViewById(ViewIds.checkSecondary).performClick();
		form.findViewById(ViewIds.buttonSubmit).performClick();
		Poll.until(screen::isFinishing);
	}

	/** Logs in on the login screen the page opened and waits for the screen to close. */
	static void logIn(Activity page, String name) throws Exception {
		LoginRegActivity screen = Robolectric.buildActivity(LoginRegActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(ViewIds.inputAccount)).setText(name);
		((EditText) screen.findViewById(ViewIds.inputSecondary)).setText(PASSWORD);
		// On this form, the secondary box filled above takes the password.
		screen.findViewById(ViewIds.buttonSubmit).performClick();
		Poll.until(screen::isFinishing);
	}

	/** Calls the store's action with the query in the session of the cookie, and gives the reply. */
	static String call(String cookie, String action, String query) throws IOException {
		// The query is appended as given, without encoding, so callers must pass it ready-made.
		HttpURLConnection c = (HttpURLConnection) new URL("http://gw2.play.example/inc/" + action + "?" + query).openConnection();
		c.setRequestProperty("Cookie", cookie);
		// Reads the whole body as UTF-8; an error status makes getInputStream throw IOException,
		// which reaches the caller.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}

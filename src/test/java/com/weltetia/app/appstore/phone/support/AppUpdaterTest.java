/*
 * Drives AppUpdater.checkUpgrade from a live AboutActivity against the test server's self-update
 * entry in three rounds: a newer optional version, the same newer version forced, and an installed
 * version equal to the server's. Each round ends in a poll on either the latest alert dialog or
 * the latest toast text. ShadowAlertDialog.reset() comes before each later round so that a poll
 * cannot be satisfied by the dialog of an earlier round.
 */
package com.weltetia.app.appstore.phone.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AboutActivity;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.stub.server.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class AppUpdaterTest {

	@Test
	public void tellsLatestFromNewer() throws Exception {
		final AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// the manifest's 1.0.0 is older than the catalogue's 1.1.0: a dialog offers it
		AppUpdater.checkUpgrade(activity, false);
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is the update_given_version string with the offered version appended.
		assertEquals(activity.getString(R.string.update_given_version) + "1.1.0", shadowOf(dialog).getTitle().toString());
		// No toast: an available update is shown only as the dialog.
		assertNull(ShadowToast.getTextOfLatestToast());
		// the catalogue's strategy 2 is optional: the dialog can be dismissed, and 取消 leaves the app running
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the click's queued work so that the dismissal and any finish() have happened before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancelling an optional update must not close the activity.
		assertFalse(activity.isFinishing());

		// strategy 1 is forced: the dialog can't be dismissed
		ServerData.selfStrategy(1);
		try {
			ShadowAlertDialog.reset();
			AppUpdater.checkUpgrade(activity, false);
			Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		} finally {
			// Restored even when an assertion fails, because the strategy lives in the server's
			// static catalogue, shared with the other tests.
			ServerData.selfStrategy(2);
		}

		// Makes the installed version name equal the server's 1.1.0, so the check should find
		// nothing newer.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1.0";
		ShadowAlertDialog.reset();
		AppUpdater.checkUpgrade(activity, false);
		final String latest = activity.getString(R.string.update_latest);
		// An equal version ends in the update_latest toast; the next assertion checks that no
		// dialog came with it.
		Poll.until(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

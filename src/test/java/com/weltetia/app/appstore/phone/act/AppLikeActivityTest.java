/*
 * Builds a user with two liked apps through the details page. It then follows the favourites count
 * on the home screen's manage tab into the liked-apps list and cancels one like by long press and
 * the confirm dialog. The list, the toast, the badge and the static ManageView.myFavariteNum must
 * all drop to one, also after a new login.
 */
package com.weltetia.app.appstore.phone.act;

import static com.weltetia.app.appstore.phone.StartTest.texts;
import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.view.ManageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class AppLikeActivityTest {

	@Test
	public void listsTheLikedAppsAndALongPressCancelsOneAfterConfirming() throws Exception {
		LoginManager.logout(RuntimeEnvironment.getApplication());
		AppDetailsActivity first = AppDetailsActivityTest.open(103, "手电筒");
		first.findViewById(R.id.like_btn).performClick();
		// Only the first like needs a login; the second is sent with the session that registration
		// set up.
		StoreUser.register(first, "keeper");
		AppDetailsActivity second = AppDetailsActivityTest.open(104, "文件管理器");
		second.findViewById(R.id.like_btn).performClick();
		Poll.until(() -> AppDetailsActivityTest.liked(first).equals("已喜欢") && AppDetailsActivityTest.liked(second).equals("已喜欢"));

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewGroup) main.get().findViewById(R.id.tab_widget)).getChildAt(4).performClick();
		View row = main.get().findViewById(R.id.myFavariteAppView);
		TextView badge = (TextView) row.findViewById(R.id.number);
		// The badge fills from the server after the tab opens, so it is polled rather than read
		// once.
		Poll.until(() -> badge.getText().toString().equals("2"));
		row.performClick();
		// The liked-apps screen is built from the intent that the row click started.
		AppLikeActivity likes = Robolectric.buildActivity(AppLikeActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		String shown = waitForText(likes.listView, "手电筒");
		// The app liked second is listed above the one liked first.
		assertTrue(shown, shown.indexOf("文件管理器") < shown.indexOf("手电筒"));

		// Calls the list's long-click listener directly on the first row, which holds the app
		// liked second.
		likes.listView.getOnItemLongClickListener().onItemLongClick(likes.listView, likes.listView.getChildAt(0), 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView(), new StringBuilder()).toString().contains("是否取消该收藏?"));
		// Clicking the dialog's view with id 2010 goes ahead with the cancellation, as the checks
		// after it show; the poll covers the server round trip.
		confirm.findViewById(2010).performClick();
		Poll.until(() -> likes.items.size() == 1);
		assertEquals("已取消喜欢", ShadowToast.getTextOfLatestToast());
		// The remaining row is the first liked app, 103, so the long press removed 104.
		assertEquals(103, ((TopicAppEntity) likes.items.get(0)).appId);
		// Pausing and resuming the home screen makes the manage tab show the new count in the
		// badge.
		main.pause().resume();
		assertEquals("1", badge.getText().toString());
		assertEquals(1, ManageView.myFavariteNum);

		// logged out and in again, the tab loads the count anew
		main.get().findViewById(R.id.logout_btn).performClick();
		// With the user logged out, the login row opens the login screen that logIn picks up.
		main.get().findViewById(R.id.loginlistView).performClick();
		StoreUser.logIn(main.get(), "keeper");
		Poll.until(() -> ManageView.myFavariteNum == 1);
		assertEquals("1", badge.getText().toString());
	}
}

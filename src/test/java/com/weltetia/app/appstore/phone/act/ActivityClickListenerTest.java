/*
 * Checks the shared title-bar wiring on a category list screen: the car and bottom-bar views each
 * start a new screen, and back finishes the current one. On the update screen, the right button
 * opens a confirmation dialog. getNextStartedActivity removes the intent it returns, so each
 * assertion sees only what the click just before it started.
 */
package com.weltetia.app.appstore.phone.act;

import static com.weltetia.app.appstore.phone.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(StoreTestRunner.class)
public class ActivityClickListenerTest {

	@Test
	public void theTitleBarOpensDownloadsAndSearchGoesBackAndRunsTheScreensRightButton() throws Exception {
		Intent apps = new Intent().putExtra("category_id", 9116).putExtra("category_name", "应用");
		SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class, apps).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.car).performClick();
		assertEquals(AppDownloadActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.bottombar).performClick();
		assertEquals(SearchKeywordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());

		AppUpdateActivity updates = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		updates.findViewById(R.id.right_btn).performClick();
		// texts reads the dialog's own window rather than the activity's, because the dialog's
		// views live in a separate decor view.
		String asked = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
		assertTrue(asked, asked.contains("确定要全部更新吗?"));
	}
}

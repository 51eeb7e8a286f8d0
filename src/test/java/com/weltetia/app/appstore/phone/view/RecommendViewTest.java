/*
 * Checks the home page of MainActivity, the tab shown without selecting one: the list, the
 * three-item banner, the two ad cells and the first app row. Each click is checked with
 * assertOpens, which takes the next intent Robolectric recorded, so each click must be checked
 * before the next one is made.
 */
package com.weltetia.app.appstore.phone.view;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.act.AppDetailsActivity;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.SubThemeActivity;
import com.weltetia.app.appstore.phone.widget.MyGallery;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(StoreTestRunner.class)
public class RecommendViewTest {

	/**
	 * Compares the started activity's class name and one int extra; the -1 default makes a missing
	 * extra fail unless the expected id is itself -1.
	 */
	static void assertOpens(ShadowActivity shadow, Class<?> screen, String key, int id) {
		Intent next = shadow.getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getIntExtra(key, -1));
	}

	@Test
	public void homeShowsTheRecommendedListTheBannerAndTwoAdsThatOpenTheirPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecommendView home = (RecommendView) ((TabGroupView) main.findViewById(R.id.tab_widget)).getCurrentPage();
		assertTrue(waitForText(home, "次下载").startsWith("文件管理器"));
		MyGallery banner = (MyGallery) home.findViewById(R.id.my_tabs_gallery);
		// Three banner items; only the first two are clicked.
		assertEquals(3, banner.getCount());
		ShadowActivity shadow = shadowOf(main);
		// the banner's ads: app 106 (type 0), topic 1 (type 1); left: topic 2; right: app 111
		banner.performItemClick(null, 0, 0);
		assertOpens(shadow, AppDetailsActivity.class, "app_id", 106);
		banner.performItemClick(null, 1, 1);
		assertOpens(shadow, SubThemeActivity.class, "topicId", 1);
		home.adLeft.performClick();
		assertOpens(shadow, SubThemeActivity.class, "topicId", 2);
		home.adRight.performClick();
		assertOpens(shadow, AppDetailsActivity.class, "app_id", 111);
		// row 0 is the ad header; row 1 the first app
		home.listView.performItemClick(null, 1, 0);
		Intent details = shadow.getNextStartedActivity();
		assertEquals("文件管理器", details.getStringExtra("app_name"));
		// The app row passes both its name and its id.
		assertEquals(104, details.getIntExtra("app_id", -1));
	}
}

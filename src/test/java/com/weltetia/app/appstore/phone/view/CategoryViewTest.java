/*
 * Walks the category tab of a MainActivity: it selects the tab, switches to the second header tab,
 * clicks an item and builds SubCategoryActivity from the intent that click recorded. The
 * assertions expect waitForText to return a page's text with its parts joined by " | ", and each
 * step waits on a phrase from the test server's data before reading it. Robolectric doesn't start
 * the next activity by itself, so the test builds it from the intent.
 */
package com.weltetia.app.appstore.phone.view;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.SubCategoryActivity;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StoreTestRunner.class)
public class CategoryViewTest {

	@Test
	public void aGameCategoryCellOpensTheListOfItsApps() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabGroupView tabs = (TabGroupView) main.findViewById(R.id.tab_widget);
		// Tab index 2 is expected to hold the CategoryView.
		tabs.setSelected(2);
		CategoryView categories = (CategoryView) tabs.getCurrentPage();
		assertTrue(waitForText(categories, "社交通讯").startsWith("应用 | 游戏 | 影音播放 | 实用工具 | 社交通讯"));
		((ViewGroup) categories.findViewById(R.id.header_top_container)).getChildAt(1).performClick();
		// After the click on the second header cell, listViews index 1 must show the game
		// categories.
		BaseView games = categories.listViews.get(1);
		assertTrue(waitForText(games, "动作竞速").startsWith("休闲益智 | 棋牌游戏 | 动作竞速"));
		games.findViewById(R.id.right_item).performClick();
		// The click's startActivity is only recorded by Robolectric; getNextStartedActivity takes
		// that intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());

		// Built from that intent so the chosen category's extras reach the new activity.
		SubCategoryActivity category = Robolectric.buildActivity(SubCategoryActivity.class, next).setup().get();
		String shown = waitForText(category.getWindow().getDecorView(), "次下载");
		assertTrue(shown, shown.startsWith("棋牌游戏 | "));
		// The list must hold only the chosen category's apps: two named apps present and one other
		// named app absent.
		assertTrue(shown, shown.contains("中国象棋") && shown.contains("欢乐斗地主") && !shown.contains("连连看"));
	}
}

/*
 * Opens the ranking tab of MainActivity, checks the header labels and the first row, then switches
 * to the second header tab and clicks its first row. That click must start an activity whose
 * app_id extra is 111.
 */
package com.weltetia.app.appstore.phone.view;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StoreTestRunner.class)
public class RankingViewTest {

	@Test
	public void eachRankingTabIsNamedAfterThePageItShows() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabGroupView tabs = (TabGroupView) main.findViewById(R.id.tab_widget);
		// Tab index 1 is expected to hold the RankingView.
		tabs.setSelected(1);
		RankingView ranking = (RankingView) tabs.getCurrentPage();
		// the most downloaded app first, under the label 应用
		String shown = waitForText(ranking, "次下载");
		assertTrue(shown, shown.startsWith("应用 | 游戏 | 聊聊 | "));
		((ViewGroup) ranking.findViewById(R.id.header_top_container)).getChildAt(1).performClick();
		// The cast expects listViews index 1 to be a RankingSubView; its listView takes the click.
		RankingSubView games = (RankingSubView) ranking.listViews.get(1);
		assertTrue(waitForText(games, "次下载").startsWith("欢乐斗地主 | "));
		games.listView.performItemClick(null, 0, 0);
		// The default -1 makes a missing extra fail the check instead of matching.
		assertEquals(111, shadowOf(main).getNextStartedActivity().getIntExtra("app_id", -1));
	}
}

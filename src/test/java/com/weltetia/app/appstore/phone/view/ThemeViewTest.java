/*
 * Follows a topic from the topic tab of MainActivity into SubThemeActivity and checks the page's
 * name, intro and app list. It then clicks an app's toggle and expects the full intro to replace
 * the short one: the full intro goes from GONE to VISIBLE and the short intro becomes GONE.
 */
package com.weltetia.app.appstore.phone.view;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.SubThemeActivity;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StoreTestRunner.class)
public class ThemeViewTest {

	@Test
	public void aTopicOpensItsPageWithNameIntroAndAppsWhoseIntrosExpand() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabGroupView tabs = (TabGroupView) main.findViewById(R.id.tab_widget);
		// Tab index 3 is expected to hold the ThemeView.
		tabs.setSelected(3);
		ThemeView topics = (ThemeView) tabs.getCurrentPage();
		assertTrue(waitForText(topics, "休闲时光").startsWith("装机必备 | "));
		// Position 0 is the first topic; the new page must start with its name.
		topics.listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SubThemeActivity.class.getName(), next.getComponent().getClassName());

		SubThemeActivity topic = Robolectric.buildActivity(SubThemeActivity.class, next).setup().get();
		View screen = topic.getWindow().getDecorView();
		// Waits on an app name so that the topic's app list has loaded, not just its header.
		String shown = waitForText(screen, "聊聊");
		assertTrue(shown, shown.startsWith("装机必备 | "));
		assertTrue(shown, shown.contains("新手机到手，先装上这些。 | 聊聊 | "));
		View full = screen.findViewById(R.id.theme_app_intro_full);
		assertEquals(View.GONE, full.getVisibility());
		// findViewById gives the first matching view in the tree, so only the first app's intro is
		// toggled and checked.
		screen.findViewById(R.id.toggle_view).performClick();
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.theme_app_intro).getVisibility());
	}
}

/*
 * Checks a category list screen that has loaded its only page. Leaving and returning must leave
 * exactly one DownloadStatusReceiver for the add-package broadcast, and coming to rest at the last
 * row must neither load nor append again. items and pageIndex are read straight from the activity.
 */
package com.weltetia.app.appstore.phone.act;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;

import com.weltetia.app.appstore.phone.StoreTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(StoreTestRunner.class)
public class DownloadListActivityTest {

	@Test
	public void stoppingAtTheEndOfAPageCountsThatPageOnce() throws Exception {
		Intent apps = new Intent().putExtra("category_id", 9116).putExtra("category_name", "应用");
		// pause then resume run the screen's pause and resume callbacks once more after setup.
		SubCategoryActivity list = Robolectric.buildActivity(SubCategoryActivity.class, apps).setup().pause().resume().get();
		assertEquals(1, shadowOf(list.getApplication()).getReceiversForIntent(new Intent("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION"))
				.stream().filter(r -> r instanceof DownloadStatusReceiver).count()); // left and come back to, it listens once
		waitForText(list.listView, "次下载");
		assertEquals(8, list.items.size());
		// After the first page of 8 rows, the index stands at 2.
		assertEquals(2, list.pageIndex);
		// the user drags to the last row and the list comes to rest there
		for (int i = 0; i < 10; i++) {
			// Ten drags of 300 px carry the list to its end, as the next assertion confirms.
			list.listView.scrollListBy(300);
		}
		assertEquals(list.listView.getCount() - 1, list.listView.getLastVisiblePosition());
		list.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Half a second of looper time lets any request the idle event started be handled; both
		// numbers must stay unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2, list.pageIndex);
		assertEquals(8, list.items.size());
	}
}

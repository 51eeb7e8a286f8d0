/*
 * Tests the comment list screen. It loads comments page by page as the list comes to rest at its
 * last row, and it has collect, share and write buttons; a recycled row in ScoreListAdapter is
 * checked too. open builds the screen for an app id and name without waiting for any reply.
 */
package com.weltetia.app.appstore.phone.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.adapter.ScoreListAdapter;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.app.appstore.phone.entity.CommentEntity;
import com.weltetia.app.appstore.phone.entity.UserInfo;
import com.weltetia.stub.server.Sessions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class CommentActivityTest {

	static CommentActivity open(int appId, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
				.putExtra("app_id", appId).putExtra("app_name", name);
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	@Test
	public void listsAllTheCommentsPageByPage() throws Exception {
		// Registers a session on the server directly, so 45 comments can be posted over HTTP
		// without the login screen.
		Sessions.VALID.add("sid=manycomments");
		for (int i = 1; i <= 45; i++) {
			StoreUser.call("sid=manycomments", "commentAdd.action", "appId=112&score=4&content=c" + i);
		}
		CommentActivity page = open(112, "极速赛车");
		// Pages hold 20 comments: first 20, then 40, then the last 5 for 45. Each target is
		// reached only after the list was scrolled to its end and came to rest.
		for (int shown : new int[] {20, 40, 45}) {
			Poll.until(() -> page.items.size() == shown);
			// the user scrolls down to the last row and the list comes to rest there
			while (page.listView.getLastVisiblePosition() < page.listView.getCount() - 1) {
				page.listView.scrollListBy(page.listView.getHeight());
			}
			// Calls the scroll listener directly, as the list would when it stops; at 45, this
			// asks for a page past the end.
			page.onScrollStateChanged(page.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		// Gives any extra request time to land; the count must stay 45, with no repeated or empty
		// page added.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(45, page.items.size());
		for (int i = 0; i < 45; i++) {
			// Newest first: the row at index i holds comment 45 - i, so index 0 is c45 and index
			// 44 is c1.
			assertEquals("c" + (45 - i), ((CommentEntity) page.items.get(i)).content);
		}
	}

	@Test
	public void favouriteAfterLoggingInShareAndWrite() throws Exception {
		LoginManager.logout(RuntimeEnvironment.getApplication());
		CommentActivity page = open(108, "连连看");
		// Collecting while logged out opens the login screen, which register completes; the
		// collect is then sent.
		page.findViewById(R.id.collect).performClick();
		StoreUser.register(page, "collector");
		Poll.until(() -> ((TextView) page.findViewById(R.id.collect_hint)).getText().toString().equals("已收藏"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.share).performClick();
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("连连看 http://play.appstore.example/108.html", send.getStringExtra(Intent.EXTRA_TEXT));
		page.findViewById(R.id.comment).performClick();
		// The write button passes the app's id and name on to the posting screen.
		Intent write = shadowOf(page).getNextStartedActivity();
		assertEquals(PubCommentActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(108, write.getIntExtra("app_id", -1));
		assertEquals("连连看", write.getStringExtra("app_name"));
	}

	@Test
	public void aRecycledRowOfACommentWithoutAUserShowsNoAuthor() {
		CommentActivity page = open(108, "连连看");
		CommentEntity signed = new CommentEntity(), anonymous = new CommentEntity();
		signed.user = new UserInfo();
		signed.user.pin = "alice";
		ScoreListAdapter adapter = new ScoreListAdapter(page, new ArrayList<CommentEntity>(Arrays.asList(signed, anonymous)));
		// The row made for the signed comment is passed back as convertView for the anonymous one,
		// so the author text left over from the first must be cleared, not kept.
		View row = adapter.getView(1, adapter.getView(0, null, page.listView), page.listView);
		assertEquals("", ((TextView) row.findViewById(R.id.author)).getText().toString());
	}
}

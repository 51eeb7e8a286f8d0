/*
 * Opens the app details page against the replacement server and checks what it shows and where its
 * buttons lead. It covers the detail reply's fields, comments, stars, screenshots, the share text,
 * the failure path, and the like button together with login. Fields are matched as runs of
 * TextView text in tree order, joined by the separator that texts uses. open and liked are reused
 * by the favourites test.
 */
package com.weltetia.app.appstore.phone.act;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.app.appstore.phone.widget.HorizontalListView;
import com.weltetia.app.appstore.phone.widget.ScoreView;
import com.weltetia.stub.server.Sessions;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class AppDetailsActivityTest {

	/** The details page as a list row opens it, once the reply is shown. */
	static AppDetailsActivity open(int appId, String name) throws Exception {
		// The page reads the app id and name from these extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class)
				.putExtra("app_id", appId).putExtra("app_name", name);
		AppDetailsActivity page = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
		// This text appears only once the detail reply has been rendered, so callers get a filled
		// page.
		waitForText(page.getWindow().getDecorView(), "次下载");
		return page;
	}

	static String liked(AppDetailsActivity page) {
		return ((TextView) page.findViewById(R.id.like_text)).getText().toString();
	}

	@Test
	public void showsEveryFieldOfTheReplyTheFirstCommentsAndSharesTheAppsLink() throws Exception {
		AppDetailsActivity page = open(101, "音乐随身听");
		String shown = waitForText(page.getWindow().getDecorView(), "音质不错");
		// Each string lists neighbouring TextViews in view-tree order, so a wrong order or an
		// extra text between them fails the check.
		for (String field : new String[] {"音乐随身听 | 2 | 1284", "次下载 | 2.3.1 | 2013-05-12 | 本地音乐与在线电台一手掌握",
				"2013-05-22 21:40 | laowang | 电台节目很多", "2013-05-20 10:12 | xiaoyu | 音质不错"}) {
			assertTrue(shown, shown.contains(field));
		}
		ScoreView stars = (ScoreView) page.findViewById(R.id.score_view);
		// The fifth star, index 4, must show the highlighted drawable, checked by the resource it
		// was created from.
		assertEquals(R.drawable.star_hl_selected, shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
		assertEquals(3, ((HorizontalListView) page.findViewById(R.id.screenshot_list)).getAdapter().getCount());

		// Tapping the comment count passes the same app id to the comment list.
		page.findViewById(R.id.comment_count).performClick();
		Intent all = shadowOf(page).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
		assertEquals(101, all.getIntExtra("app_id", -1));
		page.findViewById(R.id.share_btn).performClick();
		// Sharing starts a chooser; the send intent it wraps is in EXTRA_INTENT, and its text is
		// the app name followed by the app's page link.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("音乐随身听 http://play.appstore.example/101.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aDetailReplyWithoutACodeShowsTheLoadFailure() throws Exception {
		AppDetailsActivity page = open(101, "音乐随身听");
		// Feeds the page a successful reply to the detail request that has a message but no code
		// field, which must be treated as a failure.
		page.onFinish(true, "{\"message\":\"成功\"}", "detail");
		String shown = waitForText(page.getWindow().getDecorView(), "加载失败");
		assertTrue(shown, shown.contains("加载失败"));
	}

	@Test
	public void tappingAScreenshotOpensTheViewerAtThatPictureWhichPagesThroughAllOfThem() throws Exception {
		AppDetailsActivity page = open(102, "高清视频播放器");
		HorizontalListView strip = (HorizontalListView) page.findViewById(R.id.screenshot_list);
		View second = strip.getChildAt(1);
		// x is the centre of the second child within the strip; y takes half the child's height as
		// its vertical centre.
		float x = second.getLeft() + second.getWidth() / 2f, y = second.getHeight() / 2f;
		// A down and an up 50 ms apart at the same point make a tap on the second of the three
		// shots.
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets the strip's tap handling, which may be posted or delayed on the main looper, run
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(1, opened.getIntExtra("position", -1));
		assertEquals(3, opened.getStringArrayExtra("imgUrl").length);
		ScreenshotActivity viewer = Robolectric.buildActivity(ScreenshotActivity.class, opened).setup().get();
		assertEquals(1, viewer.pager.getCurrentItem());
		// Visits the pages out of order, ending on the first, so each page's image must load when
		// that page is shown, not only the one opened first.
		for (int shot : new int[] {1, 2, 0}) {
			viewer.pager.setCurrentItem(shot);
			View picture = viewer.layouts.get(shot).findViewById(R.id.screenshot_item_img);
			// The picture is set as a background once loaded, so a non-null background marks the
			// load as done.
			Poll.until(() -> picture.getBackground() != null);
			// imageUrls is zero-based while the file names count from 1: page 2 must hold
			// full_102_3.png.
			assertTrue(viewer.imageUrls[shot].endsWith("/full_102_" + (shot + 1) + ".png"));
		}
	}

	@Test
	public void likingAsksANewUserToLogInSendsTheFollowAndShowsWhatIsFollowGives() throws Exception {
		// Starting logged out makes the like button send the user to the login screen first.
		LoginManager.logout(RuntimeEnvironment.getApplication());
		AppDetailsActivity page = open(105, "天气预报");
		assertEquals("喜欢", liked(page));
		page.findViewById(R.id.like_btn).performClick();
		// Registering logs the user in, and the like that waited for it is then sent.
		StoreUser.register(page, "likeruser");
		Poll.until(() -> liked(page).equals("已喜欢"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A fresh page for the same app must show the liked state from the server, not from the
		// earlier page.
		AppDetailsActivity again = open(105, "天气预报");
		Poll.until(() -> liked(again).equals("已喜欢"));

		// the server no longer knows the session: its "1" leads to a new login, after which the follow goes out again
		Sessions.VALID.remove(LoginManager.cookie);
		AppDetailsActivity other = open(106, "聊聊");
		other.findViewById(R.id.like_btn).performClick();
		// Waits for the login prompt toast, which the reply for the stale session leads to.
		Poll.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(2000); // the user types the password; the button ignores repeats within 2 s
		// Logging in again sends the follow once more.
		StoreUser.logIn(other, "likeruser");
		Poll.until(() -> liked(other).equals("已喜欢"));
	}
}

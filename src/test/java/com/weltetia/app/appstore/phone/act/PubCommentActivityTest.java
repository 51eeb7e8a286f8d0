/*
 * Tests the comment-posting screen for one app. Blank text is refused on the spot, and a post made
 * while logged out goes through the login screen and then finishes the screen. The stored comment
 * is read back from the server with StoreUser.call. write builds the screen and fills the text box
 * without posting.
 */
package com.weltetia.app.appstore.phone.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.app.appstore.phone.widget.ScoreView;
import com.weltetia.stub.server.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StoreTestRunner.class)
public class PubCommentActivityTest {

	static PubCommentActivity write(String text) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubCommentActivity.class)
				.putExtra("app_id", 110).putExtra("app_name", "中国象棋");
		PubCommentActivity page = Robolectric.buildActivity(PubCommentActivity.class, intent).setup().get();
		((EditText) page.findViewById(R.id.comment_text)).setText(text);
		return page;
	}

	@Test
	public void postsAScoreAndATextAfterLoggingInAndLogsInAgainWhenTheServerSaysNotLoggedIn() throws Exception {
		LoginManager.logout(RuntimeEnvironment.getApplication());
		// A single space is refused like empty text, and nothing is started, not even the login
		// screen.
		PubCommentActivity page = write(" ");
		page.findViewById(R.id.pub_comment_btn).performClick();
		assertEquals("评论内容不能为空", ((EditText) page.findViewById(R.id.comment_text)).getError().toString());
		assertNull(shadowOf(page).getNextStartedActivity());

		((ScoreView) page.findViewById(R.id.comment_socre_bar)).getChildAt(2).performClick(); // three stars of five
		((EditText) page.findViewById(R.id.comment_text)).setText("棋力不错");
		// The third star, index 2, gives a score of 3, which the server reply must carry.
		page.findViewById(R.id.pub_comment_btn).performClick();
		StoreUser.register(page, "poster");
		// The screen finishes itself once the post succeeds.
		Poll.until(page::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		String comments = StoreUser.call("", "commentList.action", "appId=110");
		// The pattern fixes the order of the reply's fields: content, a non-empty dateTime, score,
		// and then the user's pin.
		assertTrue(comments, comments.matches(".*\"content\":\"棋力不错\",\"dateTime\":\"[^\"]+\",\"score\":3,\"userInfoObj\":\\{\"pin\":\"poster\".*"));

		// Dropping the session on the server makes the next post get the not-logged-in reply.
		Sessions.VALID.remove(LoginManager.cookie);
		PubCommentActivity again = write("再来一局");
		again.findViewById(R.id.pub_comment_btn).performClick();
		// peek leaves the login intent in place, so logIn can take it with getNextStartedActivity.
		Poll.until(() -> shadowOf(again).peekNextStartedActivity() != null);
		StoreUser.logIn(again, "poster");
		Poll.until(again::isFinishing);
		assertTrue(StoreUser.call("", "commentList.action", "appId=110").contains("\"content\":\"再来一局\""));
	}
}

/*
 * Exercises the search screens: the keyword screen with its hot words and history, paged results,
 * retry after a failed load, and QR scanning. Keywords reach the screens through enter, which
 * types into the search box and presses Enter. Results come from the server on another thread, so
 * the tests poll with until and waitForText. Several tests change the static ApiUrls.PORT or the
 * server's app list and undo the change in finally, because those values outlive a single test.
 * Native graphics mode gives real Bitmap pixels and PNG encoding, which scan needs to draw a code
 * and have it read.
 */
package com.weltetia.app.appstore.phone;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static com.weltetia.app.appstore.phone.http.Poll.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.weltetia.app.appstore.phone.act.AboutActivity;
import com.weltetia.app.appstore.phone.act.AppDetailsActivity;
import com.weltetia.app.appstore.phone.act.SearchKeywordActivity;
import com.weltetia.app.appstore.phone.act.SearchLogActivity;
import com.weltetia.app.appstore.phone.act.SearchResultActivity;
import com.weltetia.app.appstore.phone.http.ApiUrls;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.TopicAppEntity;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.lib.zxing.client.android.CaptureActivity;
import com.weltetia.stub.server.ServerData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Search (survey jobs 14-17): hot keywords, results, history, scanning, against the replacement server. */
@RunWith(StoreTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

	/**
	 * Sends both the down and the up of Enter; the keyword test checks that the pair starts only
	 * one search.
	 */
	static void enter(Activity a, String text) {
		EditText box = (EditText) a.findViewById(R.id.search_box_input);
		box.setText(text);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void hotKeywordsAndTypedWordsOpenTheirResults() throws Exception {
		// The About screen is used only because it carries the shared search bar.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.bottombar).performClick(); // the search bar of every screen but the home one
		Intent open = shadowOf(about).getNextStartedActivity();
		SearchKeywordActivity hot = Robolectric.buildActivity(SearchKeywordActivity.class, open).setup().get();
		String shown = waitForText(hot.getWindow().getDecorView(), "斗地主");
		// Each hot row shows its rank and its word, so "1 | 音乐 | 2 | 象棋" means the first two rows
		// hold those words in that order.
		assertTrue(shown, shown.contains("热门搜索") && shown.contains("1 | 音乐 | 2 | 象棋"));

		ListView list = (ListView) hot.findViewById(R.id.listview);
		// Position 1 is the second hot word, so that word is the keyword passed on.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(hot).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("象棋", next.getStringExtra("keyword"));

		// The spaces around the word are trimmed before it is passed on as the keyword.
		enter(hot, " 天气 ");
		assertEquals("天气", shadowOf(hot).getNextStartedActivity().getStringExtra("keyword"));
		assertNull("one search per Enter", shadowOf(hot).getNextStartedActivity());

		// A box holding only spaces starts nothing and shows a toast instead.
		enter(hot, "  ");
		assertNull(shadowOf(hot).getNextStartedActivity());
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		// false means the screen didn't consume the key.
		assertFalse("volume goes on to the system", hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		hot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hot.isFinishing());
	}

	/** Scrolls the list to its last row (the footer) and lets it stop there. */
	static void stopAtEnd(SearchResultActivity results, ListView list) {
		// While more pages remain, the last row is the footer; idling lets the list lay out at
		// that position before the scroll stop is reported.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The screen's own scroll listener is called by hand, since no real fling takes place.
		results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void resultsLoadPageByPageAndARowOpensTheApp() throws Exception {
		// Adds 45 apps to the server; at 20 results a page they come as pages of 20, 20 and 5,
		// giving list counts of 21, 41 and 45.
		ServerData.addApps("翻页应用", 45);
		try {
			Intent search = new Intent().putExtra("keyword", "com.example"); // the catalogue's apps, then these
			SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
			ListView list = (ListView) results.findViewById(R.id.suggetList);
			until(() -> list.getCount() > 0);
			// 20 result rows plus one footer row.
			assertEquals(20 + 1, list.getCount()); // and the footer: more to come
			list.performItemClick(null, 20, 20); // the footer opens nothing
			assertNull(shadowOf(results).getNextStartedActivity());

			enter(results, "翻页应用"); // a new search while that one has more pages
			// The new search's first app has id 9001, so this waits until the old results have
			// been replaced.
			until(() -> ((TopicAppEntity) list.getItemAtPosition(0)).appId == 9001);
			assertEquals(20 + 1, list.getCount()); // one footer
			results.onScrollStateChanged(list, 0); // the list stops near the top: no next page
			stopAtEnd(results, list);
			// and again before the looper runs, so page 2 is still loading: no other page
			results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// Two scroll stops gave a single page, 20 more rows with the footer still last.
			until(() -> list.getCount() != 21);
			assertEquals(40 + 1, list.getCount());

			// ApiUrls.PORT is a shared static, so it is reset in finally even if the wait times
			// out.
			ApiUrls.PORT = ":81"; // nothing answers there: page 3 fails
			try {
				stopAtEnd(results, list);
				until(() -> "网络异常，数据加载错误".equals(ShadowToast.getTextOfLatestToast()));
			} finally {
				ApiUrls.PORT = ":80";
			}
			assertTrue("the results stay", list.isShown());
			// After the failure the footer stays, so stopping at it again requests page 3 once
			// more.
			stopAtEnd(results, list); // page 3 is asked for again
			until(() -> list.getCount() != 41);
			// The last page has 5 rows and nothing more to come, so the footer goes: 40 + 5 = 45.
			assertEquals(45, list.getCount());

			// Rows hold ids counting up from 9001, so position 22 opens 9001 + 22 = 9023.
			list.performItemClick(null, 22, 22);
			Intent details = shadowOf(results).getNextStartedActivity();
			assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
			assertEquals(9023, details.getIntExtra("app_id", 0));
			assertFalse("volume goes on to the system", results.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		} finally {
			ServerData.removeApps();
		}
	}

	@Test
	public void afterAFailedLoadRetryLoadsAgain() throws Exception {
		// The port is set before setup so that the first load, started while the screen is
		// created, is the one that fails.
		ApiUrls.PORT = ":81"; // nothing answers there
		SearchResultActivity results;
		try {
			results = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("keyword", "象棋")).setup().get();
			waitForText(results.getWindow().getDecorView(), "点击重试");
		} finally {
			ApiUrls.PORT = ":80";
		}
		// The retry runs with the port restored, so the results load this time.
		results.findViewById(R.id.retry_state).performClick();
		String shown = waitForText(results.getWindow().getDecorView(), "中国象棋");
		assertTrue(shown, shown.contains("中国象棋"));
	}

	@Test
	public void historyKeepsTheLastTenWithDeleteAndClear() throws Exception {
		SearchKeywordActivity search = Robolectric.buildActivity(SearchKeywordActivity.class).setup().get();
		// Eleven searches, one more than the history keeps.
		for (int i = 1; i <= 11; i++) {
			enter(search, "词" + i);
		}
		search.findViewById(R.id.search_box_input).performClick(); // the box shows the history
		ListView history = (ListView) search.findViewById(R.id.historyList);
		// Newest first: 词11 at 0 and 词2 at 9, with 词1, the oldest, dropped.
		assertEquals(10, history.getCount());
		assertEquals("词11", history.getItemAtPosition(0));
		assertEquals("词2", history.getItemAtPosition(9));
		// The row is built straight from the adapter, as the list may not have laid out its
		// children; removing 词11 leaves 9 rows with 词10 first.
		history.getAdapter().getView(0, null, history).findViewById(R.id.remove_search_log).performClick();

		// A new history screen reads the stored list, so the removal must already have been saved.
		SearchLogActivity log = Robolectric.buildActivity(SearchLogActivity.class).setup().get();
		ListView shown = (ListView) log.findViewById(R.id.media_list);
		assertEquals(9, shown.getCount());
		assertEquals("词10", shown.getItemAtPosition(0));
		log.findViewById(R.id.clearCache).performClick();
		assertEquals(0, shown.getCount());
		// Opening the screen again shows the clear was saved, not only emptied on screen.
		log = Robolectric.buildActivity(SearchLogActivity.class).setup().get();
		assertEquals(0, ((ListView) log.findViewById(R.id.media_list)).getCount());
	}

	@Test
	public void historyGoesToItsOwnStoreAfterTheSettingsStoreIsOpen() throws Exception {
		// Clearing the PrefsStore singleton makes the next getInstance build the store anew.
		Field instance = PrefsStore.class.getDeclaredField("instance"); // as in a fresh process
		instance.setAccessible(true);
		instance.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		// The settings store is opened before the search screen, so the history write comes after
		// it exists.
		AppSettings.isImageMode(app); // the start reads the settings first
		SearchKeywordActivity search = Robolectric.buildActivity(SearchKeywordActivity.class).setup().get();
		enter(search, "天气");
		// The word is stored under key "10" in preferences named after SearchLogActivity, and that
		// key is absent from the package-named preferences.
		assertEquals("天气", app.getSharedPreferences(SearchLogActivity.class.getName(), 0).getString("10", ""));
		assertFalse(app.getSharedPreferences(app.getPackageName(), 0).contains("10"));
	}

	/** Shows the scanner a QR code of the text, as a picture picked in place of the camera; returns what it read. */
	static Intent scan(Intent scanner, String text, File dir) throws Exception {
		// The UTF-8 hint lets the code hold Chinese text such as "象棋".
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
				java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// Copies the matrix module by module onto the 200 × 200 picture, black where a bit
				// is set.
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(dir, "code.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The scanner first starts a picker; answering it with the PNG's file URI makes it decode
		// that file.
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return shadowOf(capture).getResultIntent();
	}

	/** The screen started for the keyword or the URL (the download, done, may ask meanwhile to install it). */
	static Intent started(Activity a, String keywordOrUrl) throws InterruptedException {
		// The one-element array lets the lambda hand back the intent it matched.
		Intent[] next = {null};
		// Each poll takes the next started activity and drops it unless its keyword extra or data
		// string matches, so other intents, such as an install prompt, are skipped.
		until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
				&& (keywordOrUrl.equals(next[0].getStringExtra("keyword")) || keywordOrUrl.equals(next[0].getDataString())));
		return next[0];
	}

	@Test
	public void aScannedCodeDownloadsOffersTheBrowserOrSearches() throws Exception {
		SearchKeywordActivity search = Robolectric.buildActivity(SearchKeywordActivity.class).setup().get();
		File dir = search.getCacheDir();
		// The download manager must exist before scanning, because a scanned store link starts a
		// download through it.
		DownloadManager.getInstance(search); // as the home screen makes it at start
		// A store link with an app id, one without, a direct APK link and plain text; each is
		// scanned in turn and its result handed back to the search screen.
		String[] codes = {"http://play.market.example/103-flashlight", "http://play.market.example/flashlight",
				"https://example.org/x.apk", "象棋"};
		for (String code : codes) {
			search.findViewById(R.id.search_box_find_end).performClick();
			Intent scanner = shadowOf(search).getNextStartedActivityForResult().intent;
			assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
			Intent result = scan(scanner, code, dir);
			// The scanner must read back exactly the text that was encoded.
			assertEquals(code, result.getStringExtra("SCAN_RESULT"));
			shadowOf(search).receiveResult(scanner, Activity.RESULT_OK, result);
		}
		DownloadDao downloads = DownloadDao.getInstance(search);
		until(() -> downloads.findByPackage("com.example.flashlight") != null);
		// The app id in the first link becomes the download record's id.
		assertEquals(103, downloads.findByPackage("com.example.flashlight").id);
		until(() -> ShadowToast.showedToast("找不到下载地址")); // the store link without an app id

		// Plain text opens the search results with that text as the keyword.
		assertEquals(SearchResultActivity.class.getName(), started(search, "象棋").getComponent().getClassName());
		// The APK link asks first; confirming opens the link for viewing, and the search screen
		// finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Intent.ACTION_VIEW, started(search, codes[2]).getAction());
		assertTrue(search.isFinishing());
	}
}

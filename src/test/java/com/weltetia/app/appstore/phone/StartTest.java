/*
 * Drives the app from its splash screen to the home screen under Robolectric with native graphics.
 * It selects each of the five tabs and checks that a text from the server shows up in the window.
 * waitForText keeps idling the main looper and walks the view tree with texts, which joins the
 * visible TextViews' text in depth-first order with " | " between them; other tests reuse both
 * helpers. screenshot lays the decor view out at a fixed 480 by 800 and writes it as a PNG.
 */
package com.weltetia.app.appstore.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.SplashActivity;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as from the launcher: the splash screen opens the home screen, whose five tabs fill from the
 * replacement server. It prints what each tab shows and saves the screen in target/screen-tab<N>.png.
 * Run it alone with: mvn test -Dtest=StartTest
 */
@RunWith(StoreTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** Waits for the app's background threads, running the main looper, until the view shows the text. */
	public static String waitForText(View view, String expected) throws InterruptedException {
		// Stays empty only if no round ran; if 20 s pass without a match, the last collection is
		// returned anyway, so the caller's assertion can report what was on screen.
		String texts = "";
		// The sleep in the update clause gives the app's worker threads real time, while idleFor
		// advances the looper clock by 100 ms so posted and delayed main-thread work runs; each
		// round costs about 100 ms on both clocks.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			texts = texts(view, new StringBuilder()).toString();
			// A match leaves the loop before the sleep.
			if (texts.contains(expected)) {
				break;
			}
		}
		return texts;
	}

	public static StringBuilder texts(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped with its whole subtree, so nothing under it counts
		// even if its children are themselves visible.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Empty TextViews add nothing, so no empty segment appears; buttons and edit fields count
		// too, as they extend TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	static void screenshot(View root, String file) throws Exception {
		// Exact specs force the 480 by 800 size whatever the display is, and layout must follow
		// measure before draw can place anything.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the target folder when missing, so the first run can write.
		new java.io.File(file).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void launcherOpensTheHomeScreenWithItsFiveTabsFilledFromTheServer() throws Exception {
		// setup runs create, start and resume; idling 600 ms of looper time lets any delayed
		// hand-over the splash posts run before the started intent is read.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// The home screen is built from the very intent the splash sent, as in the launcher flow.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabGroupView tabs = (TabGroupView) main.findViewById(R.id.tab_widget);
		View screen = main.getWindow().getDecorView();
		// recommended, ranking, category, topic, manage: a name that each shows from the server
		String[] expected = {"次下载", "次下载", "影音播放", "装机必备", "应用更新"};
		for (int tab = 0; tab < expected.length; tab++) {
			// Each tab loads on selection, so the wait starts only after setSelected; the ranking
			// tab expects the same text as the recommended tab.
			tabs.setSelected(tab);
			String shown = waitForText(screen, expected[tab]);
			System.out.println("tab " + tab + ": " + shown);
			screenshot(screen, "target/screen-tab" + tab + ".png");
			assertTrue("tab " + tab + " shows " + shown, shown.contains(expected[tab]));
		}
		// keys other than back (volume, menu) are left to the system
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}

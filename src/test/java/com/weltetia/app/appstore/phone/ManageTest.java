/*
 * Drives the store's device-management screens under Robolectric: app move, uninstall and the APK
 * file manager. Each test seeds the shadow package manager or external storage through install and
 * put. It reaches its screen by clicking a row of the Manage tab in MainActivity through
 * manageRow. It then reads the rendered text and checks the intents the screen starts or the files
 * it deletes. confirm expects a dialog to be showing already.
 */
package com.weltetia.app.appstore.phone;

import static com.weltetia.app.appstore.phone.http.Poll.until;
import static com.weltetia.app.appstore.phone.StartTest.texts;
import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.weltetia.app.appstore.phone.act.ApkManagerActivity;
import com.weltetia.app.appstore.phone.act.AppMoveActivity;
import com.weltetia.app.appstore.phone.act.AppUninstallActivity;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.support.FormatUtils;
import com.weltetia.app.appstore.phone.widget.TabGroupView;
import com.weltetia.stub.server.ServerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Managing the device from the Manage tab (survey jobs 21-23): move, uninstall, APK files. */
@RunWith(StoreTestRunner.class)
public class ManageTest {

	/** Installs an app: a user app in phone storage or on the SD card, or a system app. */
	static void install(String pkg, String label, boolean sdCard, boolean system) {
		// The package gets version "1.0" and a single signature, and the screens print that
		// version, so the uninstall row reads "版本:1.0".
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionName = "1.0";
		p.signatures = new Signature[] {new Signature("0102")};
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		// Only a system app gets FLAG_SYSTEM, and the move screen leaves such apps out of its
		// list; a user app gets no flags at all.
		p.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		// The source path alone decides where the app is shown: under /mnt/sdcard/ it is listed as
		// "(SD卡)", under /data/app/ as "(手机)".
		p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir =
				(sdCard ? "/mnt/sdcard/" : "/data/app/") + pkg + ".apk";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	/** Opens the Manage tab's row and returns the screen it opens. */
	static <T extends Activity> T fromManageTab(int row, Class<T> screen) {
		// setup() runs the screen through create, start, resume and visible, so its list is
		// already being filled when this returns.
		return Robolectric.buildActivity(screen, manageRow(row, screen)).setup().get();
	}

	/**
	 * Returns the intent that the row click started, not a running screen, so a caller such as the
	 * APK test can drive the lifecycle step by step.
	 */
	static Intent manageRow(int row, Class<?> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabGroupView) main.findViewById(R.id.tab_widget)).setSelected(4);
		// Starting MainActivity may already have queued other activities; clearing them makes the
		// next started activity the one from this row click.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(row).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Fails at once if the row opened a different screen than the caller expects.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void moveListsUserAppsWithStorageAndOpensTheirSettings() throws Exception {
		install("com.example.flashlight", "手电筒", false, false);
		install("com.example.chess", "中国象棋", true, false);
		install("com.example.system", "系统设置", false, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Phone storage has 1000 blocks with 750 free, so 250 are used, shown as 25%; the SD card
		// with 400 of 1000 free shows 60%, which is also the second progress bar's value.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 750, 750);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
		Activity move = fromManageTab(R.id.appMove, AppMoveActivity.class);
		String shown = waitForText(move.getWindow().getDecorView(), "中国象棋");
		assertTrue(shown, shown.contains("手机存储：已用25%") && shown.contains("SD卡：已用60%"));
		assertEquals(60, ((ProgressBar) move.findViewById(R.id.progressBar2)).getProgress());
		assertTrue(shown, shown.contains("手电筒 |  (手机) | 大小:") && shown.contains("中国象棋 |  (SD卡) | 大小:"));
		assertTrue(shown, shown.contains("移至SD卡") && shown.contains("移至手机") && !shown.contains("系统设置"));

		ListView list = (ListView) move.findViewById(R.id.listview);
		// Row 1 is the app on the SD card; its action button opens the system's app details page
		// rather than moving anything itself.
		list.getChildAt(1).findViewById(R.id.download_action).performClick();
		Intent settings = shadowOf(move).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.example.chess", settings.getDataString());
	}

	@Test
	public void uninstallAsksTheSystemAndDropsTheRemovedApp() throws Exception {
		install("com.example.flashlight", "手电筒", false, false);
		install("com.example.chess", "中国象棋", true, false);
		Activity uninstall = fromManageTab(R.id.appUninstall, AppUninstallActivity.class);
		String shown = waitForText(uninstall.getWindow().getDecorView(), "中国象棋");
		assertTrue(shown, shown.contains("手电筒 |  (手机) | 大小:0KB | 版本:1.0"));

		ListView list = (ListView) uninstall.findViewById(R.id.listview);
		// Row 0 is the phone-storage app, and uninstalling it only hands a delete intent to the
		// system.
		list.getChildAt(0).findViewById(R.id.download_action).performClick();
		Intent delete = shadowOf(uninstall).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.flashlight", delete.getDataString());
		// the system removes it and tells the receivers in the manifest (in Robolectric, sendBroadcast would leave
		// them out: it drops their filters' data scheme)
		shadowOf(uninstall.getPackageManager()).removePackage("com.example.flashlight");
		// Each manifest receiver matching the package URI is called directly, which is how the
		// screen learns the app has gone.
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, delete.getData());
		for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(removed)) {
			r.onReceive(RuntimeEnvironment.getApplication(), removed);
		}
		// The list is refreshed off the test thread, so the test polls until it shrinks from two
		// rows to one.
		until(() -> list.getCount() == 1);
		shown = waitForText(list, "中国象棋");
		assertFalse(shown, shown.contains("手电筒"));
		assertEquals(1, list.getCount());
	}

	/**
	 * Copies a test APK to the given path after creating its folders; Files.copy throws if the
	 * target already exists.
	 */
	static File put(File apk, File where) throws IOException {
		where.getParentFile().mkdirs();
		Files.copy(apk.toPath(), where.toPath());
		return where;
	}

	/** Confirms the delete dialog. */
	static void confirm() {
		// Clicks the dialog's view with that id, then drains the main looper so the deletion and
		// the list refresh have run before the caller asserts.
		ShadowDialog.getLatestDialog().findViewById(2010).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void apkFilesAreFoundShownAndDeleted() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File flashlight = put(ServerData.apk(103), new File(root, "flashlight.apk"));
		// The three packages sit under a subfolder, with an unusual extension and with an
		// upper-case one; the text file is the one that must not be listed.
		File chess = put(ServerData.apk(110), new File(root, "download/chess.le"));
		File music = put(ServerData.apk(101), new File(root, "music.APK"));
		Files.write(new File(root, "notes.txt").toPath(), new byte[10]);
		ActivityController<ApkManagerActivity> controller =
				Robolectric.buildActivity(ApkManagerActivity.class, manageRow(R.id.apkDelete, ApkManagerActivity.class)).create();
		View screen = controller.get().getWindow().getDecorView();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		StringBuilder seen = new StringBuilder();
		// Runs main-looper tasks one at a time, at most 200 rounds 50 ms apart, until the adapter
		// is set, recording every text seen so the short-lived progress line is caught.
		for (int i = 0; i < 200 && list.getAdapter() == null; i++, Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			texts(screen, seen);
		}
		assertTrue(seen.toString(), seen.toString().contains("已经扫描：1个文件\n找到APK文件：0个"));
		controller.start().resume().visible();
		String shown = waitForText(screen, "音乐随身听");
		assertTrue(shown, shown.contains("中国象棋") && !shown.contains("notes"));
		assertEquals(3, list.getCount());
		int row = 0;
		// The row order isn't fixed, so the flashlight row is found by its file path.
		while (!((AppInfo) list.getItemAtPosition(row)).getPath().equals(flashlight.getPath())) {
			row++;
		}
		View item = list.getAdapter().getView(row, null, list);
		shown = texts(item, new StringBuilder()).toString();
		assertEquals("手电筒 |  (手机) | 大小:" + FormatUtils.formatFileSize(flashlight.length()) + " | 版本:1.2 | 删除 | ", shown);
		item.findViewById(R.id.application_button_install).performClick();
		String asked = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()).toString();
		// The question must name the app, and no "%" may remain from an unfilled format.
		assertTrue(asked, asked.contains("确定删除“手电筒”的安装包吗？") && !asked.contains("%"));
		confirm();
		assertFalse(flashlight.exists());
		assertEquals(2, list.getCount());

		View done = screen.findViewById(R.id.right_btn); // "删除": choose, then "完成": delete the chosen
		done.performClick();
		// The first row is never left chosen, so its file must survive the batch delete.
		File kept = new File(((AppInfo) list.getItemAtPosition(0)).getPath());
		for (int pick : new int[] {0, 0, 1}) { // chosen, changed mind, the other chosen
			// Idling before each click lets the list redraw its rows after the previous choice.
			shadowOf(Looper.getMainLooper()).idle();
			list.getChildAt(pick).findViewById(R.id.item_select).performClick();
		}
		done.performClick();
		confirm();
		assertTrue(kept.exists());
		assertFalse(chess.exists() && music.exists());
		// Only the row that was never chosen remains.
		assertEquals(1, list.getCount());
	}
}

/*
 * Robolectric tests of downloads, installs and updates driven through the screens a user would
 * touch: list rows, the details page, the download manager behind the badge, the update list and
 * the self-update offer. Each test starts from new DownloadManager, DownloadDao and PrefsStore
 * singletons, then taps buttons and polls until the background downloads change both the button
 * text and the row in DownloadDao. Installs are simulated by registering packages with
 * Robolectric's package manager and handing package broadcasts straight to PackageReceiver.
 * Notifications and started activities are read back from Robolectric's shadows.
 */
package com.weltetia.app.appstore.phone;

import static com.weltetia.app.appstore.phone.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.act.AppDetailsActivity;
import com.weltetia.app.appstore.phone.act.AppDownloadActivity;
import com.weltetia.app.appstore.phone.act.AppUpdateActivity;
import com.weltetia.app.appstore.phone.act.MainActivity;
import com.weltetia.app.appstore.phone.act.SettingsActivity;
import com.weltetia.app.appstore.phone.act.SubCategoryActivity;
import com.weltetia.app.appstore.phone.adapter.UpdateListAdapter;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.http.Poll;
import com.weltetia.app.appstore.phone.receiver.PackageReceiver;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.app.appstore.phone.widget.TabGroupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** Downloads, installs and updates, as a user meets them. */
@RunWith(StoreTestRunner.class)
public class DownloadJobsTest {

	/** The app's singletons would keep the context (and settings) of the test before. */
	@Before
	public void freshSingletons() throws Exception {
		// Setting the private static instance field to null through reflection makes the next
		// getInstance build a new object; a class without a field named instance would make
		// getDeclaredField throw and fail every test.
		for (Class<?> c : new Class<?>[] {DownloadManager.class, DownloadDao.class, PrefsStore.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	static void install(Context context, String pkg, int versionCode) {
		// A minimal installed package: name, version code for comparison with the catalogue, an
		// apk path and one signature, registered so lookups by package name find it.
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionCode = versionCode;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
		p.signatures = new Signature[] {new Signature("0a0b")};
		shadowOf(context.getPackageManager()).installPackage(p);
	}

	static TextView button(View screen, int appId) {
		// Each row is tagged with its app id, and the row's first child is its action button.
		return (TextView) ((ViewGroup) screen.findViewWithTag(appId)).getChildAt(0);
	}

	static void tap(View view) throws InterruptedException {
		// Sleeping 350 ms leaves a 50 ms margin over the buttons' 300 ms guard.
		Thread.sleep(350); // the buttons ignore a tap within 300 ms of the last
		view.performClick();
	}

	@Test
	public void aListRowsButtonDownloadsPausesResumesAsksToInstallAndOpensOnceInstalled() throws Exception {
		// Category 9202 is the list that contains app 105, whose button starts at the download
		// label.
		Intent intent = new Intent().putExtra("category_id", 9202).putExtra("category_name", "工具");
		Activity a = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
		View screen = a.getWindow().getDecorView();
		waitForText(screen, "天气预报");
		TextView button = button(screen, 105);
		assertEquals("下载", button.getText().toString());
		DownloadDao dao = DownloadDao.getInstance(a);
		tap(button);
		// paused while it waits for its URL (the main looper has not run since)
		tap(button);
		Poll.until(() -> "继续".equals(button.getText().toString()));
		// The paused state is saved in the download table, not only shown on the button.
		assertEquals(DownloadState.PAUSE, dao.findById(105).status);
		tap(button);
		// Right after resuming, the button shows progress as a percentage.
		assertTrue(button.getText().toString().endsWith("%"));
		Poll.until(() -> "安装".equals(button.getText().toString()));
		assertEquals(DownloadState.FINISH, dao.findById(105).status);
		String path = dao.findById(105).path;
		// The finished file ends in .le and exists on disk.
		assertTrue(path.endsWith(".le") && new File(path).isFile());
		// the Success broadcast: a notification, and the installer asked to install it
		assertTrue(shadowOf(notifications(a)).getNotification(105) != null);
		Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
		// The installer is asked to open the downloaded file with the apk MIME type.
		assertEquals(Uri.fromFile(new File(path)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		tap(button);
		// Tapping the install button again starts the same install intent.
		assertEquals(install.getData(), shadowOf(a.getApplication()).getNextStartedActivity().getData());

		// installed: the package receiver drops the row and the button opens the app
		install(a, "com.example.weather", 205);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.weather");
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.weather";
		launcher.activityInfo.name = "com.example.weather.Main";
		// Without a launcher activity for the package, the open button would have nothing to
		// start.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(main, launcher);
		// (Robolectric's manifest receivers take no <data>: the system's broadcast is handed to it directly)
		new PackageReceiver().onReceive(a, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
		Poll.until(() -> "打开".equals(button.getText().toString()));
		// Once the package is installed the download row is deleted.
		assertEquals(null, dao.findById(105));
		tap(button);
		assertEquals("com.example.weather.Main", shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
		new PackageReceiver().onReceive(a, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather")));
		// After the package is removed, the row offers a fresh download.
		Poll.until(() -> "下载".equals(button.getText().toString()));
	}

	@Test
	public void onMobileDataWithWifiOnlySetTheDetailsButtonAsksFirst() throws Exception {
		Activity a = Robolectric.buildActivity(AppDetailsActivity.class, new Intent().putExtra("app_id", 104)).setup().get();
		// Wi-Fi-only mode is set after the activity is built, so it applies to the next tap and
		// not to loading the page.
		PrefsStore.getInstance(a).putBoolean("wifi_mode", true);
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// A connected mobile network, not Wi-Fi, is what makes the button ask first.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		View screen = a.getWindow().getDecorView();
		waitForText(screen, "文件管理器");
		tap(button(screen, 104));
		Dialog ask = ShadowDialog.getLatestDialog();
		// The dialog names the app being downloaded.
		assertTrue(waitForText(ask.getWindow().getDecorView(), "流量").contains("文件管理器"));
		// The view with id 2010 is the one that goes ahead with the action, here starting the
		// download anyway.
		ask.findViewById(2010).performClick();
		Poll.until(() -> "安装".equals(button(screen, 104).getText().toString()));
	}

	@Test
	public void theBadgeOpensTheManagerThatRestartsDeletesAndOpensDetails() throws Exception {
		DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
		for (int id = 101; id <= 102; id++) {
			DownloadInfo info = new DownloadInfo();
			info.id = id;
			info.name = id == 101 ? "音乐随身听" : "高清视频播放器";
			// One paused and one failed row, both of which the manager must be able to restart.
			info.status = id == 101 ? DownloadState.PAUSE : DownloadState.FAIL;
			dao.insert(info);
		}
		Intent intent = new Intent().putExtra("category_id", 9201).putExtra("category_name", "影音");
		Activity list = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
		// The badge counts both unfinished rows.
		assertEquals("2", ((TextView) list.findViewById(R.id.cartnumber)).getText().toString());
		list.findViewById(R.id.car).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		// Pausing and resuming once checks that coming back to the screen does not register the
		// package receiver a second time.
		AppDownloadActivity a = Robolectric.buildActivity(AppDownloadActivity.class, next).setup().pause().resume().get();
		View screen = a.getWindow().getDecorView();
		// left and come back to, the screen listens once for installed packages
		assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(new Intent("com.weltetia.app.appstore.phone.ADD_PACKAGE_ACTION"))
				.stream().filter(r -> r.getClass().getSimpleName().equals("PackageAddReceiver")).count());
		assertTrue(waitForText(screen, "高清视频播放器").contains("音乐随身听"));
		a.findViewById(R.id.right_btn).performClick(); // 全部开始
		// Starting all brings the failed download to the finished state as well as the paused one.
		Poll.until(() -> dao.findById(101).status == DownloadState.FINISH && dao.findById(102).status == DownloadState.FINISH);
		String file = dao.findById(101).path;
		Poll.until(() -> shadowOf(notifications(a)).getNotification(101) != null);
		assertTrue(shadowOf(notifications(a)).getNotification(101) != null);
		ListView rows = (ListView) a.findViewById(R.id.download_list);
		// The list order is not assumed; the position of app 101 is looked up.
		int row = ((DownloadInfo) rows.getItemAtPosition(0)).id == 101 ? 0 : 1;
		assertTrue(rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, 101)); // no item click after it
		// Confirming removes the table row, the file and the notification for app 101.
		ShadowDialog.getLatestDialog().findViewById(2010).performClick();
		assertEquals(null, dao.findById(101));
		assertFalse(new File(file).exists());
		assertEquals(null, shadowOf(notifications(a)).getNotification(101));
		assertEquals(1, rows.getAdapter().getCount());
		// Clicking the remaining row opens the details page for app 102.
		rows.performItemClick(rows.getChildAt(0), 0, 102);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(AppDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(102, next.getIntExtra("app_id", 0));
	}

	@Test
	public void aRecycledRowShowsNeitherTheIconNorTheNotesOfTheAppBefore() throws Exception {
		DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
		for (int id = 101; id <= 102; id++) {
			DownloadInfo info = new DownloadInfo();
			info.id = id;
			info.name = id == 101 ? "应用商店" : "高清视频播放器";
			info.packageName = id == 101 ? RuntimeEnvironment.getApplication().getPackageName() : "com.example.videoplayer";
			info.status = DownloadState.PAUSE;
			dao.insert(info);
		}
		AppDownloadActivity a = Robolectric.buildActivity(AppDownloadActivity.class).setup().get();
		ListView rows = (ListView) a.findViewById(R.id.download_list);
		// Row 101 is this app's own package, so its view shows an icon; that view is then reused
		// for the other row.
		int own = ((DownloadInfo) rows.getItemAtPosition(0)).id == 101 ? 0 : 1;
		View row = rows.getAdapter().getView(1 - own, rows.getAdapter().getView(own, null, rows), rows);
		// The reused view must not keep the first row's icon.
		assertEquals(null, ((ImageView) row.findViewById(R.id.app_icon_imageview)).getDrawable());

		UpdateEntity notes = new UpdateEntity(), none = new UpdateEntity();
		notes.appId = 103;
		notes.newFeatures = "修复了闪退";
		none.appId = 104;
		UpdateListAdapter updates = new UpdateListAdapter(a, new ArrayList<UpdateEntity>(Arrays.asList(notes, none)));
		// The row with update notes is reused for an entry without notes, then its click area is
		// tapped.
		row = updates.getView(1, updates.getView(0, null, rows), rows);
		row.findViewById(R.id.click_area).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.version_summary).getVisibility());
		// With no notes the short summary stays and the full text stays hidden.
		assertEquals(View.GONE, row.findViewById(R.id.version_summary_full).getVisibility());
	}

	@Test
	public void theBackgroundCheckAndManagesBadgeOpenTheUpdatesWhichAllDownloadAfterConfirming() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		install(app, "com.example.flashlight", 10); // the catalogue has 12
		install(app, "com.example.musicbox", 231); // the catalogue's own
		// Without this setting the background check would not post its notice.
		AppSettings.setAppUpdateNotify(app, true);
		// on a change of network (at most once a week) the check runs and posts a notice
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Poll.until(() -> shadowOf(notifications(app)).getNotification(2012) != null);
		// The notification's saved intent is what opens the update screen.
		Intent opens = shadowOf(shadowOf(notifications(app)).getNotification(2012).contentIntent).getSavedIntent();
		AppUpdateActivity a = Robolectric.buildActivity(AppUpdateActivity.class, opens).setup().get();
		// The update list shows the flashlight with its newer catalogue version.
		assertTrue(waitForText(a.getWindow().getDecorView(), "手电筒").contains("新版:1.2"));
		a.findViewById(R.id.right_btn).performClick(); // 全部更新
		// Updating all asks first, and the view with id 2010 confirms.
		ShadowDialog.getLatestDialog().findViewById(2010).performClick();
		DownloadDao dao = DownloadDao.getInstance(app);
		// App 103 is the flashlight; the music box is not offered because its installed version
		// matches.
		Poll.until(() -> dao.findById(103) != null && dao.findById(103).status == DownloadState.FINISH);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((TabGroupView) main.findViewById(R.id.tab_widget)).setSelected(4);
		View row = main.findViewById(R.id.appUpdate);
		Poll.until(() -> "1".equals(((TextView) row.findViewById(R.id.number)).getText().toString()));
		row.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());
		// The updates row hands the list on in the updateapps extra, with the flashlight first.
		assertEquals("com.example.flashlight", ((UpdateEntity) next.getParcelableArrayListExtra("updateapps").get(0)).pkgName);
	}

	@Test
	public void atTheStartANewerVersionIsOfferedAndDownloadedAndSettingsSaysWhenItIsTheLatest() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The offer's title ends with the newer version's name, 1.1.0.
		assertTrue(shadowOf(offer).getTitle().toString().endsWith("1.1.0"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		DownloadDao dao = DownloadDao.getInstance(main);
		// Accepting downloads it as id 1000, and once finished the installer is opened on that
		// file.
		Poll.until(() -> dao.findById(1000) != null && dao.findById(1000).status == DownloadState.FINISH);
		Poll.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(dao.findById(1000).path)), install.getData());

		// Pretending 1.1.0 is installed makes the settings check find nothing newer.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1.0";
		Activity settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.header).performClick();
		// Tapping the settings header runs the check, which shows the latest-version toast.
		Poll.until(() -> settings.getString(R.string.update_latest).equals(ShadowToast.getTextOfLatestToast()));
	}

	static android.app.NotificationManager notifications(Context a) {
		return (android.app.NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}

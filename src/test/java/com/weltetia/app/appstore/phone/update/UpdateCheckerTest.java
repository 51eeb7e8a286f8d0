/*
 * Registers two packages with Robolectric's package manager and runs UpdateChecker against the
 * test server's catalogue. The listener only stores each list handed to onFinish; the test polls
 * until one arrives, then expects only the package whose installed versionCode is below the
 * catalogue's.
 */
package com.weltetia.app.appstore.phone.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.http.Poll;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StoreTestRunner.class)
public class UpdateCheckerTest {

	/**
	 * Builds a PackageInfo with the package name, version code, one signature and an
	 * ApplicationInfo whose source path is under /data/app, and installs it through the shadow
	 * package manager so that the app's package queries see it.
	 */
	static void install(Context context, String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.signatures = new Signature[] {new Signature("0a0b")};
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void findsTheInstalledAppThatTheCatalogueHasInANewerVersion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		install(context, "com.example.flashlight", 10); // the catalogue has 12
		install(context, "com.example.musicbox", 231); // the catalogue's own version
		// Each onFinish call adds its list; the poll stops at the first one, and only that one is
		// checked.
		final ArrayList<ArrayList<UpdateEntity>> found = new ArrayList<ArrayList<UpdateEntity>>();
		UpdateChecker checker = new UpdateChecker(context);
		checker.setCallback(new UpdateCallback() {
			public void onFinish(boolean succeeded, ArrayList<UpdateEntity> updates) {
				found.add(updates);
			}

			public void onCancel(String className) {
			}

			public void onStart(String className) {
			}
		});
		checker.startCheck();
		Poll.until(() -> !found.isEmpty());
		// Flashlight at 10 is below the catalogue's 12, so it is listed; musicbox at 231 equals
		// the catalogue, so it is not, which leaves one entry.
		assertEquals(1, found.get(0).size());
		assertEquals("com.example.flashlight", found.get(0).get(0).pkgName);
		// The entry carries the catalogue's version code, 12, not the installed 10.
		assertEquals(12, found.get(0).get(0).appVersionCode);
	}
}

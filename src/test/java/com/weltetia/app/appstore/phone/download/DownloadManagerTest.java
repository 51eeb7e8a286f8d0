/*
 * Exercises the download path end to end against the replacement server. DownloadManager starts
 * and pauses tasks, DownloadDao holds their state, and DownloadTask with DownloadTaskCallback
 * writes to the temporary path from DownloadPaths before the finished file ends at its final path.
 * The second test drives the callback and a task by hand, collecting the failure messages the
 * listener receives.
 */
package com.weltetia.app.appstore.phone.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.weltetia.app.appstore.phone.StoreTestRunner;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.http.PendingRequest;
import com.weltetia.app.appstore.phone.http.Poll;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(StoreTestRunner.class)
public class DownloadManagerTest {

	@Test
	public void pausedDownloadResumesAndEndsFinishedAsLeFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Both are obtained per context, and the test polls the dao for the state of the task the
		// manager runs.
		final DownloadManager manager = DownloadManager.getInstance(context);
		final DownloadDao dao = DownloadDao.getInstance(context);
		AppEntity app = new AppEntity();
		app.appId = 103;
		app.appName = "手电筒";
		app.pkgName = "com.example.flashlight";
		// An app not yet downloaded is accepted, and its task starts running.
		assertTrue(manager.startDownload(app, DownloadState.UNDOWNLOADED, null));
		// paused while the task still waits for its download URL
		manager.getRunningTask(103).pause();
		// The dao, not the task, is polled, so the pause must have been stored.
		Poll.until(() -> dao.findById(103).status == DownloadState.PAUSE);

		// the first half of the APK, as a pause in mid-transfer leaves it
		byte[] apk;
		try (InputStream in = new URL("http://gw2.play.example/apk/103.apk").openStream()) {
			// The full APK is fetched here to know its bytes; the test keeps the first half, e.g.
			// 500 of 1000 bytes.
			apk = in.readAllBytes();
		}
		String tmp = DownloadPaths.getTempFilePath(103);
		try (FileOutputStream out = new FileOutputStream(tmp)) {
			out.write(apk, 0, apk.length / 2);
		}
		// Starting from the PAUSE state resumes the task with the partial file in place.
		assertTrue(manager.startDownload(app, DownloadState.PAUSE, null));
		Poll.until(() -> dao.findById(103).status == DownloadState.FINISH);

		DownloadInfo done = dao.findById(103);
		assertEquals(DownloadPaths.getFilePath(103), done.path);
		assertTrue(done.path.endsWith(".le"));
		assertEquals("com.example.flashlight", done.packageName);
		// Whatever the task does with the partial file, the finished file must match the server's
		// APK byte for byte, and the temporary file must be gone.
		assertArrayEquals(apk, Files.readAllBytes(new File(done.path).toPath()));
		assertFalse(new File(tmp).exists());
	}

	@Test
	public void aDownloadEndingShortOrWithNowhereToWriteIsReportedFailed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final List<String> failures = new ArrayList<String>();
		// Only failures are recorded, in the order onFinish reports them.
		DownloadListener listener = new DownloadListener() {
			public void onRemove(int id) {}
			public void onPause(int id, long done, long total, DownloadState s) {}
			public void onProgress(int id, long done, long total, DownloadState s) {}
			public void onFinish(int id, String path, boolean ok, String error, DownloadState s) {
				if (!ok) failures.add(error);
			}
		};
		DownloadInfo info = new DownloadInfo();
		info.id = 104;
		info.url = "http://gw2.play.example/apk/104.apk";
		// the connection closes after 500 of 1000 bytes, which a device's HTTP client ends without an error
		DownloadTask task = new DownloadTask(context, info);
		task.setListener(listener);
		String tmp = DownloadPaths.getTempFilePath(104);
		try (FileOutputStream out = new FileOutputStream(tmp)) {
			out.write(new byte[500]);
		}
		// The callback is told that 500 of 1000 bytes arrived, and then the response ends; with
		// the file short of the total, it reports the half-baked failure.
		DownloadTaskCallback callback = new DownloadTaskCallback(task, tmp);
		callback.onProgress(500, 1000);
		callback.onResponse(new PendingRequest());
		// the card's folder cannot be made
		File card = File.createTempFile("card", "");
		card.deleteOnExit();
		// Mounted storage rules out the unmounted case, leaving the folder creation as the cause.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(card.toPath().resolve("sd"));
		task = new DownloadTask(context, info);
		task.setListener(listener);
		// run is called on this thread, so the task does its work before the looper is idled.
		task.run();
		// Runs anything the task posted to the main looper, which may include the listener's
		// callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("task is end,but the data is half-baked.", "the storage is unavailable"), failures);
	}
}

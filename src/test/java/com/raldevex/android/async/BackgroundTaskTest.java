/*
 * Tests DownloadFileTask as background work. execute takes the folder, the target path and the
 * url, downloads from the stub server and calls the listener once with the outcome. Each test
 * idles the main looper in a loop, because the result is delivered through it.
 */
package com.raldevex.android.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.raldevex.mmbclient.util.image.DownloadFileTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** Background work as the image loaders use it: the task runs off the main thread and reports on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackgroundTaskTest {

	@Test
	public void downloadRunsAndReportsOnTheMainThread() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getFilesDir(), "dl");
		File target = new File(dir, "ad.png");
		List<Boolean> results = new ArrayList<>();
		List<Thread> threads = new ArrayList<>();
		DownloadFileTask task = new DownloadFileTask();
		// Records the calling thread along with the result, so the test can check that the
		// callback ran on the main thread.
		task.setListener(success -> {
			results.add(success);
			threads.add(Thread.currentThread());
		});
		task.execute(dir.getPath(), target.getPath(), "http://client.shop.example/img/ad.png");

		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 seconds; on timeout the size check below fails.
		while (results.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, results.size());
		assertTrue(results.get(0));
		assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
		// A non-empty target shows the bytes were written, not only reported.
		assertTrue(target.length() > 0);
	}

	/** A failed download still finishes and reports failure. */
	@Test
	public void failedDownloadReportsFailure() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getFilesDir(), "dl");
		List<Boolean> results = new ArrayList<>();
		DownloadFileTask task = new DownloadFileTask();
		task.setListener(results::add);
		// The test expects the stub server to have no none.png, so this download fails.
		task.execute(dir.getPath(), new File(dir, "none.png").getPath(), "http://client.shop.example/img/none.png");

		long end = System.currentTimeMillis() + 10000;
		while (results.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, results.size());
		assertEquals(Boolean.FALSE, results.get(0));
	}
}

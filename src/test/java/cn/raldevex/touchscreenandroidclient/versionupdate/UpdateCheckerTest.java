/*
 * Tests version updates in two stages. First, the check run from HistoryActivity shows an
 * UpdateDialog for a newer version, and its "update now" button starts UpdateService with the
 * package url. Second, UpdateService, given a download intent, posts a progress notice, writes the
 * package and starts an ACTION_VIEW activity for it. The tests steer the stub server through the
 * stub.newVersion and stub.newVersionFile properties.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.raldevex.mmbclient.page.HistoryActivity;
import cn.raldevex.touchscreenandroidclient.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServers;

/** The version check: a newer version on the server brings up the update prompt, and "update now" starts the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	@After
	public void tearDown() {
		// System properties are JVM-wide, so they are cleared after each test to keep them from
		// reaching other tests.
		System.clearProperty("stub.newVersion");
		System.clearProperty("stub.newVersionFile");
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		StubServers.start();
		// Version 999 is what the prompt text and the package url below are expected to carry.
		System.setProperty("stub.newVersion", "999");
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		activity.versionUpgrade();

		long end = System.currentTimeMillis() + 10000;
		// The check answers asynchronously, so the loop idles the main looper until an
		// UpdateDialog is the latest dialog or 10 seconds pass; the asserts below catch a timeout.
		while (!(ShadowDialog.getLatestDialog() instanceof UpdateDialog) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof UpdateDialog);
		assertTrue(prompt.isShowing());
		assertEquals("新版本 999", ((TextView) prompt.findViewById(R.id.updateMessage)).getText().toString());

		prompt.findViewById(R.id.updatenow).performClick();
		// Robolectric records the started service instead of running it, so the intent is read
		// back here.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
		assertTrue(download.getStringExtra("url").endsWith("app_999.apk"));
	}

	/** The download service fetches the package with a progress notice and then hands it to the installer. */
	@Test
	public void downloadedPackageIsInstalled() throws Exception {
		StubServers.start();
		// the installer the run offers
		java.io.File offered = java.io.File.createTempFile("app_999", ".apk");
		offered.deleteOnExit();
		// Six bytes; the length check at the end compares against this count to show the whole
		// file was written.
		java.nio.file.Files.write(offered.toPath(), new byte[] { 'P', 'K', 3, 4, 0, 0 });
		System.setProperty("stub.newVersionFile", offered.getAbsolutePath());
		android.content.Context context = RuntimeEnvironment.getApplication();
		java.io.File apk = new java.io.File(context.getFilesDir(), "mmbclient/apk/mmbclient.apk");
		Intent download = new Intent(context, UpdateService.class);
		download.putExtra("url", "http://client.shop.example/download/app_999.apk");
		download.putExtra("operate", "t_getapk");
		download.putExtra("abspath", apk.getAbsolutePath());
		download.putExtra("appFlag", "1");
		// create and then startCommand(0, 1) runs the start path once with this intent, flags 0
		// and start id 1.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		android.app.NotificationManager notices = (android.app.NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The progress notice, id 9876542, is already posted when startCommand returns, before the
		// download finishes.
		assertTrue(shadowOf(notices).getNotification(9876542) != null);

		Intent install = null;
		long end = System.currentTimeMillis() + 10000;
		// The installer is started only after the download, so the loop polls started activities
		// for up to 10 seconds.
		while (install == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Thread.sleep(20);
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().toString().endsWith("mmbclient.apk"));
		assertEquals(6, apk.length());
	}

	/** Android restarts the sticky service after killing it with no intent: nothing is downloaded, nothing crashes. */
	@Test
	public void restartWithoutIntentStartsNoDownload() {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		// A null intent is what the system passes when it restarts a sticky service.
		service.onStartCommand(null, 0, 1);
		NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notices).getNotification(9876542));
	}
}

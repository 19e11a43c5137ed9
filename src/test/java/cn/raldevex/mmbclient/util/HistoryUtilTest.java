/*
 * Checks HistoryUtil.hasNewServerMessage, which compares the message ids stored from the server
 * with ids kept in local histories. The first test fetches ids through AppConfigUtils and clears
 * them by adding ids to the local advert and notice histories. The second feeds a reply straight
 * into HistoryCallback, with no network.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** Message history: the server's message ids are stored, and a message counts as new until it is in the local history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryUtilTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void reportsNewMessagesUntilTheyAreSeen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This fetch writes the "all_msg_from_server" file in the app's files dir. The loop waits
		// up to 15 s for that file to exist.
		AppConfigUtils.fetchSearchKeys(context);
		File stored = new File(context.getFilesDir(), "all_msg_from_server");
		long end = System.currentTimeMillis() + 15000;
		while (!stored.exists() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(HistoryUtil.hasNewServerMessage(context));

		FileObjectStore<ArrayList<Integer>> store = new FileObjectStore<ArrayList<Integer>>();
		// Advert ids 7 and 0, plus notice id 1, still leave a new message. Only after notice id 2
		// is stored is nothing new.
		for (int id : new int[] { 7, 0 }) {
			HistoryUtil.addHistoryId(context, store, id, "local_ad_history", 10);
		}
		HistoryUtil.addHistoryId(context, store, 1, "local_notify_history", 10);
		assertTrue(HistoryUtil.hasNewServerMessage(context));
		HistoryUtil.addHistoryId(context, store, 2, "local_notify_history", 10);
		assertFalse(HistoryUtil.hasNewServerMessage(context));
	}

	@Test
	public void aSingleUnseenIdIsNew() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the server's ids: one advert, 7, which is not among the adverts seen
		new HistoryCallback(context).onGetInputStreamComplete("[{\"msgType\":0,\"ids\":\"7\"}]", HttpRequestTask.STATE_SUCCESS);
		FileObjectStore<ArrayList<Integer>> store = new FileObjectStore<ArrayList<Integer>>();
		// Storing advert id 5 leaves 7 unseen, so a new message is reported. Storing 7 clears it.
		HistoryUtil.addHistoryId(context, store, 5, "local_ad_history", 5);
		assertTrue(HistoryUtil.hasNewServerMessage(context));
		HistoryUtil.addHistoryId(context, store, 7, "local_ad_history", 5);
		assertFalse(HistoryUtil.hasNewServerMessage(context));
	}
}

/*
 * Tests the ordering rules of SerialExecutor, which runs one task at a time. setUp blocks the
 * queue with a first task held on a latch. It then submits two tasks while
 * AppState.currentFragment is the list page and one while it is the detail page. The tests release
 * the latch and compare the order in which the tasks appended their names.
 */
package com.raldevex.android.async;

import static org.junit.Assert.assertEquals;

import cn.raldevex.mmbclient.config.AppState;

import com.raldevex.android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The image loaders' queue: a newly shown page's work goes first, and work of a page that is gone is dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SerialExecutorTest {
	/**
	 * Synchronized because the tasks append on the executor's thread while the test thread reads.
	 */
	private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
	private final CountDownLatch gate = new CountDownLatch(1);
	private final SerialExecutor executor = new SerialExecutor();
	private final Fragment list = new Fragment();
	private final Fragment detail = new Fragment();

	@Before
	public void setUp() {
		// AppState is static and shared between tests, so it is reset before and after each one.
		AppState.fragments = new ArrayList<Fragment>();
		AppState.currentFragment = null;
		// a running task holds the queue while the pages submit
		executor.execute(() -> {
			try {
				// Holds the queue until the test counts the gate down.
				gate.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ran.add("running");
		});
		AppState.currentFragment = list;
		executor.execute(() -> ran.add("list 1"));
		executor.execute(() -> ran.add("list 2"));
		AppState.currentFragment = detail;
		executor.execute(() -> ran.add("detail"));
	}

	@After
	public void tearDown() {
		AppState.fragments = new ArrayList<Fragment>();
		AppState.currentFragment = null;
	}

	@Test
	public void newPageGoesFirst() throws Exception {
		gate.countDown();
		waitForRuns(4);
		assertEquals(Arrays.asList("running", "detail", "list 1", "list 2"), ran);
	}

	@Test
	public void workOfALeftPageIsDropped() throws Exception {
		AppState.fragments.remove(list);
		gate.countDown();
		waitForRuns(2);
		// The extra 300 ms gives the list tasks time to run if they were not dropped, so the exact
		// list below shows they were.
		Thread.sleep(300);
		assertEquals(Arrays.asList("running", "detail"), ran);
	}

	private void waitForRuns(int count) throws InterruptedException {
		// Returns after 5 seconds even if fewer tasks ran; the caller's equality check then fails.
		long end = System.currentTimeMillis() + 5000;
		while (ran.size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}
}

/*
 * Drives SplashPageActivity with the local stub servers through four cases: downloaded ads with a
 * countdown and skip, an ad tap leading through MainActivity to a sorted goods list, a double
 * skip, and a splash video interrupted by a call. Ads are prepared by firing
 * SplashImgAlarmReceiver directly and waiting on the preferences it writes. Waits go through
 * AppStartHelper.runUntil, which runs the main looper until a condition holds or a timeout passes.
 * Three helpers search the window tree by text: onScreen finds visible text, tap clicks the
 * deepest clickable view showing it, and ids reads goods ids off a list adapter.
 */
package cn.raldevex.mmbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.touchscreenandroidclient.receiver.SplashImgAlarmReceiver;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SplashPageActivityTest {

	@Test
	public void downloadedSplashAdsShowWithCountdownAndSkipGoesOn() throws Exception {
		// Ads must be on disk before the splash is created; the count returned here is checked
		// against the pager's adapter.
		int ads = downloadAds();
		// the countdown starts in onCreate: every step its label takes is kept, however late the test looks
		ActivityController<SplashPageActivity> controller = Robolectric.buildActivity(SplashPageActivity.class).create();
		SplashPageActivity splash = controller.get();
		TextView left = (TextView) splash.findViewById(R.id.tv_left_time);
		List<String> seen = new ArrayList<>();
		// A label set during onCreate comes before the watcher exists, so it is recorded by hand
		// to keep the sequence complete from 5.
		if (left.length() > 0) {
			seen.add(left.getText().toString());
		}
		left.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Called once per text change, so each countdown step adds one entry, and a
				// repeated value would show up as a duplicate in the list comparison.
				seen.add(s.toString());
			}
		});
		// The rest of the lifecycle runs only after the watcher is attached, so no label change
		// can be missed.
		controller.start().postCreate(null).resume().visible();
		ViewPager pages = (ViewPager) splash.findViewById(R.id.vp_advers);
		assertEquals(View.VISIBLE, pages.getVisibility());
		assertEquals(ads, pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, left.getVisibility());
		// one step a second: 5, 4, 3, 2, 1
		AppStartHelper.runUntil(() -> seen.contains("1"), 8000);
		// Comparing the whole list also proves no step was skipped or repeated.
		assertEquals(Arrays.asList("5", "4", "3", "2", "1"), seen);
		// No activity has been started by the time the label shows 1.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// skip: on to the main screen once the menu is there
		splash.findViewById(R.id.rl_click_to_main).performClick();
		final Intent[] next = new Intent[1];
		// The skip may have to wait for the menu, so the started Intent is polled for up to 10 s
		// instead of read at once.
		AppStartHelper.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void tappingTheAdShowsTheGoodsOfItsSubjectPage() throws Exception {
		downloadAds();
		SplashPageActivity splash = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
		// the ad's link (subject/id_1) is opened once the menu is there
		AppStartHelper.runUntil(() -> splash.isGoToMainActivity, 10000);
		((ViewPager) splash.findViewById(R.id.vp_advers)).getChildAt(0).performClick();
		// The ad tap starts MainActivity, not the subject page; the ad's link travels in the
		// adLoadingUrl extra.
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals("http://client.shop.example/wap/touch/html/subject/id_1.htm", main.getStringExtra("adLoadingUrl"));
		// MainActivity, built from that Intent, is expected to start GoodsListActivity by itself,
		// which the loop below waits for.
		MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		final Intent[] list = new Intent[1];
		AppStartHelper.runUntil(() -> (list[0] = shadowOf(shell).getNextStartedActivity()) != null, 10000);
		assertEquals(GoodsListActivity.class.getName(), list[0].getComponent().getClassName());
		// the subject's goods rows are on screen below its cover, with their names
		GoodsListActivity page = Robolectric.buildActivity(GoodsListActivity.class, list[0]).setup().get();
		AppStartHelper.runUntil(() -> onScreen(page.getWindow().getDecorView(), "智能手机 X2 128G"), 10000);
		// its sort tabs are on screen with their words, the goods start right below them
		View screen = page.getWindow().getDecorView();
		for (String tab : new String[] { "价格", "默认", "新品", "分类" }) {
			assertTrue(tab, onScreen(screen, tab));
		}
		int[] tabs = new int[2];
		int[] rows = new int[2];
		page.findViewById(R.id.id_rank_tab).getLocationInWindow(tabs);
		page.findViewById(R.id.list_page_fragment_list2).getLocationInWindow(rows);
		// getLocationInWindow fills [x, y]. The list's top y must equal the tab bar's top y plus
		// its height, so nothing lies between the two.
		assertEquals(tabs[1] + page.findViewById(R.id.id_rank_tab).getHeight(), rows[1]);
		// and order them as labelled: price up, price down, newest first
		ListView goods = ((PullToRefreshListView) page.findViewById(R.id.list_page_fragment_list2)).getRefreshableView();
		assertTrue(tap(screen, "价格"));
		// A re-sort may reach the list later, so each expected id order is awaited rather than
		// asserted right after the tap. The first price tap gives 1003, 1002, 1001, 1007.
		AppStartHelper.runUntil(() -> ids(goods).equals(Arrays.asList(1003, 1002, 1001, 1007)), 10000);
		assertTrue(tap(screen, "价格"));
		// A second tap on the same tab gives exactly the reverse of the first order.
		AppStartHelper.runUntil(() -> ids(goods).equals(Arrays.asList(1007, 1001, 1002, 1003)), 10000);
		assertTrue(tap(screen, "新品"));
		AppStartHelper.runUntil(() -> ids(goods).equals(Arrays.asList(1007, 1003, 1002, 1001)), 10000);
	}

	/** Skip tapped twice: the main screen starts once. */
	@Test
	public void skipTappedTwiceStartsTheMainScreenOnce() throws Exception {
		StubServers.start();
		SplashPageActivity splash = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
		// Waiting for isGoToMainActivity lets the first tap start MainActivity at once, so the
		// started-activity queue can be read without more looper time.
		AppStartHelper.runUntil(() -> splash.isGoToMainActivity, 10000);
		splash.findViewById(R.id.rl_click_to_main).performClick();
		splash.findViewById(R.id.rl_click_to_main).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The queue holds no second Intent, so the repeated tap started nothing.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** A splash video paused by a ringing call stays paused when its surface comes back. */
	@Test
	public void aPausedVideoStaysPausedWhenItsSurfaceComesBack() throws Exception {
		StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getFilesDir(), "splashimgfolder");
		dir.mkdirs();
		// The file only has to exist under the video name in splashimgfolder; its bytes are never
		// played.
		try (FileOutputStream out = new FileOutputStream(new File(dir, "splash_vedio_name.mp4"))) {
			out.write(new byte[16]);
		}
		app.getSharedPreferences("splash_setting", Context.MODE_PRIVATE).edit().putInt("real_splash_ad_size", 1).commit();
		// Every source reports a 60000 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SplashPageActivity splash = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
		SurfaceView view = (SurfaceView) splash.findViewById(R.id.surfaceView);
		SurfaceHolder holder = view.getHolder();
		// The surface callback is taken from the shadow's fake holder and invoked by hand to
		// simulate the surface appearing.
		SurfaceHolder.Callback surface = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
		surface.surfaceCreated(holder);
		// Two seconds of looper time let the player start and move past position 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.player.isPlaying());
		// The ringing state is set through the TelephonyManager shadow; the splash is expected to
		// react by pausing.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.player.isPlaying());
		// A position above 0 shows playback was paused mid-play, not stopped and reset.
		assertTrue(splash.player.getCurrentPosition() > 0);
		// Destroying and recreating the surface simulates the view going away and coming back. The
		// player must survive this and stay paused.
		surface.surfaceDestroyed(holder);
		surface.surfaceCreated(holder);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(splash.player);
		assertFalse(splash.player.isPlaying());
	}

	/** The splash alarm fetches the ad images from the shop server; returns how many there are. */
	private static int downloadAds() throws Exception {
		StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		// The receiver is called directly with the splash_alarm action instead of waiting for an
		// alarm to fire.
		new SplashImgAlarmReceiver().onReceive(app, new Intent("splash_alarm"));
		SharedPreferences setting = app.getSharedPreferences("splash_setting", Context.MODE_PRIVATE);
		// each downloaded ad records itself as done in ad_img_info<index>
		AppStartHelper.runUntil(() -> {
			// Done only when the recorded count is above zero and every ad_img_info0 to
			// ad_img_info(size-1) says succeed. A count of 0 keeps the wait going until the 10 s
			// timeout.
			int size = setting.getInt("real_splash_ad_size", 0);
			for (int i = 0; i < size; i++) {
				if (!app.getSharedPreferences("ad_img_info" + i, Context.MODE_PRIVATE).getBoolean("succeed", false)) {
					return false;
				}
			}
			return size > 0;
		}, 10000);
		return setting.getInt("real_splash_ad_size", 0);
	}

	/** Taps the innermost tappable view that shows the text. */
	private static boolean tap(View v, String text) {
		// Children are tried first, so when a clickable row holds a clickable label, the label is
		// the one tapped.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// hasOnClickListeners keeps a plain, non-clickable text view from counting as a hit;
		// performClick's result is returned as is.
		return v.hasOnClickListeners() && onScreen(v, text) && v.performClick();
	}

	/** The goods the list holds, in its order. */
	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<>();
		// A missing adapter gives an empty list; items that are not GoodsInfoVO2 are skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof GoodsInfoVO2) {
				ids.add(((GoodsInfoVO2) list.getAdapter().getItem(i)).getId());
			}
		}
		return ids;
	}

	/** Whether a shown TextView under root holds the text with some of it inside the window. */
	private static boolean onScreen(View root, String text) {
		// contentEquals compares the text whatever CharSequence type the view holds.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			// A match that is hidden, has no height or lies outside the window returns false, and
			// the search moves on to later siblings.
			return root.isShown() && root.getHeight() > 0 && root.getGlobalVisibleRect(new Rect());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (onScreen(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

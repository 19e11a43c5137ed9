package cn.raldevex.mmbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raldevex.touchscreenandroidclient.receiver.SplashImgAlarmReceiver;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SplashPageActivityTest {

	@Test
	public void downloadedSplashAdsShowWithCountdownAndSkipGoesOn() throws Exception {
		StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		// the splash alarm fetches the ad images from the shop server
		new SplashImgAlarmReceiver().onReceive(app, new Intent("splash_alarm"));
		SharedPreferences setting = app.getSharedPreferences("splash_setting", Context.MODE_PRIVATE);
		// each downloaded ad records itself as done in ad_img_info<index>
		AppStartHelper.runUntil(() -> {
			int size = setting.getInt("real_splash_ad_size", 0);
			for (int i = 0; i < size; i++) {
				if (!app.getSharedPreferences("ad_img_info" + i, Context.MODE_PRIVATE).getBoolean("succeed", false)) {
					return false;
				}
			}
			return size > 0;
		}, 10000);
		int ads = setting.getInt("real_splash_ad_size", 0);
		SplashPageActivity splash = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
		ViewPager pages = (ViewPager) splash.findViewById(R.id.vp_advers);
		assertEquals(View.VISIBLE, pages.getVisibility());
		assertEquals(ads, pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_left_time).getVisibility());
		// one step a second: 5, 4, 3, 2, 1
		List<String> seen = new ArrayList<>();
		AppStartHelper.runUntil(() -> {
			String t = ((TextView) splash.findViewById(R.id.tv_left_time)).getText().toString();
			if (!t.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(t))) {
				seen.add(t);
			}
			return t.equals("1") || seen.size() > 5;
		}, 8000);
		assertEquals(Arrays.asList("5", "4", "3", "2", "1"), seen);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// skip: on to the main screen once the menu is there
		splash.findViewById(R.id.rl_click_to_main).performClick();
		final Intent[] next = new Intent[1];
		AppStartHelper.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
	}
}

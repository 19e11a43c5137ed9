/*
 * Opens CouponActivity under Robolectric, with the stub servers started before each test, and
 * checks the three ways the page can end up. A signed-in user sees five coupons, each with its
 * state label, and the rule button opens the rules page. A guest sees the empty layout. With no
 * network the page shows the error view, and its retry button loads again once the network is
 * back. list() looks the ListView up by id on every call, because it can be missing or still
 * without an adapter before the load ends.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.CouponActivity;
import cn.raldevex.mmbclient.page.CouponRulesActivity;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import stub.server.StubServers;

/** The coupon page as the user centre opens it, with the coupons the shop stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class CouponListFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void signedInUserSeesTheirCoupons() throws Exception {
		PageRunner.signInOnTheLoginPage();

		Activity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
		// The adapter is set only when the coupon answer arrives, so the wait checks both the view
		// and its adapter before the count is read.
		PageRunner.waitUntil(() -> list(page) != null && list(page).getAdapter() != null);
		assertEquals(5, list(page).getAdapter().getCount());
		assertEquals(View.GONE, page.findViewById(R.id.coupon_empty_layout).getVisibility());
		// each coupon's state follows from its dates and whether the user used it
		List<String> states = new ArrayList<String>();
		// Calling getView with a null convertView builds a new row for each position, so rows that
		// are off screen are read too.
		for (int i = 0; i < 5; i++) {
			View row = list(page).getAdapter().getView(i, null, list(page));
			states.add(((TextView) row.findViewById(R.id.adapter_coupon_item_price_right_top_text_view)).getText().toString());
		}
		// The labels are expected in adapter order: two unused coupons, then an expired one, a
		// used one and one not yet started.
		assertEquals(Arrays.asList("未使用", "未使用", "失效", "已使用", "未开始"), states);

		// the title bar's rule button: the rules sent with the list open on their own page
		((BaseActivity) page).clickCouponRule();
		// getNextStartedActivity takes the intent off the started queue. The rule text travels
		// inside a bundle extra named "bundle", and the rules page is built from that same intent,
		// so the text it shows must match exactly.
		Intent rules = shadowOf(page).getNextStartedActivity();
		assertEquals(CouponRulesActivity.class.getName(), rules.getComponent().getClassName());
		String ruleText = rules.getBundleExtra("bundle").getString("coupon_rule_content");
		Activity rulePage = Robolectric.buildActivity(CouponRulesActivity.class, rules).setup().get();
		PageRunner.waitUntil(() -> rulePage.findViewById(R.id.coupon_rule_content) != null);
		assertEquals(ruleText, ((TextView) rulePage.findViewById(R.id.coupon_rule_content)).getText().toString());
	}

	@Test
	public void signedOutShowsTheEmptyPage() throws Exception {
		// This test signs in nowhere, so the load ends on the empty layout. That layout is made
		// visible only after the answer, which is why the test waits for it.
		Activity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.coupon_empty_layout) != null
				&& page.findViewById(R.id.coupon_empty_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list(page).getVisibility());
	}

	@Test
	public void offlineShowsTheErrorViewAndRetryLoads() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The live network info is saved so it can be put back at the retry; a null active network
		// makes the page treat the device as offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		Activity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.coupon_network_error_view) != null);
		View error = page.findViewById(R.id.coupon_network_error_view);
		assertEquals(View.VISIBLE, error.getVisibility());

		shadowOf(network).setActiveNetworkInfo(online);
		((NetworkWrongView) error).getBtnLoad().performClick();
		// With no sign-in in this test, a successful reload ends on the empty layout, and the
		// error view is hidden.
		PageRunner.waitUntil(() -> page.findViewById(R.id.coupon_empty_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, error.getVisibility());
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.coupon_list_view);
	}
}

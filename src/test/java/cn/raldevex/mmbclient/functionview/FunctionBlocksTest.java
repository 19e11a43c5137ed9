package cn.raldevex.mmbclient.functionview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.page.ColumnActivity;
import cn.raldevex.mmbclient.page.CommentActivity;
import cn.raldevex.mmbclient.page.LoginActivity;

/** Function blocks on a column page: the coupon card (offer, login prompt, end of the grab window) and the rating summary. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FunctionBlocksTest {

	private static Activity openColumn2() throws Exception {
		stub.server.StubServers.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
		intent.putExtra("columnId", 2);
		return HomeBlocksTest.follow(Robolectric.buildActivity(ColumnActivity.class, intent).setup().get());
	}

	/** The coupon card shows the offer from the server and asks a guest to log in before claiming. */
	@Test
	public void guestTapAsksToLogInAndOpensLogin() throws Exception {
		Activity column = openColumn2();

		FuncCouponAView card = HomeBlocksTest.find(column.getWindow().getDecorView(), FuncCouponAView.class,
				new ArrayList<FuncCouponAView>()).get(0);
		assertEquals("满99减10元券", ((TextView) card.findViewById(R.id.coupon_title)).getText().toString());
		assertEquals("抢一个", ((TextView) card.findViewById(R.id.coupon_status)).getText().toString());
		assertEquals("已有3人抢到 , 仅剩20张", ((TextView) card.findViewById(R.id.coupon_message)).getText().toString());

		card.findViewById(R.id.coupon_container).performClick();
		HomeBlocksTest.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("亲,需要登录才可以领取优惠券哦", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
		// The left option is the confirm one: go to login.
		((RadioButton) dialog.findViewById(R.id.leftButton)).setChecked(true);
		HomeBlocksTest.settle();
		Intent opened = Shadows.shadowOf(column).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
	}

	/** When the grab window runs out the card ends: "已结束", and it no longer takes taps. */
	@Test
	public void countdownEndClosesTheCard() throws Exception {
		Activity column = openColumn2();
		FuncCouponAView card = HomeBlocksTest.find(column.getWindow().getDecorView(), FuncCouponAView.class,
				new ArrayList<FuncCouponAView>()).get(0);
		assertTrue(card.findViewById(R.id.coupon_container).hasOnClickListeners());

		card.coupon.difTime = 1000L;
		Thread.sleep(1100);
		HomeBlocksTest.settle();
		assertEquals("已结束", ((TextView) card.findViewById(R.id.coupon_status)).getText().toString());
		assertFalse(card.findViewById(R.id.coupon_container).hasOnClickListeners());
	}

	/** The rating summary shows the goods' score and count, and a tap opens its comments. */
	@Test
	public void ratingSummaryOpensTheComments() throws Exception {
		Activity column = openColumn2();
		FuncCommTotalView summary = HomeBlocksTest.find(column.getWindow().getDecorView(), FuncCommTotalView.class,
				new ArrayList<FuncCommTotalView>()).get(0);
		assertEquals("总评分：4.5分", ((TextView) summary.findViewById(R.id.score_text)).getText().toString());
		assertEquals("（12条）", ((TextView) summary.findViewById(R.id.comments_count)).getText().toString());
		summary.container.performClick();
		Intent opened = Shadows.shadowOf(column).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1003, opened.getIntExtra("goodsId", -1));
	}
}

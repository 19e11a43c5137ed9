package cn.raldevex.mmbclient.functionview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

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
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.page.ColumnActivity;
import cn.raldevex.mmbclient.page.CommentActivity;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.JsonParser;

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

	/** The limited-time grab list drops a goods when its time runs out, though the time left is no whole number of seconds. */
	@Test
	public void grabGoodsLeavesTheListWhenItsTimeRunsOut() throws Exception {
		Activity column = openColumn2();
		HomeDataVO data = JsonParser.parseHomeSection("{\"data\":[{\"fn\":\"Common.getDailySurprise\",\"mData\":["
				+ "{\"goodsId\":1001,\"goodsName\":\"智能手机 X1 64G\",\"goodsMmbPrice\":1299,\"difTime\":1500},"
				+ "{\"goodsId\":1002,\"goodsName\":\"老人手机 大字大声\",\"goodsMmbPrice\":199,\"difTime\":7200000}]}]}");
		LinearLayout block = new LinearLayout(column);
		HomeViewUtil.buildFuncViews(block, new ArrayList<View>(), column, data,
				new ConcurrentHashMap<String, WeakReference<ImageView>>(), null, 0, 1, 0, 0, null);
		FuncLimGrabView grab = (FuncLimGrabView) block.getChildAt(0);
		assertEquals(2, grab.getChildCount());

		Thread.sleep(2100);
		HomeBlocksTest.settle();
		assertEquals(1, grab.getChildCount());
		assertEquals("老人手机 大字大声", ((TextView) grab.getChildAt(0).findViewById(R.id.lim_grab_name)).getText().toString());
		grab.stopTimer();
	}
}

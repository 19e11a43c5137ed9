package cn.raldevex.mmbclient.functionview;

import static org.junit.Assert.assertEquals;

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
import cn.raldevex.mmbclient.page.LoginActivity;

/** Coupon card on a column page: it shows the offer from the server and asks a guest to log in before claiming. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponBlockTest {

	@Test
	public void guestTapAsksToLogInAndOpensLogin() throws Exception {
		stub.server.StubServers.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
		intent.putExtra("columnId", 2);
		Activity column = HomeBlocksTest.follow(Robolectric.buildActivity(ColumnActivity.class, intent).setup().get());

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
}

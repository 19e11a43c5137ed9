package cn.raldevex.touchscreenandroidclient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.raldevex.mmbclient.page.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay answer comes back through this screen; the WeChat stand-in cancels, so a payment stays unpaid (sign-in: LoginFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WXPayEntryActivityTest {

	@Test
	public void payResultLeavesTheOrderUnpaid() {
		Intent result = new Intent().putExtra("_wxapi_command_type", 5);
		WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
		assertEquals("取消支付!", ShadowToast.getTextOfLatestToast());
		assertNull(BaseActivity.mWXResp);
		assertTrue(screen.isFinishing());
	}
}

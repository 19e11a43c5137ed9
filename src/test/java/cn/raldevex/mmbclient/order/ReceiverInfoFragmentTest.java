/*
 * Covers the order lookup for users who are not signed in. One path starts at the order list page,
 * which here opens OrderManualActivity; a name and an 11-digit phone entered there open that
 * receiver's order list. The other path opens OrderMsgVerifyActivity with an order id and phone in
 * its bundle and asks for an SMS code. It reads the code the shop server recorded under "order:"
 * plus the order id, and enters it to reach OrderDetailActivity.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.OrderActivity;
import cn.raldevex.mmbclient.page.OrderDetailActivity;
import cn.raldevex.mmbclient.page.OrderManualActivity;
import cn.raldevex.mmbclient.page.OrderMsgVerifyActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

/** A guest finds orders by receiver name and phone, and sees one after an SMS check. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverInfoFragmentTest {
	private FragmentActivity host;

	/**
	 * Starts the servers and a host but, unlike the other order tests, does not sign in.
	 */
	@Before
	public void start() throws Exception {
		PageRunner.startServers();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@Test
	public void guestLookupListsTheReceiversOrders() throws Exception {
		// not signed in and no order found before: "my orders" opens the lookup form
		PageNavigator.openStatusPage(host, new PageUrlVO(17, -1, null), false);
		Intent form = shadowOf(host).getNextStartedActivity();
		// The intent is checked by class name before the page is built from it.
		assertEquals(OrderManualActivity.class.getName(), form.getComponent().getClassName());
		OrderManualActivity page = PageRunner.open(OrderManualActivity.class, form);
		((EditText) page.findViewById(R.id.receiver_info_edit_edt_input_name)).setText("张三");
		((EditText) page.findViewById(R.id.receiver_info_edit_edt_input_phone)).setText(PageRunner.PHONE);
		// The next started intent is read right after this click with no wait, so the list page is
		// expected to start without waiting on a request.
		page.findViewById(R.id.receiver_info_edit_tv_confirm).performClick();

		Intent orders = shadowOf(page).getNextStartedActivity();
		View root = PageRunner.open(OrderActivity.class, orders).getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200001"));
	}

	@Test
	public void smsCodeOpensTheOrderAndIsKept() throws Exception {
		// The verify page receives the order id, the phone and the receiver name in its bundle.
		Bundle bundle = new Bundle();
		bundle.putString("orderid", "200001");
		bundle.putString("phone", PageRunner.PHONE);
		bundle.putString("username", "张三");
		PageNavigator.openOrderMsgVerify(host, false, false, bundle);
		OrderMsgVerifyActivity page = PageRunner.open(OrderMsgVerifyActivity.class, shadowOf(host).getNextStartedActivity());
		page.findViewById(R.id.verify_code_tv_resend).performClick();
		String[] code = new String[1];
		// The assignment inside the lambda keeps the recorded code for typing once it is found.
		PageRunner.waitUntil(() -> (code[0] = PageRunner.smsCode("order:200001")) != null);
		((EditText) page.findViewById(R.id.receiver_info_edit_edt_input_phone)).setText(code[0]);
		page.findViewById(R.id.receiver_info_edit_tv_confirm).performClick();

		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail page is opened for the checked order under the extra key "orderId".
		assertEquals("200001", detail.getStringExtra("orderId"));
		// The accepted code is kept in SettingStore under findorder_verifycode.
		assertEquals(code[0], SettingStore.getInstance(page).getString2("findorder_verifycode", ""));
	}

	@Test
	public void wrongSmsCodeOpensNothing() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putString("orderid", "200001");
		bundle.putString("phone", PageRunner.PHONE);
		PageNavigator.openOrderMsgVerify(host, false, false, bundle);
		OrderMsgVerifyActivity page = PageRunner.open(OrderMsgVerifyActivity.class, shadowOf(host).getNextStartedActivity());
		page.findViewById(R.id.verify_code_tv_resend).performClick();
		// Waiting until a code is recorded ensures the send request completed before the wrong
		// code is entered.
		PageRunner.waitUntil(() -> PageRunner.smsCode("order:200001") != null);
		((EditText) page.findViewById(R.id.receiver_info_edit_edt_input_phone)).setText("000000x");
		page.findViewById(R.id.receiver_info_edit_tv_confirm).performClick();
		// The test waits for any toast as the sign that the check has returned.
		PageRunner.waitUntil(() -> ShadowToast.getLatestToast() != null);
		// peek leaves the queue unchanged, and null means no page was started.
		assertNull(shadowOf(page).peekNextStartedActivity());
	}

	@Test
	public void phoneOfAnotherLengthIsRefused() throws Exception {
		PageNavigator.openStatusPage(host, new PageUrlVO(17, -1, null), false);
		OrderManualActivity page = PageRunner.open(OrderManualActivity.class, shadowOf(host).getNextStartedActivity());
		((EditText) page.findViewById(R.id.receiver_info_edit_edt_input_name)).setText("张三");
		((EditText) page.findViewById(R.id.receiver_info_edit_edt_input_phone)).setText("1380000000");
		page.findViewById(R.id.receiver_info_edit_tv_confirm).performClick();
		// "1380000000" has 10 digits, one fewer than PHONE's 11, and is refused at once with this
		// toast.
		assertEquals("收货人电话长度输入不正确！", ShadowToast.getTextOfLatestToast());
		// No page is started after the refused input.
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}

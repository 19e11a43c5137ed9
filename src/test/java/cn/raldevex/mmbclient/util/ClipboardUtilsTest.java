/*
 * Puts a product link on the clipboard and runs checkClipboard, which fetches the product from the
 * stub server and shows it as an ApprovalDialog card with photo, title and price. A second check
 * of the same clip must not open another dialog. Pressing the card's second option starts
 * GoodsDetailActivity with the id taken from the link. The test polls the main looper because the
 * product lookup completes asynchronously.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.view.ApprovalDialog;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServers;

/** Share code: a copied product link becomes a product card; taking it opens the product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClipboardUtilsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void showsTheCopiedProductOnceAndOpensIt() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Every page of the app takes the screen size on start; the card is sized from it.
		cn.raldevex.mmbclient.util.ClientUtils.initScreenMetrics(activity);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The "id_1006" part of the link is what later arrives as goodsId 1006.
		clipboard.setPrimaryClip(ClipData.newPlainText("share", "http://client.shop.example/wap/touch/html/product/id_1006.htm"));

		ClipboardUtils.checkClipboard(activity);
		// Waits up to 15 s, idling the main looper every 20 ms, until the latest shown dialog is
		// an ApprovalDialog.
		long end = System.currentTimeMillis() + 15000;
		while (!(ShadowDialog.getLatestDialog() instanceof ApprovalDialog) && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ApprovalDialog);
		List<String> texts = new ArrayList<String>();
		collectTexts(dialog.getWindow().getDecorView(), texts);
		// texts.toString() is the failure message, so a miss prints every text found in the
		// dialog.
		assertTrue(texts.toString(), texts.contains("每日坚果 30袋"));
		assertTrue(texts.toString(), texts.contains("￥79.0"));

		// The same clip again shows nothing new.
		ClipboardUtils.checkClipboard(activity);
		// One idle lets anything the second check posted run. assertSame then proves no newer
		// dialog replaced the first one.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowDialog.getLatestDialog());

		View card = dialog.getWindow().getDecorView();
		// Advancing the looper clock by 100 ms runs short delayed posts before the card's views
		// are read.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		cn.raldevex.mmbclient.order.PageRunner.onScreen(card, R.id.photoView, null);
		cn.raldevex.mmbclient.order.PageRunner.onScreen(card, R.id.titleView, "每日坚果 30袋");
		cn.raldevex.mmbclient.order.PageRunner.onScreen(card, R.id.subtitleView, "￥79.0");
		cn.raldevex.mmbclient.order.PageRunner.onScreen(card, R.id.firstOption, "取消");
		// Only the second option, "去看看", is tapped. The first, "取消", is just checked for its text.
		cn.raldevex.mmbclient.order.PageRunner.tap(cn.raldevex.mmbclient.order.PageRunner.onScreen(card, R.id.secondOption, "去看看"));
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1006, opened.getIntExtra("goodsId", 0));
	}

	/**
	 * Depth-first walk that adds the text of every TextView, including subclasses such as buttons,
	 * and recurses into every ViewGroup. For a decor view holding a layout with a title and a
	 * price view, it yields both strings in layout order.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

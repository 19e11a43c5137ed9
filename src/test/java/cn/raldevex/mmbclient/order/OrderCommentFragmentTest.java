/*
 * Opens the add-comment page for order 200002 from a plain FragmentActivity host after a direct
 * login, then checks the listed goods and a published comment. The page is built from the intent
 * that PageNavigator started on the host. The tests wait on the main looper until the goods names
 * appear before acting.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.OrderAddCommentActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

/** Commenting an order: the page lists the order's goods, each with its stars and text, and sends them. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentFragmentTest {

	@Test
	public void commentPageListsTheGoodsOfTheOrder() throws Exception {
		// There is no @Before here, so each test starts the servers and signs in itself.
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		PageNavigator.openOrderAddComment("200002", host, false, false);
		OrderAddCommentActivity page = PageRunner.open(OrderAddCommentActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "每日坚果"));
		assertTrue(PageRunner.showsText(root, "开心果"));
	}

	@Test
	public void submittedCommentsArePublished() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		PageNavigator.openOrderAddComment("200002", host, false, false);
		OrderAddCommentActivity page = PageRunner.open(OrderAddCommentActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "开心果"));
		// Every goods row has an EditText with this id, so all rows get the same text before
		// submitting.
		PageRunner.typeInEvery(root, R.id.tv_rate_content_content, "味道很好, 还会再买");
		page.findViewById(R.id.family_donating_submit).performClick();
		// The page finishes once the comments are accepted, and only then is the success toast
		// checked.
		PageRunner.waitUntil(() -> page.isFinishing());
		assertEquals("发布评论成功！", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Checks that PageNavigator.navigatePage turns a parsed link into an activity start. A product
 * link opens GoodsDetailActivity with the goods id as the int extra goodsId. A subject link opens
 * GoodsListActivity with the whole PageUrlVO as the serializable extra page. Robolectric's shadow
 * records each started intent, so getNextStartedActivity returns them in the order they were
 * started.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;

import com.raldevex.android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** In-app links: PageNavigator.navigatePage opens the page a parsed link names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageNavigatorTest {

	@Test
	public void opensTheGoodsDetailAndListPagesOfALink() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(activity);

		PageNavigator.navigatePage(PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/product/id_1001.htm"), activity, false, false, null);
		Intent detail = shadow.getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The id 1001 comes from the id_1001 part of the product link. The default 0 passed here
		// would show up if the extra were absent.
		assertEquals(1001, detail.getIntExtra("goodsId", 0));

		PageNavigator.navigatePage(PageUrlUtil.parseUrl("http://client.shop.example/wap/subject.do?id=1"), activity, false, false, null);
		Intent list = shadow.getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		PageUrlVO page = (PageUrlVO) list.getSerializableExtra("page");
		// PageUrlUtil.parseUrl gives page type 2 and id 1 for subject.do?id=1. The list page
		// receives that parsed value unchanged.
		assertEquals(2, page.getPageType());
		assertEquals(1, page.getPageId());
	}
}

/*
 * Pins how PageUrlUtil.parseUrl maps each link form to a PageUrlVO page type and id. Links without
 * an id give id -1, and an empty string gives null. Text after the id in a query is kept as the
 * extra. The groupRate.do form depends on the static AppState.goApp, so that test saves and
 * restores it to leave other tests unaffected.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.PageUrlVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-app links: PageUrlUtil.parseUrl picks the page type, id and extra the navigator opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageUrlUtilTest {

	@Test
	public void mapsEachLinkFormToItsPage() {
		// Type by URL path: columnId_ gives 1, subject.do 2, filter 4, product 6, userCenter.jsp
		// 7, catalog.do 12, catalog/id_ 13 and acart.do 10.
		assertPage(1, 27, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/column/columnId_27.htm"));
		// The id ends at the first &, so from=home does not change it: id=5&from=home still gives
		// 5.
		assertPage(2, 5, PageUrlUtil.parseUrl("http://client.shop.example/wap/subject.do?id=5&from=home"));
		assertPage(4, 11, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/filter/id_11.htm"));
		assertPage(6, 1001, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/product/id_1001.htm"));
		assertPage(7, -1, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/user/member/userCenter.jsp"));
		assertPage(12, -1, PageUrlUtil.parseUrl("http://client.example/wap/touch/catalog.do"));
		assertPage(13, 3, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/catalog/id_3.htm"));
		// Type 10 is also what groupRate.do gives when AppState.goApp is 0.
		assertPage(10, -1, PageUrlUtil.parseUrl("http://client.shop.example/wap/shop/acart.do"));
		assertNull(PageUrlUtil.parseUrl(""));
	}

	@Test
	public void keepsTheTrailingParametersAndTheActivitySortType() {
		PageUrlVO product = PageUrlUtil.parseUrl("http://client.shop.example/wap/product.do?id=9&from=a");
		assertPage(6, 9, product);
		// The extra is everything after the id, including its leading &: for id=9&from=a it is
		// &from=a.
		assertEquals("&from=a", product.getExtra());

		// In id_5_type_2, the number after id_ is the page id (5) and the number after type_ is
		// the sort type (2). The page type is 3.
		PageUrlVO activity = PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/activity/id_5_type_2.htm");
		assertPage(3, 5, activity);
		assertEquals(2, activity.getSortType());
	}

	@Test
	public void opensGroupRateNativelyOnlyWhenSwitchedOn() {
		// AppState.goApp is static and shared by every test in the JVM. That is why it is saved
		// here and restored in finally, even if an assertion fails.
		int saved = AppState.goApp;
		try {
			AppState.goApp = 0;
			assertPage(10, -1, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/groupRate.do"));
			AppState.goApp = 1;
			assertPage(14, -1, PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/groupRate.do"));
		} finally {
			AppState.goApp = saved;
		}
	}

	private static void assertPage(int type, int id, PageUrlVO page) {
		assertEquals(type, page.getPageType());
		assertEquals(id, page.getPageId());
	}
}

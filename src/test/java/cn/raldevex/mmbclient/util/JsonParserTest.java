/*
 * Builds request URLs with ServerUrls, fetches them from the stub server through
 * UserSessionUtilsTest.get, and parses the replies with JsonParser. Each test pins the parsed
 * values to the stub server's data: the home column, a filtered list sorted by price and limited
 * to a price range, two pages of a keyword search, a goods detail, and an order detail read after
 * a login.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.GoodsDetailVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.HomePageVO;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.model.OrderInfo;
import cn.raldevex.mmbclient.model.PageUrlVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** URL builders and parsers against the shop server: home, lists with paging/sort/price, detail, orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonParserTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void readsTheHomeColumn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The home column parses to title 首页, 5 items with the first at level 92, and 8 entries in
		// the waterfall list.
		HomeDataVO home = JsonParser.parseHomeSection(UserSessionUtilsTest.get(context, ServerUrls.getHomeUrl(true, "", 1, null, 1)));
		assertEquals("首页", home.getTitle());
		assertEquals(5, home.getItems().size());
		assertEquals(92, home.getItems().get(0).getLevel());
		assertEquals(8, home.getFallWaterList().size());
	}

	@Test
	public void pagesSortsAndFiltersAList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The page id for the list request comes from the "id_1" part of the filter link.
		PageUrlVO phones = PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/filter/id_1.htm");
		// The list URL gets "&id=" plus the page id. Each query then appends its own order, page
		// and price, and the whole path is URL-encoded behind the common prefix.
		String path = ServerUrls.getListUrl(phones, 4, 0) + "&id=" + phones.getPageId();
		HomePageVO byPrice = JsonParser.parseSearchResult(UserSessionUtilsTest.get(context,
				ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode(path + "&order=2&curPage=0")));
		assertEquals(4, byPrice.getGoodsList().size());
		// order=2 puts the 89 item first. The filter below shows the other three are all at least
		// 100, so 89 is the lowest of the four.
		assertEquals(89f, byPrice.getGoodsList().get(0).getGoodsMmbPrice(), 0.01f);

		HomePageVO cheap = JsonParser.parseSearchResult(UserSessionUtilsTest.get(context,
				ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode(path + "&order=2&curPage=0&price=100,2000")));
		assertEquals(3, cheap.getGoodsList().size());
		for (GoodsInfoVO2 g : cheap.getGoodsList()) {
			assertTrue(g.getGoodsMmbPrice() >= 100);
		}

		HomePageVO first = JsonParser.parseSearchResult(UserSessionUtilsTest.get(context,
				ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode("ios/searchProduct.do?order=0&curPage=0&keyword=")));
		// For these searches getPageCount matches the curPage sent: 0 for the first request and 1
		// for the second. Page 0 holds 8 goods and page 1 holds none.
		assertEquals(0, first.getPageCount());
		assertEquals(8, first.getGoodsList().size());
		HomePageVO second = JsonParser.parseSearchResult(UserSessionUtilsTest.get(context,
				ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode("ios/searchProduct.do?order=0&curPage=1&keyword=")));
		assertEquals(1, second.getPageCount());
		assertTrue(second.getGoodsList().isEmpty());
	}

	@Test
	public void readsGoodsDetail() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Goods 1001's detail parses to its name, a price of 1299, 2 comments and a stockLevel of
		// 111.
		GoodsDetailVO detail = JsonParser.parseGoodsDetail(UserSessionUtilsTest.get(context, ServerUrls.getDetailUrl(1001, 1, null)));
		assertEquals("智能手机 X1 64G", detail.getGoodsName());
		assertEquals(1299f, detail.getGoodsMmbPrice(), 0.01f);
		assertEquals(2, detail.getGoodsComments().getCount());
		assertEquals(111, detail.stockLevel);
	}

	@Test
	public void decodesTheEncodedOrderFields() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// loginUser is cleared so the login below is the only session in play.
		AppState.loginUser = null;
		// The phone number and password pass through StringUtils.encodeValue before going into the
		// login URL.
		LoginResultVO login = JsonParser.parseLoginResult(UserSessionUtilsTest.get(context,
				ServerUrls.getLoginUrl(StringUtils.encodeValue("13800000000"), StringUtils.encodeValue("123456"))));
		// The parsed login is saved before the order request, so order 200002 is fetched as that
		// user.
		ClientUtils.saveLoginUser(login, context);
		OrderInfo order = JsonParser.parseOrderDetail(UserSessionUtilsTest.get(context, ServerUrls.getOrderDetailUrl("200002", "")));
		assertEquals("SO200002", order.orderCode);
		assertEquals("张三", order.address.userName);
		// The order holds 2 goods, goods 1006 first, and the first transport entry reads 已签收.
		assertEquals(2, order.goodsInfos.size());
		assertEquals(1006, order.goodsInfos.get(0).goodsId);
		assertEquals("已签收", order.transportInfo.first);
	}
}

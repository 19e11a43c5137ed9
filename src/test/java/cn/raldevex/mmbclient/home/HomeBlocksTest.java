package cn.raldevex.mmbclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.ColumnActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.JsonParser;

/** Home page blocks: the column's modules from the server become one view each, and a tap opens the block's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeBlocksTest {

	public static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	public static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) throws Exception {
		return followController(from).get();
	}

	/** As follow, with the controller that can end the page as Android would. */
	public static org.robolectric.android.controller.ActivityController<? extends Activity> followController(Activity from) throws Exception {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		org.robolectric.android.controller.ActivityController<? extends Activity> to = Robolectric
				.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
		settle();
		return to;
	}

	@Test
	public void columnModulesBecomeBlocksAndATapOpensTheLink() throws Exception {
		stub.server.StubServers.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
		intent.putExtra("columnId", 1);
		Activity home = Robolectric.buildActivity(ColumnActivity.class, intent).setup().get();
		settle();
		// The column has a goods feed, so the page goes on to the column list with the blocks on top.
		Activity column = follow(home);
		View root = column.getWindow().getDecorView();

		BannerView banner = find(root, BannerView.class, new ArrayList<BannerView>()).get(0);
		ViewPager pager = (ViewPager) banner.findViewById(R.id.banner_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) banner.findViewById(R.id.banner_indicator_layout)).getChildCount());

		List<TextItemView> texts = find(root, TextItemView.class, new ArrayList<TextItemView>());
		assertEquals(2, texts.size());
		assertEquals("手机专场", find(texts.get(0), TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
		List<CategoryRowView> rows = find(root, CategoryRowView.class, new ArrayList<CategoryRowView>());
		assertEquals("热门分类", ((TextView) rows.get(0).findViewById(R.id.category_extra)).getText().toString());

		// 手机专场 links to a goods list (filter id 11).
		texts.get(0).findViewById(R.id.app_home_base_container).performClick();
		settle();
		Intent opened = Shadows.shadowOf(column).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(11, ((PageUrlVO) opened.getSerializableExtra("page")).getPageId());
		// the goods list (page type 4) shows the goods of filter 11
		Activity list = Robolectric.buildActivity(GoodsListActivity.class, opened).setup().get();
		settle();
		boolean shown = false;
		for (TextView t : find(list.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			shown |= "智能手机 X1 64G".contentEquals(t.getText()) && t.isShown() && t.getHeight() > 0;
		}
		assertTrue("no goods on screen", shown);
	}

	/** The column page (column 1) with the stand-ins up, where the blocks below are built. */
	private static Activity openColumnPage() throws Exception {
		stub.server.StubServers.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
		intent.putExtra("columnId", 1);
		return follow(Robolectric.buildActivity(ColumnActivity.class, intent).setup().get());
	}

	/** A notice module that comes without notices still builds its block, as the column page builds it. */
	@Test
	public void noticeModuleWithoutNoticesBuildsItsBlock() throws Exception {
		Activity column = openColumnPage();
		HomeDataVO data = JsonParser.parseHomeSection("{\"data\":[{\"mId\":646,\"mData\":{\"title\":\"公告\"}}]}");
		LinearLayout header = new LinearLayout(column);
		HomeViewUtil.buildFuncViews(header, new ArrayList<View>(), column, data, null, null, 646, 0, 0, 0, null);
		assertEquals(1, header.getChildCount());
		assertTrue(header.getChildAt(0) instanceof NoticeSwitcherView);
	}

	/** In the 2G version (the user's choice of the low-traffic pages) a banner module without pictures builds an empty banner. */
	@Test
	public void bannerWithoutPicturesIn2gVersionBuildsAnEmptyBanner() throws Exception {
		Activity column = openColumnPage();
		int filterType = AppState.netVersion;
		AppState.netVersion = 2;
		try {
			HomeDataVO data = JsonParser.parseHomeSection("{\"data\":[{\"mId\":92,\"mData\":[]}]}");
			LinearLayout header = new LinearLayout(column);
			HomeViewUtil.buildFuncViews(header, new ArrayList<View>(), column, data,
					new ConcurrentHashMap<String, WeakReference<ImageView>>(), null, 92, 0, 0, 0, new ArrayList<BannerView>());
			ViewPager pager = (ViewPager) header.getChildAt(0).findViewById(R.id.banner_viewpager);
			assertEquals(0, pager.getAdapter().getCount());
		} finally {
			AppState.netVersion = filterType;
		}
	}
}

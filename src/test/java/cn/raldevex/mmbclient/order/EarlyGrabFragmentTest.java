package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.GoodsListAdapter;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.page.AdvanDayGrabActivity;
import cn.raldevex.mmbclient.page.HourGrabActivity;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import stub.server.StubServers;

/** The advance grab page with today's list, from the shop stand-in's sales. */
@RunWith(RobolectricTestRunner.class)
public class EarlyGrabFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void todaysTabListsItsGoods() throws Exception {
		Activity page = Robolectric.buildActivity(AdvanDayGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.allproduct_list);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
		});
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, R.id.allproduct_list, null);
		assertEquals(null, PageRunner.shown(root, R.id.networkerror_view));
		assertEquals(null, PageRunner.shown(root, R.id.network_wrong_view));
		PageRunner.onScreen(root, R.id.tv_tabpop_selected, "今日抢购");
		PageRunner.tap(PageRunner.onScreen(root, R.id.tv_tabpop_all, "明日抢购"));
		assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.bottom_viewpager)).getCurrentItem());
	}

	/** Each grab row shows its goods' name; only a row still grabbing shows the share left. */
	@Test
	public void grabRowsShowTheirGoodsAndOnlyGrabbingRowsTheShareLeft() throws Exception {
		List<ListAdapter> seen = new ArrayList<ListAdapter>();
		// the early grab: today's goods on sale, then tomorrow's still to come
		Activity early = Robolectric.buildActivity(AdvanDayGrabActivity.class).setup().get();
		checkRows(nextGrabList(early, R.id.bottom_viewpager, seen));
		PageRunner.tap(PageRunner.onScreen(early.getWindow().getDecorView(), R.id.tv_tabpop_all, "明日抢购"));
		checkRows(nextGrabList(early, R.id.bottom_viewpager, seen));
		// the hour grab: the slot on sale when the page opens
		Activity hour = Robolectric.buildActivity(HourGrabActivity.class).setup().get();
		checkRows(nextGrabList(hour, R.id.mmb_home_container, seen));
	}

	/** The grab list not seen before that fills the screen once the pager's slide is drawn. */
	private static ListView nextGrabList(Activity page, int pagerId, List<ListAdapter> seen) throws Exception {
		ListView[] found = new ListView[1];
		PageRunner.waitUntil(() -> {
			page.findViewById(pagerId).computeScroll();
			for (ListView list : HomeBlocksTest.find(page.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
				Rect rect = new Rect();
				if (grabRows(list) != null && grabRows(list).getCount() > 0 && !seen.contains(grabRows(list)) && list.isShown()
						&& list.getGlobalVisibleRect(rect) && rect.width() == list.getWidth() && list.getChildCount() > 0) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		// the frame after the last step ends the slide
		page.findViewById(pagerId).computeScroll();
		seen.add(grabRows(found[0]));
		return found[0];
	}

	private static GoodsListAdapter grabRows(ListView list) {
		ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		return adapter instanceof GoodsListAdapter ? (GoodsListAdapter) adapter : null;
	}

	/** Brings each row of the list in and checks what it shows. */
	private static void checkRows(ListView list) throws Exception {
		GoodsListAdapter rows = grabRows(list);
		for (int position = 0; position < rows.getCount(); position++) {
			int at = list.getHeaderViewsCount() + position;
			list.setSelection(at);
			PageRunner.waitUntil(() -> at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition());
			View row = list.getChildAt(at - list.getFirstVisiblePosition());
			AdvanceGrabItemVO item = (AdvanceGrabItemVO) rows.getItem(position);
			PageRunner.onScreen(row, R.id.goods_name_text, item.goodsName);
			if (item.state == 1) {
				TextView left = (TextView) PageRunner.onScreen(row, R.id.percent_text, "剩余");
				assertTrue(left.getText().toString().endsWith("%"));
			} else {
				assertNull(item.goodsName + " shows a share left", PageRunner.shown(row, R.id.percent_text));
			}
		}
	}

	/** From the app's start, 活动 → 明星单品提前抢: today's sold-out goods (纯棉男士T恤, none left) shows 抢光了. */
	@Test
	public void soldOutGoodsShowsSoldOut() throws Exception {
		Activity page = HomeFragmentTest.openFromFloatMenu("明星单品提前抢");
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "  抢光了  ") != null);
		// the row lies below the first; the user scrolls it in
		TextView soldOut = PageRunner.shownText(root, "  抢光了  ");
		ListView list = (ListView) PageRunner.first(root, v -> v instanceof ListView && v.isShown() && grabRows((ListView) v) != null);
		list.setSelection(list.getPositionForView(soldOut));
		PageRunner.waitUntil(() -> {
			TextView shown = PageRunner.shownText(root, "  抢光了  ");
			return shown != null && shown.getGlobalVisibleRect(new Rect()) && shown.getHeight() > 0;
		});
	}
}

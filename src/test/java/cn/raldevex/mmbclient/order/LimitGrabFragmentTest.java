package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.OverScroller;

import java.util.ArrayList;

import cn.raldevex.mmbclient.adapter.GoodsListAdapter;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;

import cn.raldevex.mmbclient.page.HourGrabActivity;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.page.LimitGrabActivity;
import stub.server.StubServers;

/** Flash sale and hourly price drop pages, with the sales the shop stand-in runs. */
@RunWith(RobolectricTestRunner.class)
public class LimitGrabFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void ongoingFlashSaleListsItsGoods() throws Exception {
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(cn.raldevex.mmbclient.R.id.refresh_listview);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
		});
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.refresh_listview, null);
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.networkWrongView1));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.limit_grab_network_error_view));
	}

	/** One tab per time slot; a tapped later slot lists its own goods, whose reminder can be set. */
	@Test
	public void hourGrabShowsEachSlotAndItsReminderCanBeSet() throws Exception {
		Activity page = Robolectric.buildActivity(HourGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			android.view.ViewGroup nav = (android.view.ViewGroup) page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_nav_container);
			return nav != null && nav.getChildCount() == 6;
		});
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shown(root, cn.raldevex.mmbclient.R.id.listView) != null);
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.nav_text, ":");
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.mmb_home_container, null);
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.mmb_advance_grab_network_view));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.networkWrongView));
		// the tab strip slides to the current slot as frames are drawn; until the slide ends it takes a touch as a catch
		ViewGroup tabs = (ViewGroup) page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_nav_container);
		View strip = page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_navscroll);
		PageRunner.waitUntil(() -> {
			strip.computeScroll();
			return strip.getScrollX() == Math.min(tabs.getChildAt(1).getLeft(), tabs.getWidth() - strip.getWidth())
					&& ((OverScroller) ReflectionHelpers.getField(strip, "mScroller")).isFinished();
		});
		// the third slot is the first still to come: a tap on its tab
		PageRunner.tap(tabs.getChildAt(2));
		GoodsListAdapter[] slotGoods = new GoodsListAdapter[1];
		ListView[] slotList = new ListView[1];
		PageRunner.waitUntil(() -> {
			for (ListView list : HomeBlocksTest.find(page.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
				ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
				if (a instanceof GoodsListAdapter && a.getCount() == 1 && ((AdvanceGrabItemVO) a.getItem(0)).goodsId == 1006 && list.isShown()) {
					slotGoods[0] = (GoodsListAdapter) a;
					slotList[0] = list;
				}
			}
			return slotGoods[0] != null;
		});
		// the pager slides to the slot's page as frames are drawn
		View pager = page.findViewById(cn.raldevex.mmbclient.R.id.mmb_home_container);
		PageRunner.waitUntil(() -> {
			pager.computeScroll();
			return pager.getScrollX() == 2 * pager.getWidth() && PageRunner.shown(slotList[0], cn.raldevex.mmbclient.R.id.scale_button) != null;
		});
		// the frame after the last step ends the slide; until then the pager takes a touch as a catch
		pager.computeScroll();
		Button remind = (Button) PageRunner.onScreen(slotList[0], cn.raldevex.mmbclient.R.id.scale_button, "  提醒我  ");
		PageRunner.tap(remind);
		assertEquals("取消提醒", remind.getText().toString());
	}
}

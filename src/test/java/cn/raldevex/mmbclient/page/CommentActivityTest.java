/*
 * Opens the comment page for a goods id against the stub servers and checks what it shows once the
 * server's comments arrive. Goods 1001 has two comments on the stub server, and each is read back
 * row by row. Goods 1003 has none, so the page shows its empty text and the list stays at zero
 * rows.
 */
package cn.raldevex.mmbclient.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.order.ItemListFragment;
import cn.raldevex.mmbclient.order.PageRunner;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	/**
	 * The stub servers are started before the activity is built, because setup() drives the
	 * activity through create, start and resume. The goods id reaches the page only through the
	 * "goodsId" intent extra.
	 */
	private static CommentActivity open(int goodsId) throws Exception {
		StubServers.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("goodsId", goodsId);
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	@Test
	public void commentPageListsTheGoodsCommentsFromTheServer() throws Exception {
		CommentActivity activity = open(1001);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ItemListFragment);
		ListView list = (ListView) activity.findViewById(R.id.comment_more_list);
		// Rows arrive asynchronously from the server, so the test waits, with 10000 passed as the
		// limit, until the adapter holds at least one row before counting them.
		AppStartHelper.runUntil(() -> list.getAdapter().getCount() > 0, 10000);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.comment_more_empty).getVisibility());
		// each row shows its comment's words, buyer and date
		String[][] comments = { { "很好用, 速度快", "张三" }, { "性价比高", "李四" } };
		// List children include header views, so rows begin at index getHeaderViewsCount(). With
		// one header and two comments, the list needs three children before row 0 at index 1 and
		// row 1 at index 2 can be read.
		PageRunner.waitUntil(() -> list.getChildCount() >= list.getHeaderViewsCount() + comments.length);
		for (int row = 0; row < comments.length; row++) {
			View shown = list.getChildAt(list.getHeaderViewsCount() + row);
			PageRunner.onScreen(shown, R.id.shop_evaluate_tv2, comments[row][0]);
			PageRunner.onScreen(shown, R.id.shop_evaluate_tv1, comments[row][1]);
			// A null text only requires the view to be on screen. The date is checked as non-empty
			// rather than against a fixed value.
			TextView date = (TextView) PageRunner.onScreen(shown, R.id.eva_item2_tv, null);
			assertTrue(date.getText().length() > 0);
			PageRunner.onScreen(shown, R.id.ratingBar1, null);
		}
	}

	@Test
	public void goodsWithoutCommentsShowsTheEmptyText() throws Exception {
		// Goods 1003 has no comments, so the test waits for the empty view to turn VISIBLE and
		// then expects an adapter count of 0.
		CommentActivity activity = open(1003);
		View empty = activity.findViewById(R.id.comment_more_empty);
		AppStartHelper.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10000);
		assertEquals(0, ((ListView) activity.findViewById(R.id.comment_more_list)).getAdapter().getCount());
	}
}

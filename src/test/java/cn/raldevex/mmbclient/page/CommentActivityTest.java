package cn.raldevex.mmbclient.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.order.ItemListFragment;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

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
		AppStartHelper.runUntil(() -> list.getAdapter().getCount() > 0, 10000);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.comment_more_empty).getVisibility());
	}

	@Test
	public void goodsWithoutCommentsShowsTheEmptyText() throws Exception {
		CommentActivity activity = open(1003);
		View empty = activity.findViewById(R.id.comment_more_empty);
		AppStartHelper.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10000);
		assertEquals(0, ((ListView) activity.findViewById(R.id.comment_more_list)).getAdapter().getCount());
	}
}

/*
 * Loads one goods item's comments page by page into a single list. onCreate reads the goods id.
 * onCreateView points the adapter at the shared comments list and requests page 0. Each scroll to
 * the end requests curPage while no request is running and hasMore holds. The fragment is its own
 * response callback. It appends each non-empty page, advances curPage, and treats the first empty
 * page as the end.
 */
package cn.raldevex.mmbclient.order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.EvaluateAdapter;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;
import cn.raldevex.mmbclient.model.GoodsCommentsVO;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.ServerUrls;

/**
 * 更多评论：按页加载货品（参数id）的评论，滑到底部时加载下一页
 */
public class ItemListFragment extends MenuFragment implements InputStreamCallback, AbsListView.OnScrollListener {
	private int goodsId;
	/**
	 * Index of the next page to fetch. It advances only when a page brings items.
	 */
	private int curPage = 0;
	/**
	 * Blocks overlapping requests, since onScroll fires many times while the end stays visible.
	 */
	private boolean loading = false;
	private boolean hasMore = true;
	/**
	 * The adapter reads this list, so appending and then notifying updates the view.
	 */
	private final List<GoodsCommentsContentVO> comments = new ArrayList<GoodsCommentsContentVO>();
	private EvaluateAdapter adapter;
	private TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments goodsId stays 0.
			goodsId = getArguments().getInt("id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comment_more_layout, container, false);
		rootView.setOnClickListener(null);
		setupViews(rootView);
		ListView listView = (ListView) rootView.findViewById(R.id.comment_more_list);
		emptyText = (TextView) rootView.findViewById(R.id.comment_more_empty);
		adapter = new EvaluateAdapter(getActivity(), comments);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		loadPage();
		return rootView;
	}

	/**
	 * 加载当前页
	 */
	private void loadPage() {
		loading = true;
		HttpRequestTask task = new HttpRequestTask(getActivity(), null);
		task.setListener(this);
		task.execute(ServerUrls.getCommentsUrl(goodsId, curPage));
	}

	@Override
	public void onGetInputStreamComplete(String response, int status) {
		// Cleared first, so a failed or unparsable answer still lets the next scroll request
		// again.
		loading = false;
		GoodsCommentsVO page = null;
		try {
			// A JSONException leaves page null.
			page = JsonParser.parseComments(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A failed request or a bad answer leaves hasMore as it was, so the next scroll retries.
		if (page == null) {
			return;
		}
		// 没有内容的一页即为最后一页
		if (page.getContents() == null || page.getContents().isEmpty()) {
			// False from here on, so onScroll never loads again.
			hasMore = false;
		} else {
			comments.addAll(page.getContents());
			curPage++;
			adapter.notifyDataSetChanged();
		}
		if (emptyText != null) {
			// Shown only while no comment has loaded, e.g. when page 0 comes back empty.
			emptyText.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 10 plus 5 visible out of 15 total loads the next page. An empty list
		// never loads from scrolling.
		if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadPage();
		}
	}
}

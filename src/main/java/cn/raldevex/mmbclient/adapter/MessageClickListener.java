package cn.raldevex.mmbclient.adapter;

import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.PushMsgVo;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;

/**
 * ListView item click listener.
 */
class MessageClickListener implements View.OnClickListener {

	private final PushMsgVo item;
	private final ItemViewHolder holder;
	private final MessageListAdapter adapter;

	MessageClickListener(MessageListAdapter adapter, PushMsgVo item, ItemViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Setting sequence to 1 and refreshing hides this row's divider on the next bind.
		item.sequence = 1;
		adapter.notifyDataSetChanged();

		int msgType = item.getMsgType();
		// Type 2 stays on this screen: it resets scrollX and calls resetSelection. Other types
		// record the id in history, then open order detail from the parsed URL, with no
		// navigationLock gate.
		if (msgType == 2) {
			AppState.scrollX = 0;
			adapter.resetSelection();
		} else {
			String detailUrl = item.getUrl();
			int msgId = item.getId();
			adapter.loadHistory(holder, msgId, msgType);

			PageNavigator.navigatePage(PageUrlUtil.parseUrl(detailUrl), (FragmentActivity) adapter.context, false, false, null);
		}
	}
}

/*
 * Processes the response of the message list request started by MessageListFragment. It first
 * hides the loading view, then either fills the fragment's list with parsed messages or shows the
 * network error view. The error view appears for a failed request, a null body, an empty or null
 * parsed list, and any exception while parsing or binding. Parsed messages get their read state
 * from the fragment's local history before a new adapter replaces the list's contents.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.adapter.MessageListAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.PushMsgVo;

import java.util.ArrayList;

// Callback for message list loading.
class MessageListCallback implements InputStreamCallback {

    final MessageListFragment owner;

    MessageListCallback(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        if (owner.loadingView != null) {
            if (owner.loadingView.getVisibility() == View.VISIBLE)
                owner.loadingView.setVisibility(View.GONE);
        }
        if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
            try {
                if (owner.networkErrorView.getVisibility() == View.VISIBLE)
                    owner.networkErrorView.setVisibility(View.GONE);

                ArrayList<PushMsgVo> messages = JsonParser.parsePushMessages(result);
                if (messages != null && messages.size() > 0) {
                    // When AppState.scrollX is positive, a synthetic header item goes in at index
                    // 0, so it becomes the first row and passes through markReadStatus with the
                    // rest; its sequence starts at 0.
                    if (AppState.scrollX > 0) {
                        PushMsgVo header = new PushMsgVo(0, "您有新的消息~", null, null, 2);
                        header.sequence = 0;
                        messages.add(0, header);
                    }
                    ArrayList<PushMsgVo> marked = owner.markReadStatus(messages);
                    MessageListAdapter adapter = new MessageListAdapter(owner.context, marked);
                    owner.listView.setAdapter(adapter);
                } else {
                    owner.networkErrorView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (owner.networkErrorView != null)
                    owner.networkErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (owner.networkErrorView != null)
                owner.networkErrorView.setVisibility(View.VISIBLE);
        }
    }
}

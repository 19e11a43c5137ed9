/*
 * Retry button handler for the message list: each click reloads the list through
 * MessageListFragment.loadMessages, which shows the loading view again and sends a fresh request.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

// Click handler to reload messages list.
class MessageListRetryClickListener implements View.OnClickListener {

    final MessageListFragment owner;

    MessageListRetryClickListener(MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadMessages();
    }
}

package cn.raldevex.mmbclient.adapter;

/**
 * Interface for order detail item click events.
 */
public interface OrderActionListener {

	void onDetailClick(int itemId, int position);

	void onOrderCancelled(int groupPosition, int childPosition);

	/**
	 * Fired before the click's own navigation or action, with the clicked group and child
	 * positions.
	 */
	void onActionClick(int groupPosition, int childPosition);
}

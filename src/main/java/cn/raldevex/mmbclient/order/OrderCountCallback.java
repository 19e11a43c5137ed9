/*
 * Handles the order-count response for the user-center header. It first ends the list's
 * pull-to-refresh. On success it reads "noPay" and "hasSend" from the JSON body and writes them as
 * numbers on the first and third child views of the header's center navigation.
 */
package cn.raldevex.mmbclient.order;

import org.json.JSONObject;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.view.OrderMenuItemView;

class OrderCountCallback implements InputStreamCallback {
    final UserCenterFragment owner;

    OrderCountCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String rawContent, int resultCode) {
        // This runs before the status check, so the refresh indicator stops on failure too.
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }

        if (resultCode == HttpRequestTask.STATE_SUCCESS && rawContent != null) {
            try {
                JSONObject obj = new JSONObject(rawContent);
                // optInt yields 0 for a missing or non-numeric key, so an absent count sets the
                // number to 0 instead of throwing.
                int unpaidCount = obj.optInt("noPay");
                int shippedCount = obj.optInt("hasSend");

                if (owner.headerView != null && owner.headerView.getCenterNav() != null) {
                    // The children at index 0 and 2 are used; the middle child is left unchanged.
                    OrderMenuItemView nav1 = (OrderMenuItemView) owner.headerView.getCenterNav().getChildAt(0);
                    OrderMenuItemView nav3 = (OrderMenuItemView) owner.headerView.getCenterNav().getChildAt(2);

                    if (nav1 != null && nav3 != null) {
                        nav1.setNum(unpaidCount);
                        nav3.setNum(shippedCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Receives goods data for a list of items already on the page. It parses the result into
 * ProductScoreVO entries and hands them, with those items, to mergeGoodsFilters.
 */
package cn.raldevex.mmbclient.order;

import java.util.List;

class ProductListCallback implements cn.raldevex.mmbclient.util.InputStreamCallback {

    final ListPageFragment owner;
    final List items;

    ProductListCallback(ListPageFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onGetInputStreamComplete(String result, int responseCode) {
        try {
            // Non-success codes, null results and exceptions all leave the items unmerged.
            // Exceptions are only printed.
            if (responseCode == cn.raldevex.mmbclient.util.HttpRequestTask.STATE_SUCCESS && result != null) {
                List<cn.raldevex.mmbclient.model.ProductScoreVO> filters = cn.raldevex.mmbclient.util.JsonParser.parseSimpleGoodsList(result);
                owner.mergeGoodsFilters(items, filters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles a search response for the list page. On success it parses the result into the shared
 * pageData and clears the load-more flag. It also turns on the recommendation part when goods came
 * back while the chat view is visible. Finally it refreshes the waterfall list using the reload
 * flag given at construction.
 */
package cn.raldevex.mmbclient.order;

class ProductDataCallback implements cn.raldevex.mmbclient.util.InputStreamCallback {

    final ListPageFragment owner;
    final boolean reload;

    ProductDataCallback(ListPageFragment owner, boolean reload) {
        this.owner = owner;
        this.reload = reload;
    }

    @Override
    public void onGetInputStreamComplete(String result, int responseCode) {
        try {
            // A non-success code or null result does nothing, leaving isLoadingMore unchanged. The
            // same holds when parsing yields null.
            if (result != null && responseCode == cn.raldevex.mmbclient.util.HttpRequestTask.STATE_SUCCESS) {
                owner.pageData = cn.raldevex.mmbclient.util.JsonParser.parseSearchResult(result);
                if (owner.pageData != null) {
                    if (owner.isLoadingMore) {
                        owner.isLoadingMore = false;
                    }

                    if (owner.pageData.getGoodsList() != null && owner.pageData.getGoodsList().size() > 0 && owner.emptyHeaderView.get2ChatVisiableState()) {
                        owner.emptyHeaderView.setRmdPartState(true);
                    }
                    owner.updateWaterfallList(reload, true, true);
                }
            }
        } catch (Exception e) {
            // Clearing the flag here lets another load-more start after a parse or update failure.
            owner.isLoadingMore = false;
            android.util.Log.e("ProductDataCallback", "Failed to handle search result", e);
        }
    }
}

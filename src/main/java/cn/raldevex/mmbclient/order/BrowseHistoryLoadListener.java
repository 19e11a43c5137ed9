/*
 * Handles the server reply for the browse history refresh and writes the result back to the
 * fragment and to the device. A parsed, non-empty reply is merged in the stored order, saved under
 * browse_history_sp and redisplayed through reloadHistory. An empty reply clears the list and
 * removes the stored entry. A failed request or a reply that can't be parsed shows the local list
 * through updateIfLoaded.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class BrowseHistoryLoadListener implements InputStreamCallback {
    final BrowseHistoryFragment fragment;

    BrowseHistoryLoadListener(BrowseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 请求浏览历史中所有商品的详细信息回调
     */
    @Override
    public void onGetInputStreamComplete(String resultStr, int state) {
        // The loading view is hidden first, whatever the outcome.
        if (fragment.loadingView != null && fragment.loadingView.getVisibility() == View.VISIBLE)
            fragment.loadingView.setVisibility(View.GONE);

        if (state == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(resultStr)) {
            try {
                //解析json结果,将返回最新信息放在新的list中
                JSONArray array = new JSONArray(resultStr);
                List<GoodsInfoVO2> newList = JsonParser.parseGoodsInfoList(array);

                if (newList != null && newList.size() != 0) {
                    // The merge keeps the stored order and image URLs and drops items the server
                    // no longer returns: history A(1), B(2), C(3) with a reply for 3 and 1 yields
                    // A' then C', each with its old image.
                    List<GoodsInfoVO2> mixedList = new ArrayList<GoodsInfoVO2>();
                    //将最新返回的信息替换原list中的信息
                    for (GoodsInfoVO2 originInfo : fragment.historyList) {
                        if (originInfo != null) {
                            int indexInNew = ClientUtils
                                    .indexOfItemById(newList, originInfo.getId());
                            if (indexInNew > -1) {
                                GoodsInfoVO2 newInfo = newList.get(indexInNew);
                                //保持图片url不变
                                newInfo.setGoodsImg(originInfo.getGoodsImg());
                                mixedList.add(newInfo);
                            }
                        }
                    }

                    fragment.historyList = mixedList;
                    fragment.historyStore.saveObjectList(fragment.activity, fragment.historyList,
                            "browse_history_sp");
                    if (fragment.listView != null)
                        fragment.reloadHistory();
                } else {
                    // With no adapter and no stored history, the next refreshHistory shows the
                    // empty hint.
                    if (fragment.listView != null)
                        fragment.listView.setAdapter(null);
                    SharedPrefsObjectStore.removeObject(fragment.activity,
                            "browse_history_sp");
                }
            } catch (Exception e) {
                // Malformed JSON falls back to showing the list that was already read.
                fragment.updateIfLoaded();
                e.printStackTrace();
            }
        } else {
            fragment.updateIfLoaded();
        }
    }
}

/*
 * Handles the reply to the request started by CollectFragment.fetchPrices by writing straight into
 * the fragment's fields. On success, if the reply has as many entries as there are local items,
 * each item takes the activity list, unshelve flag and price of the server entry with the same
 * goods id. A count mismatch, a parse or merge failure, or a failed request instead resets prices
 * to the collect prices. When the context is set and the list is not empty, each path saves the
 * notice items and the reversed item list and then reattaches the adapter.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import java.util.ArrayList;

import cn.raldevex.mmbclient.adapter.CollectListAdapter;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class CollectLoadCallback implements InputStreamCallback {

		final CollectFragment owner;
	 
		CollectLoadCallback(CollectFragment owner){
			this.owner = owner;
		}

		@Override
		public void onGetInputStreamComplete(String result, int stateCode) {
			// The loading indicator is hidden first, whatever the outcome.
			if(owner.loadingView != null)
				owner.loadingView.setVisibility(View.GONE);
			if(stateCode == HttpRequestTask.STATE_SUCCESS && !DisplayTextUtils.isNullOrEmpty(result)){
				try{
					owner.serverItems = JsonParser.parseGoodsPriceStatus(result);
					// A count mismatch skips merging entirely and falls back to the collect
					// prices.
					if(owner.items != null && owner.serverItems != null && owner.serverItems.size() == owner.items.size()){ 
						for(int x = 0; x < owner.items.size(); x++){
							// Scans server entries from the end and stops at the first id match,
							// so with duplicate ids the last one wins.
							for(int y = owner.serverItems.size() - 1; y >= 0; y--){
								if(owner.items.get(x).getGoodsId() == owner.serverItems.get(y).getGoodsId()){  
									// A null or empty activity list is stored as a new empty list,
									// so a matched item never holds null.
									if(owner.serverItems.get(y).getActivityList() == null || (owner.serverItems.get(y).getActivityList() != null && owner.serverItems.get(y).getActivityList().size() == 0))
									owner.items.get(x).setActivityList(new ArrayList());
									else
										owner.items.get(x).setActivityList(owner.serverItems.get(y).getActivityList());
									owner.items.get(x).setUnShelve(owner.serverItems.get(y).isUnShelve());
									owner.mergeItem(owner.items.get(x), owner.serverItems.get(y)); 
									break;
								}
							}
							// Notice items are gathered even when no server entry matched them.
							if(owner.items.get(x).isNotice())
								owner.priceDownItems.add(owner.items.get(x)); 
						}
					}else{  
						owner.collectPriceDownItems();
					}
					if(owner.context != null && owner.items != null){ 
						// An empty list only shows the empty layout and skips both saves.
						if(owner.items.size() == 0){ 
							owner.emptyLayout.setVisibility(View.VISIBLE);
						} else {  
							owner.emptyLayout.setVisibility(View.GONE); 
							owner.store.saveObjectList(owner.context, owner.priceDownItems, "good_price_down_collect");
							if(owner.adapter == null)
							owner.adapter = new CollectListAdapter(owner.context, owner.items);
							owner.saveItems(owner.context, owner.store, owner.items);
							owner.listView.setAdapter(owner.adapter);
						}
					}
					
				}catch(Exception e){
					e.printStackTrace();
					// On any exception, prices go back to the collect prices, while activity lists
					// and unshelve flags already merged stay as they are.
					owner.collectPriceDownItems();
					if(owner.context != null){
						   if(owner.adapter == null)
							owner.adapter = new CollectListAdapter(owner.context, owner.items);
						  owner.store.saveObjectList(owner.context, owner.priceDownItems, "good_price_down_collect");  
						owner.saveItems(owner.context, owner.store, owner.items);
						owner.listView.setAdapter(owner.adapter);
					}
				}
			}else{ 
				owner.collectPriceDownItems();
				if(owner.context != null){
					owner.store.saveObjectList(owner.context, owner.priceDownItems, "good_price_down_collect"); 
					if(owner.adapter == null)
						owner.adapter = new CollectListAdapter(owner.context, owner.items);
					owner.saveItems(owner.context, owner.store, owner.items);
					owner.listView.setAdapter(owner.adapter);
				}  
			}
			 	
		}
		
}

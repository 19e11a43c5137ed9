/*
 * Shows the user's collected goods, read from the "collect_sp" shared-preferences store, in a list
 * view and then asks the server for their current price and status. loadCollectList fills items,
 * attaches the adapter and calls fetchPrices, which joins the goods ids and starts an
 * HttpRequestTask whose reply goes to CollectLoadCallback. That callback reads and writes this
 * fragment's package-visible fields (items, serverItems, priceDownItems, store, adapter, listView,
 * emptyLayout, loadingView) and calls mergeItem, saveItems and collectPriceDownItems. Row image
 * loading follows the scroll state: it is switched off while the list moves and the visible rows
 * are reloaded once it stops.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.CollectListAdapter;
import cn.raldevex.mmbclient.adapter.CollectViewHolder;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.view.CollectChangeListener;
import cn.raldevex.mmbclient.view.CollectDialog;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.model.CollectInfoVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends MenuFragment implements OnScrollListener,
		OnItemClickListener, CollectChangeListener {

	ListView listView;
	Context context;
	CollectListAdapter adapter;
	private TextView emptyText;
	private CollectDialog popupWindow;
	private Button retryButton;
	RelativeLayout emptyLayout;
	DialogView loadingView;
	/**
	 * This same list instance is cleared and refilled in place by loadCollectList and reloadItems,
	 * and it is passed to the adapter and dialog constructors.
	 */
	List<CollectInfoVO> items = new ArrayList<CollectInfoVO>();
	/**
	 * Parsed server reply; CollectLoadCallback replaces it on each successful response.
	 */
	List<CollectInfoVO> serverItems = new ArrayList<CollectInfoVO>();
	SharedPrefsObjectStore<CollectInfoVO> store = new SharedPrefsObjectStore<CollectInfoVO>();
	/**
	 * Items flagged isNotice, which CollectLoadCallback saves under "good_price_down_collect".
	 */
	List<CollectInfoVO> priceDownItems = new ArrayList<CollectInfoVO>();  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resets the shared AppState.totalCount to zero each time this view is created.
		AppState.totalCount = 0;
 
		View root = inflater.inflate(R.layout.category_layout, container, false); 
		if(getActivity() != null){
			context = getActivity();
		}
		
		setupViews(root);
		bindViews(root);
		
		// bindViews must run first, because loadCollectList calls listView.setAdapter.
		loadCollectList();
		return root;
	}
	
	private void bindViews(View root){
		listView = (ListView) root.findViewById(R.id.collectsListView);
		emptyText = (TextView) root.findViewById(R.id.category_empty_loading);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.hintTextSize);
		loadingView = (DialogView)root.findViewById(R.id.category_loading);
		// The loading view is as tall as the screen minus a scaled 150.
		loadingView.setDialogHeight(AppState.screenHeight - ClientUtils.scaleHeight(150));
		emptyLayout = (RelativeLayout)root.findViewById(R.id.collectEmptyLayout);
		retryButton = (Button)root.findViewById(R.id.collectEmptBtn);
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		LayoutParams p = (LayoutParams) emptyText.getLayoutParams();
		p.bottomMargin = ClientUtils.scaleHeight(300);
		p = (LayoutParams) retryButton.getLayoutParams();
		p.width = ClientUtils.scaleWidth(990); 
		p.height = ClientUtils.scaleWidthRatio(990, 130);
		listView.setDividerHeight(1);
	
		listView.setOnItemClickListener(this);
		// Asks the parent not to intercept touch events, so the list keeps its own scroll
		// gestures.
		listView.getParent().requestDisallowInterceptTouchEvent(true);
		listView.setOnScrollListener(this); 
	}

	/**
	 * Copies the server price into the local item and widens its lowest/highest price range.
	 */
	void mergeItem(CollectInfoVO local, CollectInfoVO server){ 
		if(!DisplayTextUtils.isNullOrEmpty(server.getGoodsPrice() + ""))
			local.setGoodsPrice(server.getGoodsPrice());
		// Example: a local range of 80–120 with a server price of 70 becomes 70–120, and a server
		// price of 130 would instead raise the highest price to 130.
		if(!DisplayTextUtils.isNullOrEmpty(server.getGoodsPrice() + "") && local.getLowestPrice() > server.getGoodsPrice())
			local.setLowestPrice(server.getGoodsPrice());
		if(!DisplayTextUtils.isNullOrEmpty(server.getGoodsPrice() + "") && local.getHighestPrice() < server.getGoodsPrice())
			local.setHighestPrice(server.getGoodsPrice());
	}
	
	/**
	 * Loads the saved collect list into the list view and requests current data for it.
	 */
	private void loadCollectList(){ 
		if(getActivity() != null){
			context = getActivity();
			if(store == null)
				store = new SharedPrefsObjectStore<CollectInfoVO>();
			// Cleared before reloading so that repeated calls, such as those from onListChanged,
			// do not duplicate entries.
			items.clear();
			List<CollectInfoVO> list = store.loadList(context, "collect_sp");
			if(list != null && list.size() > 0){
				items.addAll(list);
			}
			// The adapter is created once and reused on later reloads.
			if(adapter == null)
				adapter = new CollectListAdapter(context, items); 
			listView.setAdapter(adapter);
			fetchPrices();
		}
	}
 

	/**
	 * Requests current data for all saved goods ids, or shows the empty layout
	 * when there are none.
	 */
	private void fetchPrices(){
		if(hasActivity()){	
			HttpRequestTask requestTask = new HttpRequestTask(context, null);
			StringBuffer ids = new StringBuffer();
			if(items  != null){
			for(int i = 0; i< items.size(); i++){
				int id = items.get(i).getGoodsId();
				// Ids of 0 or below are skipped. For example, ids 12, 0 and 7 give "12,7,", and
				// the trailing comma is passed to the URL as it is.
				if(id > 0){
					ids.append(id).append(",");
				}
			}
			}
			// With no usable ids no request is made, so CollectLoadCallback never runs and the
			// empty layout with its retry button is shown instead.
			if(ids.length() > 0){
				if(loadingView != null){
					loadingView.setVisibility(View.VISIBLE);
				}
				String url = ServerUrls.getFavProInfoUrl(ids.toString());
			requestTask.execute(url);
			requestTask.setListener(new CollectLoadCallback(this));
		    }else{
		    	if(emptyText != null){
		    		emptyText.setVisibility(View.VISIBLE);
		    		retryButton.setVisibility(View.VISIBLE);
		    		emptyLayout.setVisibility(View.VISIBLE);
		    		retryButton.setOnClickListener(new OpenLinkListener(this));
		    	}
		    }
		}
	}

	/**
	 * Saves a copy of the items in reverse order.
	 */
	final void saveItems(Context context, SharedPrefsObjectStore<CollectInfoVO> store, List<CollectInfoVO> items){
		List<CollectInfoVO> list = new ArrayList<CollectInfoVO>();
		try {
			List<CollectInfoVO> infos = (List<CollectInfoVO>) ClientUtils.deepCopy(items);
			// Walks the copy backwards, so items [A, B, C] are stored as [C, B, A].
			for(int i = infos.size() - 1; i >= 0; i--){
				list.add(infos.get(i));
			}
			store.saveObjectList(context, list, "collect_sp");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
 
	private boolean hasActivity(){
		return context != null;
	}
	
	private void releaseResources(){
		if(adapter != null)
			adapter.release();
		if(popupWindow != null)
			popupWindow.pauseImageLoading();
		System.gc();
	}

	/**
	 * Resets each item's price to its collect price and gathers the items marked for notice.
	 */
	final void collectPriceDownItems(){
		if(items != null){
			priceDownItems.clear();
			for(CollectInfoVO info : items){
				// Without server data, the displayed price falls back to the price recorded at
				// collect time.
				info.setGoodsPrice(info.getCollectPrice());
				if(info.isNotice())
					priceDownItems.add(info);
			}
		}
	}

	public void showPopup(){
		if(hasActivity()){
			// Only a non-null empty list stops here with a toast; a null list goes on to open the
			// dialog.
			if(items != null && items.size() <= 0){
				ClientUtils.showToast(context, "收藏列表为空");
				return;
			}
			
			if(context != null){
				popupWindow = new CollectDialog(context, items, adapter);
				popupWindow.setListener(this);
				popupWindow.showAnimated();
			}
		}
	}
	
	/**
	 * Reloads the collect list when the changed list is empty.
	 */
	@Override
	public void onListChanged(List<CollectInfoVO> list) {
		if(list == null || (list != null && list.size() == 0)){ 
			loadCollectList();
		}
		 
	}

	public void reloadItems(){
		 
		if(hasActivity()){
			if(store != null){
				List<CollectInfoVO> list = store.loadList(context, "collect_sp");
				items.clear();
				if(list != null)
					items.addAll(list);
				
				if(adapter != null){
					// Items with a price of 0 or below show their collect price instead.
					for(CollectInfoVO info : items){
						if(info.getGoodsPrice() <= 0)
							info.setGoodsPrice(info.getCollectPrice());
					}
					// Sets the adapter again and also notifies it, so the list view rebinds to the
					// refilled items.
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					adapter = new CollectListAdapter(context, items);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(adapter != null){
			CollectInfoVO info;
			// The non-short-circuit & means itemAt is called even when context is null.
			if((( info = adapter.itemAt(position)) != null) & context != null){
				// Detail opens only while AppState.detailState is 0, and the increment blocks
				// further taps from opening more pages until the goods detail page is closed.
				if(AppState.detailState == 0){
					AppState.detailState++;		
					PageNavigator.openGoodsDetail(info.getGoodsId(), null, ((FragmentActivity)context), false, false, null);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adapter != null)
			adapter.stopLoading();
		// Despite its name, resumeImageLoading resets the dialog's loader: pending loads end early
		// and its cache is flushed.
		if(popupWindow != null)
			popupWindow.resumeImageLoading();
	}

	

	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null)
			adapter.resumeLoading();
	}
 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// While the list moves, loadImages is false and rows skip image loading. When it becomes
		// idle, loading is turned back on and the visible rows are reloaded to fill in rows bound
		// while it was off.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			if(adapter != null){
				adapter.loadImages = true;
				refreshVisibleRows(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
			}
		}else{
			if(adapter != null){
				adapter.loadImages = false;
			}
		}
	}
	
	/**
	 * 刷新可视区域
	 * @param firstPosition 第一个可见位置
	 * @param lastPosition 最后一个可见位置
	 */
	private void refreshVisibleRows(int firstPosition, int lastPosition){
		int count = listView.getChildCount();
		if(count > 0){
			View child;
			String url;
			CollectViewHolder holder;
			for(int x = 0; x < count; x++){
				if((child = listView.getChildAt(x)) != null 
						&& child.getTag() != null 
						&& child.getTag() instanceof CollectViewHolder){
					holder = (CollectViewHolder)child.getTag();
					if(adapter != null){
						// Child x maps to data index firstPosition − header count + x. For
						// example, first visible 5 with one header and child 2 gives index 6.
						int index = firstPosition - listView.getHeaderViewsCount() + x;
						// Rows outside the data range, such as header rows, are skipped.
						if(index >= 0 && index < items.size()){
							url = items.get(index).getGoodsImg();
							adapter.loadImage(url, holder);
						}
					}
				}
			}
		}
	}
	 
}

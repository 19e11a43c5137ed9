/*
 * Shows a list of pushed messages fetched from the server, each marked read or unread from history
 * kept on the device. onCreateView wires up the views and starts the first request right away.
 * MessageListCallback receives the response and calls back into markReadStatus and the
 * package-private views. The retry button on the network error view calls loadMessages again
 * through MessageListRetryClickListener.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HistoryUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.model.PushMsgVo;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * 消息列表.
 */
public class MessageListFragment extends MenuFragment {	
	ListView listView;
	
	/** 数据加载 */
	DialogView loadingView;
	/** 网络错误 */
	NetworkWrongView networkErrorView;
	
	private View rootView;

	/**
	 * Set in onCreateView before setupViews(), because loadMessages builds its request with it and
	 * markReadStatus reads stored history through it.
	 */
	FragmentActivity context;

    private void setupViews() {
		findViews();
    	setupReloadButton();
    	loadInitialData();
	}

    private void findViews(){
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setDividerHeight(ClientUtils.scaleHeight(4));

		loadingView = (DialogView) rootView.findViewById(R.id.orderListLoading);
		networkErrorView = (NetworkWrongView) rootView.findViewById(R.id.orderListNetworkError);
	}

    private void setupReloadButton(){
		networkErrorView.getBtnLoad().setOnClickListener(
				new MessageListRetryClickListener(this));
	}

    private void loadInitialData(){
		loadMessages();
	}
	
	/**
	 * Can run repeatedly from the retry button; each call shows the loading view and starts a new
	 * request with a new callback.
	 */
	final void loadMessages() {
		loadingView.setVisibility(View.VISIBLE);
		HttpRequestTask requestTask = new HttpRequestTask(context, null);
		String url = ServerUrls.getAdListUrl(true);
		requestTask.setListener(new MessageListCallback(this));
		requestTask.execute(url);
	}

    /**
     * 使用本地历史记录标记条目的已读状态（sequence: 0=未读, 1=已读）
     */
    @SuppressWarnings("unchecked")
	protected ArrayList<PushMsgVo> markReadStatus(ArrayList<PushMsgVo> messages) {
    	FileObjectStore store = new FileObjectStore();
    	// These flags keep the loop from calling listContains on a null history: a null or empty
    	// history marks every message of that type as unread.
    	boolean emptyAds = true;
    	boolean emptyNotifs = true;

    	ArrayList<Integer> adHistory = (ArrayList<Integer>) store.loadObject(context, 
    			"local_ad_history");
    	if(adHistory != null){
    		if(adHistory.size() != 0){
    			emptyAds = false;
    		}
    	}
    	
    	ArrayList<Integer> notifHistory = (ArrayList<Integer>) store.loadObject(context, 
    			"local_notify_history");
    	if(notifHistory != null){
    		if(notifHistory.size() != 0){
    			emptyNotifs = false;
    		}
    	}
    	
    	// Worked example: with ad history [5, 9], a type 0 message with id 9 gets sequence 1 and
    	// one with id 3 gets 0. Messages of any other type keep the sequence they already had. The
    	// list is changed in place, and the same reference is returned.
    	for(PushMsgVo message : messages){
    		int msgId = message.getId();
    		int type = message.getMsgType();
    		if(type == 0){
    			if(emptyAds){
    				message.sequence = 0;
    			}else{
    				if(HistoryUtil.listContains(msgId, adHistory)){
    					message.sequence = 1;
    				}else{
    					message.sequence = 0;
    				}
    			}
    		}else if(type == 1){
    			if(emptyNotifs){
    				message.sequence = 0;
    			}else{
    				if(HistoryUtil.listContains(msgId, notifHistory)){
    					message.sequence = 1;
    				}else{
    					message.sequence = 0;
    				}
    			}
    		}
    	}
    	return messages;
    }

	public void onMessagesLoaded(){
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_orderlist2,container,false);
		// Stored in the field before setupViews() runs, because findViews looks up child views
		// through it.
		this.rootView = rootView;
		setupViews(rootView);
		rootView.setOnClickListener(null);
		context = (FragmentActivity) getActivity();
		setupViews();
		return rootView;
	}
	@Override
	public void onResume()	{
		super.onResume();
	}
	@Override
	public void onPause()	{
		super.onPause();
	}
}

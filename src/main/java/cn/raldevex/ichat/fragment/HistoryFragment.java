/*
 * Lists browsing history: onCreate takes the id list from GlobalStaticVar.historyIds, and
 * onCreateView inflates the list and starts a GetJsonStringFromServerTask for those ids. The
 * completion listener parses the reply into a CollectAndHistoryVO and sets a HistoryAdapter over
 * its fp list. When the adapter asks to send an item, the host SystemMessageActivity's right image
 * is clicked and the item is posted to handler, which passes it to DataManager.
 */
package cn.raldevex.ichat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.R;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.adapter.HistoryAdapter;
import cn.raldevex.ichat.adapter.HistoryAdapter.CallOnItemClick;
import cn.raldevex.ichat.listener.SendMessageInterface;
import cn.raldevex.ichat.model.CollectAndHistoryVO;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.ichat.util.FastJsonUtil;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask.OnGetInputStreamCompletedListener;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.StringUtil;

import com.c.a.MobclickAgent;

public class HistoryFragment extends CollectAndHistoryFragment implements CallOnItemClick {

	private static final String TAG = "HistoryFragment";
	
	/**
	 * Hides BaseFragment.mContext; set in onCreate and cast to SystemMessageActivity when an item
	 * is sent.
	 */
	Context mContext;

	private View mView;
	ListView historyListView;
	HistoryAdapter adapter;

	private String ids;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();

		if (getArguments() != null) {
			// The ids come from the global field, not from the bundle; a non-null bundle is only
			// the condition for reading them.
			ids = GlobalStaticVar.historyIds;

			Logger.e(TAG, "=historyId======>" + ids);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_content1, container, false);
		historyListView = (ListView) mView.findViewById(R.id.history_list_id);

		historyListView.setDividerHeight(0);

		initData();

		return mView;
	}

	private void initData() {

		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(mContext, null);

		// With empty ids no request is made, the listener below never runs and the list gets no
		// adapter.
		if (StringUtil.isNotEmpty(ids)) {
			task.execute(new String[] { HttpUrl.getHistoryInfo(ids) });
		}
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

			@Override
			public void onGetInputStreamComplete(String json, int response) {
				try {

					// The reply is parsed whatever the response code or body; only a null bean
					// skips the adapter, and any exception is only printed.
					CollectAndHistoryVO cHistoryVO = FastJsonUtil.getSingleBean(json, CollectAndHistoryVO.class);

					if (cHistoryVO != null) {
						adapter = new HistoryAdapter(mContext, cHistoryVO.fp, new SendMessageInterface() {

							@Override
							public void onSendInfoToser(SendMsgVO msgVO) {
								try {
									// When offline the user only gets a toast and nothing is sent.
									if (!MmbUtil.checkNet(mContext)) {
										MmbUtil.showToast(mContext, "网络异常");
									}else {
										((SystemMessageActivity)mContext).performRightImgClick();
										
										if (handler != null) {
											Message msg = new Message();
											if (msgVO!=null) {
												msg.obj = msgVO;
												// handleMessage runs on the looper of the thread
												// that built this fragment, at least 100 ms later
												// and after performRightImgClick has returned; a
												// null msgVO sends nothing.
												handler.sendMessageDelayed(msg, 100);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						adapter.addCallItemClick(HistoryFragment.this);

						historyListView.setAdapter(adapter);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void callItem(int position, int posSmall) {
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Any other payload, or a null mContext, is dropped.
			if (msg.obj instanceof SendMsgVO) {
				if (mContext!=null) {
					if (msg.obj!=null) {
						// 发送消息
						DataManager.getInstance(mContext).sengOrderOrGoods((SendMsgVO) msg.obj, 1);
					}
				}
			}
		};
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// onResume and onPause bracket this page with the same label.
		MobclickAgent.onPageEnd("浏览足迹界面");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("浏览足迹界面");
	}
	
}

/*
 * Runs a self-service chat screen: init looks up child views, loads this cart's saved history and
 * sends user questions or menu picks to SelfServiceDataManager. Replies come back through
 * onBackSuccess and onBackError, which update ltMsg. Every change to ltMsg is followed by handler
 * message 100 so the adapter redraws. Input mode moves between none, soft keyboard and emoji
 * through changeStatus, and onSizeChanged keeps that mode in step when the keyboard closes. init
 * must run before any other method, because handler, imm, the adapter and the views are only set
 * there, and onDestroy saves the history and leaves ltMsg null.
 */
package hf.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.SelfServiceRootVO;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;
import cn.raldevex.ichat.util.SelfServiceDataManager;
import cn.raldevex.listener.SelfServiceCallback;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;

import com.raldevex.android.support.v4.app.FragmentActivity;

import hf.chat.data.AdapterChatAI;
import hf.chat.data.Listener;
import hf.chat.data.PaintUtil;
import hf.chat.data.TextVO;
import hf.chat.data.ToCircle;

import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;
import hz.dodo.ScreenInfo;
import hz.dodo.RecognitionToggle;
import hz.dodo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Handler.Callback, and handleMessage reacts to the what codes 100, 2, 3, 103 and
 * 104 posted by the other methods.
 */
public class VChatAI extends RelativeLayout implements
		android.os.Handler.Callback,SelfServiceCallback,Listener.CallBack {

	public static final int INPUTSTATE_NA = 0;

	public static final int INPUTSTATE_SOFTINPUT = 1;

	public static final int INPUTSTATE_EMOJI = 2;

	Context ctx;
	Handler handler;
	InputMethodManager imm;
	ImageLoader imageLoader;

	SelfServiceDataManager selfDataManager;
	Listener listener;

	boolean bSizeChanged;

	/**
	 * Last value given to onTimerOffChanged or timeChange; the same value is also passed on to the
	 * adapter.
	 */
	long lTimerOff;

	int viewWidth;
	int viewHeight;

	/**
	 * Holds one of the INPUTSTATE values; changeStatus ignores a request for the state already
	 * held.
	 */
	int iInputState;
	/**
	 * Screen height minus the visible window height; zero or less is read as keyboard hidden.
	 */
	int iInputH;

	/**
	 * Avatar size scaled from 128 px on a 1080 by 1845 reference screen.
	 */
	int iheadW;
	int iheadH;
	/**
	 * Round avatars built on first use by getHead and reused afterwards.
	 */
	Bitmap bmCustomerIcon, bmServiceIcon;

	// view
	RelativeLayout rlEditBase;
	ListView vList;
	FEditView vEdit;
	ImageView btnSend;

	TextView vTip;
	String sStr;
	RecognitionToggle tipDialog;

	/**
	 * Reused by onSizeChanged for getWindowVisibleDisplayFrame, so no Rect is allocated on each
	 * resize.
	 */
	Rect rect;

	/**
	 * When set, it is sent as soon as onSizeChanged sees the keyboard hidden.
	 */
	Message msgEmoji;

	/**
	 * Same list instance the adapter draws from; it is null after onDestroy, which is why the
	 * callbacks check it first.
	 */
	List<SelfServiceRootVO> ltMsg;
	AdapterChatAI adapter;
	
	/**
	 * Last reported network state; the send button only works while it is true.
	 */
	boolean bNetworkChange=true;
	/**
	 * Decides which reaction an error on an empty history gets: the first such error shows the
	 * question menu, later ones show a tip.
	 */
	boolean bFirstConnect=true;

	/**
	 * The constructors set up no state; init must be called after the layout's children exist.
	 */
	public VChatAI(Context context) {
		super(context);
	}

	public VChatAI(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VChatAI(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VChatAI(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * Reports the network state last passed to networkChange.
	 */
	final boolean canSend(){
		 return bNetworkChange; 
 }

	/**
	 * Appends the item and posts message 100, so the adapter refresh runs on the handler's thread.
	 */
	private void addMsg(SelfServiceRootVO vo) {
		ltMsg.add(vo);
		handler.sendEmptyMessage(100);
	}
	
	/**
	 * Adds a bubble for a menu choice with state 0 (sending); type -1 is the marker
	 * changeTextState looks for, and id lets a later reply find this bubble.
	 */
	private void addText(int textType, long lClientID,String sMsg) {
		TextVO vo=new TextVO();
		vo.comFrome=0;
		vo.id=lClientID;//used to change text state,from unSend to send
		vo.state=0;//0.sending,1.success,-1.fail
		vo.msg=sMsg;
		vo.type=-1;
		vo.textType=textType;;
		addMsg(vo);
	}



	/**
	 * Searches from the newest entry backwards and updates only the first type -1 entry whose id
	 * matches, also making it clickable; with no match nothing changes.
	 */
	private void changeTextState(long lClientID, int iState) {
		if (ltMsg != null && ltMsg.size() > 0) {
			SelfServiceRootVO vo;
			for (int i = ltMsg.size() - 1; i >= 0; i--) {
				vo = ltMsg.get(i);
				if (vo != null && vo.type == -1) {
					TextVO vo1 = (TextVO) vo;
					if (lClientID == vo1.id) {
						vo1.state = iState;
						vo1.canClick=true;
						return;
					}
				}
			}

		}

	}

	/**
	 * Builds the starting history with capacity page_num. With no cart id, no stored list or an
	 * empty stored list, it returns an empty list and asks the manager for the question menu
	 * instead.
	 */
	private List<SelfServiceRootVO> getData() {
		List<SelfServiceRootVO> ltMsg1 = new ArrayList<SelfServiceRootVO>(
				GlobalStaticVar.page_num);

		String cartId = AppState.loginUser.getCartId();
		// 取出之前保存的消息
		SharedPrefsObjectStore localMsgStore = new SharedPrefsObjectStore();
		List<SelfServiceRootVO> localMsg;
		if (cartId != null) { // 取出本地留存的数据
			localMsg = localMsgStore.loadReversedList(ctx, "ichatspname", cartId);
			if (localMsg != null) { // 有本地留存的数据
				// An empty stored list gets the same handling as a missing one.
				if (localMsg != null && localMsg.size() == 0) { // 本地数据为空
					// listview增加自助服务消息-请选择问题列表
					selfDataManager.selfServiceShowQuestionMenu(this,0,1);
					return ltMsg1;
				} else { // 本地数据不为空

					// 取出的历史消息需要反转顺序-------start
					for (int index = localMsg.size() - 1; index >= 0; index--) {
						if (localMsg.get(index) != null) {
							ltMsg1.add(localMsg.get(index));
						}
					}
					// ---------------------------------end
				}
			} else {
				// listview增加自助服务消息-请选择问题列表
				selfDataManager.selfServiceShowQuestionMenu(this,0,1);
			}
		} else {
			// listview增加自助服务消息-请选择问题列表
			selfDataManager.selfServiceShowQuestionMenu(this,0,1);
		}

		return ltMsg1;
	}

	/**
	 * Moving to soft input shows the edit row and the editor, switches the list to always-scroll
	 * and raises the keyboard. Moving to any other state hides the keyboard and removes the
	 * editor's focus.
	 */
	public void changeStatus(int i) {
		if (iInputState != i) {
			int iOld = iInputState;// save old state

			iInputState = i;

			switch (i) {
			case INPUTSTATE_NA:
				break;
			case INPUTSTATE_SOFTINPUT:
				hideViewWhenShowInput(iOld);
				break;
			case INPUTSTATE_EMOJI:
				break;
			}

			if (i != INPUTSTATE_SOFTINPUT) {// 显示软键盘，切换状态需要设置焦点
				dismissInput();
			} else if (i == INPUTSTATE_SOFTINPUT) {
				rlEditBase.setVisibility(View.VISIBLE);
				vEdit.setVisibility(View.VISIBLE);
				hideViewWhenShowInput(iOld);
				showInput();
			}

		}
	}

	/**
	 * 隐藏软键盘，取消焦点
	 */
	public void dismissInput() {
		try {
			if (vEdit != null) {
				vEdit.setFocusable(false);
				vEdit.setFocusableInTouchMode(false);
				vEdit.clearFocus();
				imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			}
		} catch (Exception ex) {
			ScreenLogger.error("DEdit::dismissInput()="
					+ ex.toString());
		}
	}

	/**
	 * 隐藏软键盘，焦点不变
	 */
	public void dismissInputKeepFocus() {

		// Used by the list's touch handler, which then calls changeStatus(INPUTSTATE_NA).
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}

	public void dissmissTips() {
		handler.sendEmptyMessage(3);
	}

	/**
	 * Scales a height given for a 1846 px reference screen; with viewHeight 1920, getH(100) =
	 * 192000 / 1846 = 104 after integer division.
	 */
	public int getH(int height) {
		return viewHeight * height / 1846;
	}

	/**
	 * Id 0 gives the customer avatar and 1 the service avatar; any other id returns null.
	 */
	public Bitmap getHead(int iId) {
		Bitmap bm=null;
		switch (iId) {
		case 0:
			if (bmCustomerIcon == null) {
				bmCustomerIcon = ToCircle.toRoundBitmap(
						imageLoader.getBitmap(R.drawable.chat_3), iheadW,
						iheadH);
			}
			bm = bmCustomerIcon;

			break;
		case 1:
			if (bmServiceIcon == null) {
				bmServiceIcon = ToCircle.toRoundBitmap(
						imageLoader.getBitmap(R.drawable.chat_2), iheadW,
						iheadH);
			}
			bm = bmServiceIcon;

			break;

		default:
			break;
		}
		return bm;
	}

	/**
	 * Scales a width given for a 1080 px reference screen; with viewWidth 720, getW(128) = 92160 /
	 * 1080 = 85.
	 */
	public int getW(int width) {
		return viewWidth * width / 1080;
	}

	/**
	 * Returns true for every what value, unknown ones included. Case 2 expects msg.obj to be
	 * non-null, which showTips always provides.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 100:// refresh the chat list
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			break;
		case 2:// show tips
			if (vTip != null) {
				vTip.setVisibility(View.VISIBLE);
				vTip.setText(msg.obj.toString());
			}

			break;
		case 3:// dismiss tips
			if (vTip != null) {
				vTip.setVisibility(View.GONE);
			}

			break;
		case 103:// first failure: show the question menu
			selfDataManager.selfServiceShowQuestionMenu(this, 0, 1);
			break;
		case 104:// later failures: unstable network
			showTips("网络不稳定，请稍后重试");
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * iOld is not used here; the only effect is to keep the list scrolled to the newest message.
	 */
	private void hideViewWhenShowInput(int iOld) {
		setListViewScrollMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	/**
	 * Order matters: ctx and selfDataManager must be set before getData, and the views are found
	 * by id, so the layout must already be inflated. ctx is cast to Activity here and to
	 * FragmentActivity elsewhere.
	 */
	public void init(Context ctx,Intent intent) {
		this.ctx = ctx;
		
		selfDataManager = SelfServiceDataManager.getInstance(ctx);
		selfDataManager.initLoginInfo(intent);
		
		listener = new Listener(ctx,this);

		imageLoader = ImageLoader.getInstance(ctx);
		ScreenInfo screenInfo = new ScreenInfo((Activity) ctx,
				false);
		viewWidth = screenInfo.getScreenWidth();
		viewHeight = screenInfo.getScreenHeight();

		iInputState = INPUTSTATE_NA;
		imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		rect = new Rect();
		
		ltMsg=getData();

		// Handler(Callback) binds to the looper of the thread calling init, so handleMessage runs
		// on that thread.
		handler = new android.os.Handler(this);

		vTip = (TextView) findViewById(R.id.chat_tips);
		if (vTip != null) {
			Drawable drawable = getResources().getDrawable(
			        R.drawable.warn);
			// / 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			vTip.setCompoundDrawables(drawable, null, null, null);
			// Gap of 40 px on the 1080 reference width between the warning icon and the tip text.
			vTip.setCompoundDrawablePadding(viewWidth*40/1080);

			// Any links in tip text become clickable.
			vTip.setAutoLinkMask(Linkify.ALL);
			vTip.setMovementMethod(LinkMovementMethod.getInstance());

		}

		vList = (ListView) findViewById(R.id.chat_listmsg);
		vList.setDivider(null);
		vList.setHeaderDividersEnabled(false);
		vList.setFooterDividersEnabled(false);
		vList.setVerticalScrollBarEnabled(false);
		vList.setCacheColorHint(getResources().getColor(
				android.R.color.transparent));
		vList.setSelector(android.R.color.transparent);
		vList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		adapter = new AdapterChatAI(ctx, this,
				ltMsg,viewWidth,viewHeight);
		vList.setAdapter(adapter);
		// A touch on the list hides the keyboard and resets the input state; returning false lets
		// the list still scroll.
		vList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
						dismissInputKeepFocus();
						changeStatus(INPUTSTATE_NA);

					break;

				default:
					break;
				}
				return false;
			}
		});
		// Jumps to the newest message; for an empty list this is -1.
		vList.setSelection(ltMsg.size() - 1);

		rlEditBase = (RelativeLayout) this
				.findViewById(R.id.chat_edit_base);
		// The edit row gets margins of 1/13 and 1/6 of the screen width, for example 83 and 180 px
		// at 1080, and the right margin matches the send button's width.
		ViewGroup.LayoutParams params1 = rlEditBase.getLayoutParams();
		if (params1 != null) {
			((RelativeLayout.LayoutParams) params1).leftMargin =viewWidth / 13;
			((RelativeLayout.LayoutParams) params1).rightMargin = viewWidth / 6;
		}

		vEdit = (FEditView) this.findViewById(R.id.chat_edit);
		vEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);

		// Back from the editor returns the input state to none.
		vEdit.registerCallback(new FEditView.Callback() {

			@Override
			public void onBack() {
				changeStatus(INPUTSTATE_NA);
			}
		}, viewWidth, 1);

		vEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				changeStatus(INPUTSTATE_SOFTINPUT);

			}
		});
		

		btnSend = (ImageView) this.findViewById(R.id.chat_btnsend);
		btnSend.setTag(0);
		ViewGroup.LayoutParams params2 = btnSend.getLayoutParams();
		if (params2 != null) {
			params2.width = viewWidth /6;
		}
		// Sends only while the network is up and the editor holds text; the current time becomes
		// the client id that later matches the reply to this bubble.
		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (canSend()) {
					if (vEdit.getText() != null && vEdit.getText().length() > 0) {
						 selfSearch(vEdit.getText().toString(),
				                    System.currentTimeMillis(),true);
					}
				}

			}
		});
		

		// On a 1080 by 1920 screen this gives 128 by 133 (245760 / 1845 = 133).
		iheadW = viewWidth * 128 / 1080;
		iheadH = viewHeight * 128 / 1845;
		
        PaintUtil.getInstance(((Activity) ctx).getWindowManager());

	}

	/**
	 * Reflects the tracked state only; 1 is INPUTSTATE_SOFTINPUT.
	 */
	public boolean isShowingKeyboard() {

		return (iInputState == 1) ? true : false;
	}

	/**
	 * Stores the state that canSend reads and either hides the tip or shows a check-network tip.
	 */
	public void networkChange(boolean bConnect) {

		bNetworkChange = bConnect;
		if (bNetworkChange) {
			dissmissTips();
		} else {
			showTips("请检查网络");
		}
	
	}

	/**
	 * The adapter is destroyed first. A non-empty history is then saved under the cart id in the
	 * same "ichatspname" store that getData reads, before the list is cleared and set to null, so
	 * later callbacks do nothing.
	 */
	public void onDestroy() {

		if (adapter != null) {
			adapter.onDestroy();
			adapter = null;
		}
		if (ltMsg != null) {
			String cartId = AppState.loginUser.getCartId();
			if (cartId != null&&ltMsg.size() > 0) {
				SharedPrefsObjectStore.saveList(ctx,
						"ichatspname", ltMsg, cartId);
			}
			ltMsg.clear();
			ltMsg = null;
		}
		if (imageLoader != null) {
			imageLoader.release();
		}

		if (vList != null) {
			for (int i = 0; i < vList.getChildCount(); i++) {
				// Only children of type UIChatAIAllView get onDestroy.
				if (vList.getChildAt(i) instanceof UIChatAIAllView
						&& vList.getChildAt(i) != null) {
					((UIChatAIAllView) vList.getChildAt(i))
							.onDestroy();
				}
			}
		}

		if (listener != null) {
			listener.destory();
		}


	}



	public void onGerExpression(List<ExpressionListVO> expressionList) {

	}

	/**
	 * Acts only when both heights are positive and the editor exists. For a 1920 px screen with an
	 * 800 px keyboard, iInputH = 1920 - 1120 = 800; with no keyboard it is 0, and a soft-input
	 * state is then reset to none.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bSizeChanged = true;

		ScreenLogger.debug("VRL onSizeChanged()");
		if (0 < oldh && 0 < h && vEdit != null) {

			// 判断软键盘是否显示
			this.getWindowVisibleDisplayFrame(rect);
			iInputH = viewHeight - (rect.bottom - rect.top);
			if (iInputH <= 0) {
				try {
					ScreenLogger.debug("键盘隐藏" );
					if (msgEmoji != null) {
						msgEmoji.sendToTarget();
					}

					if (iInputState == 1) {
						changeStatus(0);
					}
				} catch (Exception ex) {
					ScreenLogger.debug("VRL onSizeChanged:" + ex.toString());
				}

			}
		}

	}

	@Override
	public void onTimerOffChanged(long l) {
		if (adapter != null) {
			adapter.onTimerOffChanged(l);
		}
		lTimerOff = l;
	}

	

	/**
	 * Sets the transcript mode only when it differs from the current one.
	 */
	void setListViewScrollMode(int iMode) {
		bSizeChanged = true;
		if (vList != null && vList.getTranscriptMode() != iMode) {
			vList.setTranscriptMode(iMode);
		}
	}

	/**
	 * Always clears the editor. When addToChat is true it adds the user's question as a sending
	 * bubble keyed by id; otherwise it only refreshes. The id then goes to the manager so the
	 * reply can be matched.
	 */
	public void selfSearch(String text, long id, boolean addToChat) {
		vEdit.setText("");
		if(!addToChat){
			handler.sendEmptyMessage(100);
		}else{
		//自己提问也加入聊天记录
		  TextVO vo=new TextVO();
	        vo.comFrome=1;
	        vo.id=id;//used to change text state,from unSend to send
	        vo.state=0;//0.sending,1.success,-1.fail
	        vo.msg=text;
	        vo.type=-1;
	        addMsg(vo);
		}
		selfDataManager.selfSearch(this,text,id);
	}

	/**
	 * Focus is made possible again before it is requested, because dismissInput turned it off.
	 */
	public void showInput() {
		try {
			if (vEdit != null) {
				vEdit.setFocusable(true);
				vEdit.setFocusableInTouchMode(true);
				vEdit.requestFocus();
				ScreenLogger.debug("show Input");
				// 显示可用的输入法并且处于输入编辑状态
				imm.showSoftInput(vEdit,
						InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.
						SHOW_FORCED,
	    				InputMethodManager.
	    				SHOW_IMPLICIT);
			}
		} catch (Exception ex) {
			ScreenLogger.error("showInput() " + ex.toString());

		}
	}

	/**
	 * Creates the dialog on first use and reuses it for later messages.
	 */
	public void showTip(String sMsg) {

		if (tipDialog == null) {
			tipDialog = new RecognitionToggle(ctx, 0);
		}
		tipDialog.show(sMsg);
	}

	/**
	 * Posts what 2 so the text change runs on the handler's thread.
	 */
	public void showTips(String sMsg) {

		Message msg = handler.obtainMessage();
		msg.what = 2;
		msg.obj = sMsg;
		handler.sendMessage(msg);

	}
	
	/**
	 * Does nothing once onDestroy has set ltMsg to null.
	 */
	@Override
	public void timeChange(long l) {
		if (ltMsg != null) {
			if (adapter != null) {
				adapter.onTimerOffChanged(l);
			}
			lTimerOff = l;
			handler.sendEmptyMessage(100);
		}
	}

	
	public void getExchange(String prid,long id){
		selfDataManager.convertPoints(this,prid,id);
	}
    public void getCoupon(String stin,long id){
		selfDataManager.receiVerVoucher(this,stin,id);
	}
    
    /**
     * Types 1, 3, 4, 5, 6, 8 and 9 start a manager query and add a bubble when addToChat is true.
     * Type 7 opens chat mode 3 and finishes the activity. Any other type, such as 2, treats data
     * as a page URL.
     */
    public void sendText(int type, long l, String data,String sMsg,boolean addToChat) {
    	 switch (type) {
         case 1:// 查订单
             selfDataManager.FindOrderInfo(this,l);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         case 3:// 优惠券活动
             selfDataManager.CheckPromotion(this, l);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         case 4:// 查优惠券
             selfDataManager.findVoucher(this,type, l);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         case 5:// 查积分
             selfDataManager.CheckPoints(this,l);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         case 6:// 常见问题
             selfDataManager.selfServiceShowQuestionMenu(this,l,2);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         case 7:// 转接人工
             ChatNavigationUtil.gotoChat(ctx, 3);
				((FragmentActivity) ctx).finish();
             break;
         case 8:
             selfDataManager.questionDetails(this,l,data);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         case 9:
             selfDataManager.selfServiceShowQuestionMenu(this, l, 3);
             if(addToChat){
             addText(type,l,sMsg);
             }
             break;
         default:
        	 toPage(data);
             break;
     }
	}
	private void toPage(String sUrl) {
		PageNavigator.navigatePage(PageUrlUtil.parseUrl(sUrl),
				(FragmentActivity) ctx, false, false, null);
	}

	/**
	 * Acts only when vo and its orderCode are non-null, and opens order detail with vo.productId.
	 */
	public void toOrder(SingleGoodsAndOrderVO vo) {
        if(vo!=null&&vo.orderCode!=null){
		PageNavigator.openOrderDetail(String.valueOf(vo.productId),
	    		(FragmentActivity) ctx, false, false, null);
        }
	}

	/**
	 * Only redraws the list so the downloaded image can appear; the URL is not used.
	 */
	@Override
	public void downLoadImg(String sUrl) {
		if(ltMsg!=null){
		handler.sendEmptyMessage(100);
		}
	}
	/**
	 * Marks the question bubble with this id as sent (state 1), then appends the reply.
	 */
	@Override
	public void onBackSuccess(int type,long id,SelfServiceRootVO vo) {
		if (vo != null) {
		   if(ltMsg!=null){
			changeTextState(id,1);//表示发送成功
			addMsg(vo);
		   }
		}
	}
	/**
	 * When StringUtil.isEmpty reports the history empty, the first error shows the question menu
	 * and later errors show the unstable-network tip, but only if no tip is already showing.
	 * Otherwise the matching bubble is marked failed (-1) and the list is redrawn.
	 */
	@Override
	public void onBackError(long id,String msg){
		if(ltMsg!=null){
	       if(StringUtil.isEmpty(ltMsg)){
	    	   if(bFirstConnect){
	    		   bFirstConnect=false;
	    		   handler.sendEmptyMessage(103);
	    	   }else{
	    		   if(vTip.getVisibility()!=View.VISIBLE){
		    		   handler.sendEmptyMessage(104);  
	    		   }
	    	   }

	       }else{
	    	   changeTextState(id,-1);
				handler.sendEmptyMessage(100);
	       }
		}
	}

	/**
	 * Forwards the state to networkChange.
	 */
	@Override
	public void sendNetStatus(boolean bConnect) {
		networkChange(bConnect);

	}
}

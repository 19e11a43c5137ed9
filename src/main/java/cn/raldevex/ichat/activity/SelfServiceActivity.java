package cn.raldevex.ichat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.listener.NotifyListenerManager;
import cn.raldevex.ichat.listener.OnGetNoReadListener;
import cn.raldevex.ichat.util.loadingimg.ImgUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ClientUtils;

import com.stats.tracker.PageTracker;

import hf.chat.view.VChatAI;

/**
 * This class sets its own layout and redeclares the title bar fields, which hide the base class
 * fields of the same name.
 */
public class SelfServiceActivity extends IchatBaseActivity implements
										OnGetNoReadListener{
	
	protected RelativeLayout heardRl;
	protected TextView titleView;
	protected ImageView backImg;
	protected ImageView rightImg;
	protected ImageView stateIV;
	private RelativeLayout backRl;
	private RelativeLayout rightRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already set the base layout; this call replaces it, so every lookup
		// below must come after it.
		setContentView(R.layout.activity_self_service);
		
		initView();
		
		initData();
		
		// reLayout reads the layout params of views found in initView, so it must run after it.
		reLayout();
		
		vChatAI = (VChatAI) findViewById(R.id.ichat_model_ai);
		if(vChatAI != null){
			vChatAI.init(this, getIntent());
		}
	}
	
	private void initData() {
		// Unread changes arrive through onNoRead; the listener is removed again in onPause.
		NotifyListenerManager.registerMessageListener(this);
	}

	private void initView() {
		
		heardRl = (RelativeLayout) findViewById(R.id.self_service_heard_rl);
		
		backImg = (ImageView) findViewById(R.id.headtittle_backiv);
		backImg.setVisibility(View.VISIBLE);
		stateIV = (ImageView) findViewById(R.id.headtittle_stateiv);
		if (stateIV != null) {
			ImgUtil.setImgCache(
        			this, 
        			R.drawable.self_seller, 
        			stateIV);
		}
		backRl = (RelativeLayout) findViewById(R.id.headtittle_backRl);
		
		titleView = (TextView) findViewById(R.id.headtittle_title);
		titleView.setMaxWidth(ClientUtils.scaleWidth(600));
		titleView.setText("自助客服");
		
		rightImg = (ImageView) findViewById(R.id.headtittle_rightiv);
		rightRl = (RelativeLayout) findViewById(R.id.headtittle_rightRl);
		ImgUtil.setImgCache(this, R.drawable.out_self_service,  rightImg);
		
		backRl.setOnClickListener(this);
		backImg.setOnClickListener(this);
		rightImg.setOnClickListener(this);
		rightRl.setOnClickListener(this);
		
		// The state icon starts from the stored unread mark.
		setStateIvShow(ClientUtils.getUnreadMsgInfo(this));
		
		if (mDefaultImgBitmap == null) {
			mDefaultImgBitmap = ImgUtil.getInstance(this).getBmId(
					R.drawable.defat_user);
		}
	}
	
	private void reLayout() {
		//布局的设置
		RelativeLayout.LayoutParams layParamsHead = 
				(RelativeLayout.LayoutParams) heardRl.getLayoutParams();
		// Sizes are in design pixels: header 158 high, back and right areas 150 wide, state dot 20
		// by 20 with 5 margins, icons 60 by 60.
		layParamsHead.height = ClientUtils.scaleHeight(158);
		
		RelativeLayout.LayoutParams layParamsBackRL = 
				(RelativeLayout.LayoutParams) backRl.getLayoutParams();
		layParamsBackRL.width = ClientUtils.scaleWidth(150);
		
		RelativeLayout.LayoutParams layParamsRightRL = 
				(RelativeLayout.LayoutParams) rightRl.getLayoutParams();
		layParamsRightRL.width = ClientUtils.scaleWidth(150);
		
		RelativeLayout.LayoutParams layParamsStateImg = 
				(RelativeLayout.LayoutParams) stateIV.getLayoutParams();
		layParamsStateImg.width = ClientUtils.scaleWidth(20);
		layParamsStateImg.height = ClientUtils.scaleWidth(20);
		layParamsStateImg.topMargin = ClientUtils.scaleHeight(5);
		layParamsStateImg.rightMargin = ClientUtils.scaleWidth(5);
		
		RelativeLayout.LayoutParams layParamsBackImg = 
				(RelativeLayout.LayoutParams) backImg.getLayoutParams();
		layParamsBackImg.width = ClientUtils.scaleWidth(60);
		layParamsBackImg.height = ClientUtils.scaleWidth(60);
		
		RelativeLayout.LayoutParams layParamsRightImg = 
				(RelativeLayout.LayoutParams) rightImg.getLayoutParams();
		layParamsRightImg.width = ClientUtils.scaleWidth(60);
		layParamsRightImg.height = ClientUtils.scaleWidth(60);
	}
	
	@Override
	protected void onDestroy() {
		//移除栈
		AppActivityStack.getInstance().finishActivity(this);
		super.onDestroy();
		// The AI view is torn down only if the layout contained it.
		if(vChatAI != null){
			vChatAI.onDestroy();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);

		// The state icon is read again on every resume so it matches the stored unread mark.
		setStateIvShow(ClientUtils.getUnreadMsgInfo(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
		// 移除监听
		NotifyListenerManager.removeMessageListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		finish();
	}
	
	@Override
	public void onClick(View v) {
		//左边点击事件，返回
		if(v == backImg || v == backRl) {
			onBackPressed();
		}
		else if(rightImg == v || rightRl == v){
			// The right button leaves self service for chat with argument 3 and closes this page,
			// so it does not stay on the back stack.
			ChatNavigationUtil.gotoChat(this, 3);
			finish();
		}
	}
	
	// vChat
	private VChatAI vChatAI; // ai模块
	
	// 未读标记不为空时显示状态图标，否则隐藏
	private void setStateIvShow(String setvFront){
		if(DisplayTextUtils.isNotEmpty(setvFront)){
			if (stateIV != null) {
				stateIV.setVisibility(View.VISIBLE);
			}
		}
		else{
			if (stateIV != null) {
				stateIV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onNoRead(String unitedSetv) {
		setStateIvShow(unitedSetv);
	}
}

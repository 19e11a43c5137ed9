/*
 * Shows an opened red packet: it reads voucherCode from the launching intent, requests the voucher
 * details over HTTP, and fills the title, price and rule texts. Its own setContentView replaces
 * the header layout the base class inflated, and its onClick replaces the base back handling.
 * onCreate must call initView before initData, since initData shows and hides mDialogView and
 * networkWrong. A loading overlay covers the page during the request. The error view appears when
 * there is no network, the voucher code is empty, or the response fails or is empty; its reload
 * button runs initData again.
 */
package cn.raldevex.ichat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.OpenRedPagVO;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.FastJsonUtil;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;

//拆红包展示页面
public class ShowRedPagActivity extends IchatBaseActivity{
	
	private LinearLayout show_rad_top_ll;
	private LinearLayout ichat_open_red_pag_rule_ll;
	private RelativeLayout show_rad_title_rl;	
	private RelativeLayout ichat_back_rl;
	private TextView ichat_open_red_pag_title;
	private TextView ichat_open_red_pag_txt;
	private TextView ichat_open_red_pag_price;
	private TextView ichat_open_red_pag_store;
	private TextView ichat_open_red_pag_rule_title;
	private TextView ichat_open_red_pag_rule_content;
	private ImageView ichat_back_iv;
	private ImageView ichat_open_red_pag_img;
	private NetworkWrongView networkWrong;	//加载错误界面
	private DialogView mDialogView;	//弹出框界面
	/** 代金券编码*/
	private String voucherCode = "";
	
	OpenRedPagVO openRedPag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ichat_show_red_pag);	
		
		Intent intent = getIntent();
		if(intent!=null){
			voucherCode = intent.getStringExtra("voucherCode");
		}
		
		initView();
		
		initData();

		relayout();
	}
	
	/**
	 * Fills the views from openRedPag; it does nothing while openRedPag is null, for example when
	 * parsing yielded nothing.
	 */
	final void dealData(){
		if(openRedPag!=null){
			ichat_open_red_pag_txt.setText(openRedPag.title);
			//代金券面值
			String price = openRedPag.price;
			// An empty price leaves the price view untouched. For price "50", the text is "50元",
			// with span lengths 2 and 1: the number is drawn at TextSizes.priceSize and the unit
			// at TextSizes.unitSize, both in show_rpack_price color.
			if(StringUtil.isNotEmpty(price)){
				String extraPriceStr = "元";
				SpannableStringBuilder sb = MmbUtil.setFontSizeAndColor(
						price+extraPriceStr, 
						price.length(), 
						extraPriceStr.length(), 
						getResources().getColor(R.color.show_rpack_price), 
						getResources().getColor(R.color.show_rpack_price), 
						TextSizes.priceSize, 
						TextSizes.unitSize);
				ichat_open_red_pag_price.setText(sb);
			}
			ichat_open_red_pag_rule_content.setText(openRedPag.rule);
		}
	}
	
	final void initData(){
		// Each call, including each reload tap, creates a fresh request task.
		HttpRequestTask requestTask = new HttpRequestTask(this, null);
		// The loading overlay is shown first; every outcome later hides it through showNetWrong.
		showDialog(true);
		if(ClientUtils.isNetworkConnected(this)){
			if(DisplayTextUtils.isNotEmpty(voucherCode)){
				requestTask.execute(new String[]{HttpUrl.openRadPag(voucherCode, GlobalStaticVar.SERVICE_NAME)});
			}else{
				showNetWrong(true);
			}
		}else{
			showNetWrong(true);
		}
		requestTask.setListener(new InputStreamCallback() {
			
			@Override
			public void onGetInputStreamComplete(String streamContent,
					int requestState) {
				// Only a successful state with non-empty content clears the error view and
				// returns. Every other path, including a parse exception, falls through to show
				// the error view.
				if(requestState==HttpRequestTask.STATE_SUCCESS){
					if(StringUtil.isNotEmpty(streamContent)){
						try {
							if(StringUtil.isNotEmpty(streamContent)){
								showNetWrong(false);
								// The parsed bean replaces any earlier one, so a reload refreshes
								// the displayed data.
								openRedPag= FastJsonUtil.getSingleBean(streamContent, OpenRedPagVO.class);
								dealData();
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				}
				showNetWrong(true);
			}
		});
	}
	/**
	 * Besides finding the views, it loads the top background and the header image through
	 * BitmapResourceCache and wires the error view's reload button back to initData.
	 */
	private void initView() {
		show_rad_top_ll = (LinearLayout) findViewById(R.id.show_rad_top_ll);
		BitmapResourceCache.setBackgroundResource(this, 
				R.drawable.show_rad_top_bg, 
				show_rad_top_ll);
		ichat_open_red_pag_rule_ll = (LinearLayout) findViewById(R.id.ichat_open_red_pag_rule_ll);
		show_rad_title_rl = (RelativeLayout) findViewById(R.id.show_rad_title_rl);
		ichat_back_rl = (RelativeLayout) findViewById(R.id.ichat_back_rl);
		ichat_open_red_pag_title= (TextView) findViewById(R.id.ichat_open_red_pag_title);
		ichat_open_red_pag_txt = (TextView) findViewById(R.id.ichat_open_red_pag_txt);
		ichat_open_red_pag_price = (TextView) findViewById(R.id.ichat_open_red_pag_price);
		ichat_open_red_pag_store= (TextView) findViewById(R.id.ichat_open_red_pag_store);
		ichat_open_red_pag_rule_title= (TextView) findViewById(R.id.ichat_open_red_pag_rule_title);
		ichat_open_red_pag_rule_content = (TextView) findViewById(R.id.ichat_open_red_pag_rule_content);
		ichat_back_iv = (ImageView) findViewById(R.id.ichat_back_iv);
		ichat_open_red_pag_img = (ImageView) findViewById(R.id.ichat_open_red_pag_img);
		BitmapResourceCache.setImageResource(this, R.drawable.open_red_pag_txt, ichat_open_red_pag_img);
		networkWrong = (NetworkWrongView) findViewById(R.id.net_wrong_layout);
		mDialogView = (DialogView) findViewById(R.id.ichat_dialog);
		networkWrong.getBtnLoad().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}
	
	/**
	 * Scales design-unit sizes to the screen. The back area uses scaleHeight for both width and
	 * height, so it stays square (150 by 150 design units).
	 */
	private void relayout() {
		RelativeLayout.LayoutParams paramsLL=(RelativeLayout.LayoutParams)show_rad_top_ll.getLayoutParams();
		paramsLL.height = ClientUtils.scaleHeight(1290);
		RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams)ichat_open_red_pag_rule_ll.getLayoutParams();
		params2.height = ClientUtils.scaleHeight(630);
		LinearLayout.LayoutParams paramsRL = (LinearLayout.LayoutParams) show_rad_title_rl
				.getLayoutParams();
		paramsRL.height = ClientUtils.scaleHeight(150);
		
		RelativeLayout.LayoutParams lPBackRL = (RelativeLayout.LayoutParams) ichat_back_rl.getLayoutParams();
		lPBackRL.height = ClientUtils.scaleHeight(150);
		lPBackRL.width = ClientUtils.scaleHeight(150);
		
		RelativeLayout.LayoutParams lpOpenRAndPTitle=(RelativeLayout.LayoutParams) ichat_open_red_pag_title.getLayoutParams();
		
		LinearLayout.LayoutParams  lpTxtView=(LinearLayout.LayoutParams)ichat_open_red_pag_txt.getLayoutParams();
		lpTxtView.topMargin = ClientUtils.scaleHeight(70);
		
		LinearLayout.LayoutParams  lpPriceView=(LinearLayout.LayoutParams)ichat_open_red_pag_price.getLayoutParams();
		lpPriceView.topMargin = ClientUtils.scaleHeight(100);
		
		LinearLayout.LayoutParams  lpStoreView=(LinearLayout.LayoutParams)ichat_open_red_pag_store.getLayoutParams();
		lpStoreView.topMargin = ClientUtils.scaleHeight(40);
		
		LinearLayout.LayoutParams lpRulTit=(LinearLayout.LayoutParams)ichat_open_red_pag_rule_title.getLayoutParams();
		lpRulTit.topMargin = ClientUtils.scaleHeight(90);
		
		LinearLayout.LayoutParams lpRulCon=(LinearLayout.LayoutParams)ichat_open_red_pag_rule_content.getLayoutParams();
		lpRulCon.topMargin = ClientUtils.scaleHeight(70);
		lpRulCon.leftMargin = ClientUtils.scaleWidth(90);
		lpRulCon.rightMargin = ClientUtils.scaleWidth(90);
		
		LinearLayout.LayoutParams lpshow = (LinearLayout.LayoutParams) ichat_open_red_pag_img.getLayoutParams();
		lpshow.topMargin = ClientUtils.scaleHeight(160);
		
		// The store label and both back views share this activity's onClick.
		ichat_open_red_pag_store.setOnClickListener(this);
		ichat_back_rl.setOnClickListener(this);
		ichat_back_iv.setOnClickListener(this);
	}

	private void showDialog(boolean show) {
		if (mDialogView != null) {
			if (show) {
				mDialogView.setVisibility(View.VISIBLE);
			} else {
				mDialogView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Changes the error view's visibility only when its state actually differs. The loading
	 * overlay is hidden in both cases, so this also ends the loading state.
	 */
	final void showNetWrong(boolean show) {

		if (networkWrong != null) {
			if (show) {
				if (networkWrong.getVisibility() == View.GONE) {
					networkWrong.setVisibility(View.VISIBLE);
				}
			} else {
				if (networkWrong.getVisibility() == View.VISIBLE) {
					networkWrong.setVisibility(View.GONE);
				}
			}
		}
		if (mDialogView != null && mDialogView.getVisibility() == View.VISIBLE) {
			mDialogView.setVisibility(View.GONE);
		}
	}

	/**
	 * The store label opens the user center without closing this page. Both back views call
	 * finish() directly rather than going through onBackPressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ichat_open_red_pag_store:
			PageNavigator.openUserCenter(this, false, false);
			break;
		case R.id.ichat_back_rl:
		case R.id.ichat_back_iv:
			finish();
			break;
		default:
			break;
		}
	}
}

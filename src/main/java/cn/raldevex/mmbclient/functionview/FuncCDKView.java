/*
 * Shows a redeem-code input row with a submit button and an inline format error, and starts a
 * server exchange for the entered code. A click runs `onClick`, which checks for empty input and a
 * login session. `submitCode` then validates the trimmed text and calls `exchangeCode` with the
 * coupon's `groupId`. Results arrive in `ExchangeCodeCallback`, and `postExchange` sends the
 * second request, whose result goes to `CdkExchangeCallback`. `layoutViews` sizes the views and
 * sets the bottom margins from the error text's visibility, so it runs at construction and again
 * after a submit.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.vo.func.FuncCdkVO;

public class FuncCDKView extends RelativeLayout implements View.OnClickListener {

	private Button submitButton;
	EditText codeInput;
	LoadingDialog loadingDialog;
	TextView errorText;
	/**
	 * Supplies the `groupId` sent with each exchange; while it is null `submitCode` sends no
	 * request.
	 */
	public FuncCdkVO coupon;

	public String code = "";

	public View divider;
	public RelativeLayout containerLayout;
	/**
	 * Per instance, so dialogs and requests use the context this view was built with.
	 */
	Context appContext;
	
	/**
	 * The XML inflation path never sets `coupon`, so a view built this way sends no request until
	 * the public `coupon` field is assigned.
	 */
	public FuncCDKView(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
		inflate(appContext, R.layout.item_func_cdk, this);
		bindViews();
		bindListeners();
		layoutViews();
	}

	public FuncCDKView(Context context, FuncCdkVO coupon) {
		super(context);
		appContext = context;
		this.coupon = coupon;
		inflate(appContext, R.layout.item_func_cdk, this);
		bindViews();
		bindListeners();
		layoutViews();
	}
	
	/**
	 * Only type 2 gets a non-empty title, and `onClick` only ever passes 2 here.
	 */
	private void showLoginPrompt(int type) {
		String title = "";
		if (type == 2) {
			title = "亲，请登录后操作";
		}
		if (appContext != null) {
			TwoButtonDialog dlg = new TwoButtonDialog(appContext, title);
			dlg.show();
			// The option buttons are null-checked before their labels are replaced, and this
			// happens after `show()`.
			if (dlg.firstOption != null) {
				dlg.firstOption.setText("取消");
			}
			if (dlg.secondOption != null) {
				dlg.secondOption.setText("登录");
			}
			// The listener keeps both this view and the dialog, so it can act on the view and
			// dismiss the dialog when an option is chosen.
			dlg.setListener(new CdkDialogListener(this,dlg));
		}
	}
	
	/**
	 * This first request passes no loading dialog and no second argument to `execute`. The
	 * callback gets the same code and `groupId`, so it can repeat them in a follow-up call such as
	 * `postExchange`.
	 */
	private void exchangeCode(String code ,int groupId) {
		String url = ServerUrls.getProductCdkUrl(code, groupId);
		HttpRequestTask exchangeTask = new HttpRequestTask(appContext, null);
		exchangeTask.execute(url);
		exchangeTask.setListener(new ExchangeCodeCallback(this, code,groupId));
	}

	/**
	 * Unlike `exchangeCode`, this passes "post" as a second argument to `execute` and shows
	 * `loadingDialog` while the request runs.
	 */
	final void postExchange(String code ,int groupId) {
		
		// The dialog is created lazily once, then reused by every later `postExchange` on this
		// view.
		if(loadingDialog==null){
			loadingDialog = new LoadingDialog(appContext);
		}
		String url = ServerUrls.getVoucherPromotionUrl(code,groupId);
		HttpRequestTask exchangeTask = new HttpRequestTask(appContext, loadingDialog);
		exchangeTask.execute(url,"post");
		exchangeTask.setListener(new CdkExchangeCallback(this));
	}

	private void bindViews() {
		containerLayout = (RelativeLayout) findViewById(R.id.edit_container);
		submitButton = (Button) findViewById(R.id.submit_button);
		codeInput = (EditText) findViewById(R.id.edit_cdk_code);
		errorText = (TextView) findViewById(R.id.alert_error_msg);
		divider = findViewById(R.id.input_divider);
		codeInput.setText("");
		errorText.setVisibility(View.GONE);
	}


	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	/**
	 * It must run after `bindViews`, because it reads the bound fields and their layout params.
	 */
	final void layoutViews() {
		// This cast requires the parent of `edit_container` in the layout to be a `LinearLayout`;
		// a different parent throws `ClassCastException`.
		LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) containerLayout
				.getLayoutParams();
		containerParams.setMargins(ClientUtils.scaleWidth(40), 0,
				ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30));

		codeInput.setHeight(ClientUtils.scaleHeight(75));
		codeInput.setPadding(ClientUtils.scaleWidth(15), 0, 0, 0);

		submitButton.setHeight(ClientUtils.scaleHeight(75));
		submitButton.setWidth(ClientUtils.scaleWidth(150));
		
		divider.setBackgroundColor(getResources().getColor(R.color.color_cc));
		divider.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
		
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.standardSize);
		codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.standardSize);
		codeInput.setHint("请输入兑奖码，领取优惠券");
		codeInput.setTextColor(getResources().getColor(R.color.color_a8));
		errorText.setText("*优惠码格式不正确，请重新输入");

		errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.smallSize);
		RelativeLayout.LayoutParams submitButtonParms = (RelativeLayout.LayoutParams) submitButton
				.getLayoutParams();
		submitButtonParms.leftMargin = ClientUtils.scaleWidth(40);
		
		// The 37-unit gap goes below whichever element is lowest. With the error shown, the error
		// text gets `scaleWidth(37)` below it and the container gets 0; with it hidden, the
		// container gets the 37 and the error text gets 0.
		if(errorText.getVisibility() == View.VISIBLE){
			LinearLayout.LayoutParams errorTextParam  = (LinearLayout.LayoutParams) errorText
					.getLayoutParams();
			errorTextParam.bottomMargin = ClientUtils.scaleWidth(37);
			
			LinearLayout.LayoutParams containerLayoutParam  = (LinearLayout.LayoutParams) containerLayout
					.getLayoutParams();
			
			containerLayoutParam.bottomMargin = 0;
		}else {
			LinearLayout.LayoutParams errorTextParam  = (LinearLayout.LayoutParams) errorText
					.getLayoutParams();
			errorTextParam.bottomMargin = 0;
			
			LinearLayout.LayoutParams containerLayoutParam  = (LinearLayout.LayoutParams) containerLayout
					.getLayoutParams();
			
			containerLayoutParam.bottomMargin = ClientUtils.scaleWidth(37);
		}
		
		// These left and top margins apply whatever the visibility, so the error text and the
		// input line up at `scaleWidth(49)`.
		LinearLayout.LayoutParams errorTextParam  = (LinearLayout.LayoutParams) errorText
				.getLayoutParams();
		errorTextParam.leftMargin = ClientUtils.scaleWidth(49);
		
		LinearLayout.LayoutParams containerLayoutParam  = (LinearLayout.LayoutParams) containerLayout
				.getLayoutParams();
		containerLayoutParam.topMargin = ClientUtils.scaleWidth(37);
		containerLayoutParam.leftMargin = ClientUtils.scaleWidth(49);
		containerLayoutParam.rightMargin = ClientUtils.scaleWidth(49);
	}

	/**
	 * Works on the trimmed text, so input that is only whitespace gets past the untrimmed check in
	 * `onClick` but is caught here as empty.
	 */
	private void submitCode() {
		String code = codeInput.getText().toString().trim();
		LogUtil.logInfo("FuncCDKView"+code);
		// exchange code
		if (!TextUtils.isEmpty(code)) {
			// Both the ASCII comma and the full-width comma are rejected. This branch returns
			// before `hideKeyboard` and `layoutViews`.
			if (code.contains(",")||code.contains("，")) {
				ClientUtils.showToast(appContext, "兑换码不正确，请重新输入");
				if(errorText.getVisibility() == View.GONE){
					errorText.setVisibility(View.VISIBLE);
				}
				
				return ;
			}else {
				// A valid code clears any error left by an earlier bad attempt.
				if(errorText.getVisibility() == View.VISIBLE){
					errorText.setVisibility(View.GONE);
				}
			}
			hideKeyboard();
			
			// With no coupon there is no `groupId` to send, so the method returns early and also
			// skips the final `layoutViews`.
			if (coupon != null) {
				exchangeCode(code,coupon.groupId);	
			}else {
				
				return ;

			}

		} else {
			if(errorText.getVisibility() == View.VISIBLE){
				errorText.setVisibility(View.GONE);
			}
			ClientUtils.showToast(appContext, "请输入兑换码");
		}
		// Reached only on the request path and the empty-input path, and it realigns the margins
		// after the error text's visibility may have changed.
		layoutViews();
	}

	public void hideKeyboard() {
		ClientUtils.hideKeyboard(getContext(), codeInput);
	}

	/**
	 * The checks run in a fixed order: empty input first, then the login session, and only then
	 * `submitCode`.
	 */
	@Override
	public void onClick(View v) {
		String code = null;
		// If reading the text throws, `code` stays null, which `TextUtils.isEmpty` treats as
		// empty, so the user sees the "enter a code" toast.
		try {
			code = codeInput.getText().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (TextUtils.isEmpty(code)) {
			ClientUtils.showToast(appContext, "请输入兑换码");
		}else if(!UserSessionUtils.hasNewOpu(appContext)){
			
			showLoginPrompt(2);
			
		}else {
			
			//重新请求后台，校验CDK合法性
			submitCode();
		}

	}
}

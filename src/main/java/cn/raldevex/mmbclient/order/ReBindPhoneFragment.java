/*
 * Shows the logged-in user's name and bound phone, lets them request an SMS code for that phone,
 * and submits the code to verify before rebinding. It also offers a purchase-history route when
 * the server reports one. setupView finds and sizes the views. Taps go through onClick to helpers
 * that check the network and fire HttpRequestTask requests, whose replies arrive in the package's
 * Rebind* callbacks; those callbacks read and write this fragment's package-private fields. A
 * successful code send starts a 60-tick Timer whose task lowers countdownSeconds and posts to
 * countdownHandler, which redraws the send button.
 */
package cn.raldevex.mmbclient.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.model.BuyHistoryVO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重新绑定手机--验证
 */
public class ReBindPhoneFragment extends MenuFragment implements
		View.OnClickListener {

	/**
	 * Host activity, taken from getActivity in both onCreate and onCreateView. The callbacks use
	 * it for toasts and cast it to BaseActivity when they finish the page, so the host must be a
	 * BaseActivity.
	 */
	Context context;
	private RelativeLayout headerLayout;
	private TextView userNameText;
	private TextView boundPhoneText;
	private RelativeLayout phoneContainer;
	private EditView codeInput;
	/**
	 * Package-private so RebindSendCodeCallback can disable it and RebindCountdownHandler can
	 * relabel it.
	 */
	TextView sendCodeView;
	private RelativeLayout hintLayout;
	private TextView hintIcon, hintText;
	private Button submitButton;
	/**
	 * Package-private because RebindQueryCallback shows or hides it according to the server's
	 * hasHistory flag.
	 */
	TextView historyButton;

	/**
	 * Created by startCountdown and cancelled in onDestroy together with countdownTask.
	 */
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Remaining seconds of the resend countdown. RebindCountdownTask writes it on the timer thread and
	 * RebindCountdownHandler reads it when it redraws the label.
	 */
	int countdownSeconds;

	/**
	 * Built during field initialisation, so the handler attaches to the looper of the thread that
	 * constructs the fragment. The timer thread posts to it instead of touching views itself.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new RebindCountdownHandler(this);

	private String userName;// 用户名
	/**
	 * After showUserInfo this holds the StringUtils.encodePhoneNumber form, not the raw number,
	 * and that form goes into the send-code and bind URLs. It stays null when there is no
	 * logged-in user or no phone.
	 */
	private String phoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rebind_phone, container,
				false);
		this.context = getActivity();
		setupViews(view);
		// 消费点击事件（不然会传透出该控件）
		view.setOnClickListener(null);
		setupView(view);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both the timer and its task are cancelled and the fields cleared, so no further ticks
		// are scheduled once the fragment is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	private void setupView(View view) {
		// findViews must run first, because showUserInfo, bindClickListeners and
		// adjustLayoutParams all dereference the view fields it fills.
		findViews(view);
		showUserInfo();
		bindClickListeners();
		adjustLayoutParams();
	}

	/**
	 * 根据带过来的账户信息显示
	 */
	private void showUserInfo() {
		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		boundPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		codeInput.setLeftText("验证码");
		codeInput.setHintText("请输入收到的验证码");
		codeInput.setBottomLineVisibility(false);
		codeInput.setInputTextLength(6);// 设置输入框限制长度

		// In each two-colour line the label part is drawn in white and the value in the normal
		// text colour.
		Resources res = context.getResources();
		int textColorWhite = res.getColor(R.color.text_color_white);
		int textColorNormal = res.getColor(R.color.text_color_normal);
		SpannableStringBuilder userNameStr;
		String ori;
		// When loginUser is null nothing is filled in, and phoneNumber stays null.
		if (AppState.loginUser != null) {
			// 用户名
			ori = "用户名        ： ";
			// Nickname is tried first, then username; when both are empty the name row is hidden
			// rather than showing a bare label.
			userName = AppState.loginUser.getNickname();
			if (TextUtils.isEmpty(userName))
				userName = AppState.loginUser.getUsername();
			if (TextUtils.isEmpty(userName)) {
				userNameText.setVisibility(View.GONE);
			} else {
				userNameText.setVisibility(View.VISIBLE);
				userNameStr = DisplayTextUtils.buildTwoColorText(ori, 0, ori.length(),
						textColorWhite, userName, 0, userName.length(),
						textColorNormal);
				userNameText.setText(userNameStr);
			}

			// 手机号
			phoneNumber = AppState.loginUser.getPhone();
			// With a phone on file, the raw number is displayed first and then replaced by its
			// encoded form for requests. A silent background query then asks whether the history
			// button should appear.
			if (!TextUtils.isEmpty(phoneNumber)) {
				boundPhoneText.setVisibility(View.VISIBLE);
				ori = "已绑定手机：";
				userNameStr = DisplayTextUtils.buildTwoColorText(ori, 0, ori.length(),
						textColorWhite, phoneNumber, 0, phoneNumber.length(),
						textColorNormal);
				boundPhoneText.setText(userNameStr);
				// From here on phoneNumber is only used to build request URLs, so the display
				// above has to run before this reassignment.
				phoneNumber = StringUtils.encodePhoneNumber(phoneNumber);

				// 请求是否有其他验证方式
				loadRebindData(true);
			} else {
				// Without a phone the send button is disabled and given the same grey background
				// and normal text colour that the countdown uses.
				boundPhoneText.setVisibility(View.GONE);
				// 验证按钮
				sendCodeView.setEnabled(false);
				sendCodeView.setBackgroundResource(R.drawable.layer_search_bar);
				sendCodeView.setTextColor(context.getResources().getColor(
						R.color.text_color_normal));
			}
		}
	}

	private void findViews(View view) {
		headerLayout = (RelativeLayout) view
				.findViewById(R.id.rebind_header_layout);
		userNameText = (TextView) view
				.findViewById(R.id.login_header_nickname_text);
		boundPhoneText = (TextView) view.findViewById(R.id.rebind_phone_text);
		phoneContainer = (RelativeLayout) view
				.findViewById(R.id.rebind_phone_container);
		codeInput = (EditView) view.findViewById(R.id.rebind_phone_edit);
		sendCodeView = (TextView) view.findViewById(R.id.rebind_pass_button);
		sendCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		View splitLine;
		RelativeLayout.LayoutParams params_d;
		// 顶部分割线
		splitLine = view.findViewById(R.id.rebind_phone_separator);
		// Separator height and margin are set by editing the existing LayoutParams object in
		// place; adjustLayoutParams uses the same approach.
		params_d = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
		params_d.height = ClientUtils.scaleHeight(2);
		params_d.topMargin = ClientUtils.scaleHeight(30);
		// 底部分割线
		splitLine = view.findViewById(R.id.rebind_phone_separator_2);
		splitLine.getLayoutParams().height = ClientUtils.scaleHeight(2);
		hintLayout = (RelativeLayout) view.findViewById(R.id.rebind_hint_layout);
		hintIcon = (TextView) view.findViewById(R.id.rebind_hint_icon);
		hintText = (TextView) view.findViewById(R.id.rebind_hint_text);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.hintTextSize);
		submitButton = (Button) view.findViewById(R.id.rebind_submit_button);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);

		historyButton = (TextView) view.findViewById(R.id.buy_history_button);
		historyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.hintTextSize);
	}

	/**
	 * All three clickable views share this fragment as their listener, and onClick tells them
	 * apart by view id.
	 */
	private void bindClickListeners() {
		submitButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		historyButton.setOnClickListener(this);
	}

	/**
	 * Horizontal values go through ClientUtils.scaleWidth and vertical ones through scaleHeight,
	 * written into each view's existing RelativeLayout params.
	 */
	private void adjustLayoutParams() {
		RelativeLayout.LayoutParams layoutParams;
		int paddingH;
		layoutParams = (RelativeLayout.LayoutParams) headerLayout
				.getLayoutParams();
		layoutParams.leftMargin = ClientUtils.scaleWidth(45);
		layoutParams.topMargin = ClientUtils.scaleHeight(30);
		layoutParams = (RelativeLayout.LayoutParams) phoneContainer
				.getLayoutParams();
		layoutParams.height = ClientUtils.scaleHeight(150);
		layoutParams = (RelativeLayout.LayoutParams) sendCodeView
				.getLayoutParams();
		layoutParams.width = ClientUtils.scaleWidth(260);
		layoutParams.height = ClientUtils.scaleHeight(110);
		layoutParams.rightMargin = ClientUtils.scaleWidth(35);
		layoutParams = (RelativeLayout.LayoutParams) hintLayout.getLayoutParams();
		layoutParams.topMargin = ClientUtils.scaleHeight(20);
		layoutParams.leftMargin = ClientUtils.scaleWidth(45);
		layoutParams = (RelativeLayout.LayoutParams) hintIcon.getLayoutParams();
		layoutParams.width = ClientUtils.scaleWidth(30);
		// Width and height both use scaleWidth(30), so the icon stays square whatever the screen's
		// aspect ratio.
		layoutParams.height = ClientUtils.scaleWidth(30);
		layoutParams = (RelativeLayout.LayoutParams) submitButton.getLayoutParams();
		layoutParams.height = ClientUtils.scaleHeight(130);
		layoutParams.leftMargin = ClientUtils.scaleWidth(45);
		layoutParams.topMargin = ClientUtils.scaleHeight(90);
		layoutParams.rightMargin = ClientUtils.scaleWidth(40);
		
		
		layoutParams = (RelativeLayout.LayoutParams) historyButton.getLayoutParams();
		paddingH = ClientUtils.scaleWidth(10);
		
		// The same padding on all four sides enlarges the tap area around the text.
		historyButton.setPadding(paddingH, paddingH, paddingH, paddingH);
		
		layoutParams.topMargin = ClientUtils.scaleHeight(50);
		layoutParams.rightMargin = ClientUtils.scaleWidth(40);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rebind_submit_button:
			onSubmitClick();
			break;
		
		case R.id.rebind_pass_button:
			onSendCodeClick();
			break;
			
		case R.id.buy_history_button:
			// Passing false makes this a visible query: when offline it shows a toast, and the
			// request carries a loading dialog.
			loadRebindData(false);// 去获取购买记录
			break;

			
		}
	}

	private void onSubmitClick() {
		// Empty input is rejected with a toast before the network check, so no request is made
		// without a code.
		String code = codeInput.getInputContent();
		if (TextUtils.isEmpty(code)) {
			ClientUtils.showToast(context, "请输入收到的校验码");
		} else {
			if (!ClientUtils.isNetworkConnected(context)) {
				ClientUtils.showToast(context,
						context.getResources().getString(R.string.net_error));
			} else {
				submitVerifyCode(code);// 提交校验码校验
			}
		}
	}
	
	/**
	 * 请求数据
	 */
	private void loadRebindData(boolean isReqOtherValiWay) {
		// When offline, the background check (true) returns without any message; only the tapped
		// query (false) shows the network-error toast.
		if (!ClientUtils.isNetworkConnected(context)) {
			if (!isReqOtherValiWay && context != null)
				ClientUtils.showToast(context, context.getResources().getString(R.string.net_error));
		} else {
			requestRebindData(isReqOtherValiWay);
		}
	}
	
	private void onSendCodeClick() {
		// context is null if getActivity returned null when it was taken, and both the network
		// check and the toast need it.
		if (context == null)
			return;
		if (!ClientUtils.isNetworkConnected(context)) {
			ClientUtils.showToast(context, context.getResources().getString(R.string.net_error));
		} else {
			requestVerifyCode();
		}
	}
	
	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		// No loading dialog is used here. Feedback comes from the send button, which
		// RebindSendCodeCallback disables before the countdown starts.
		HttpRequestTask requestTask = new HttpRequestTask(context, null);
		requestTask.setListener(new RebindSendCodeCallback(this));
		String url = ServerUrls.getVerifyCodeUrl(phoneNumber);
		requestTask.execute(url);
	}
	
	/**
	 * 提交验证码
	 * @param code
	 */
	private void submitVerifyCode(String code) {
		if (context == null)
			return;
		// The same dialog goes to the task and to RebindCallback, which dismisses it as soon as
		// the reply arrives, whatever the outcome.
		LoadingDialog loadingDialog = new LoadingDialog(context);
		HttpRequestTask requestTask = new HttpRequestTask(context,
				loadingDialog);
		requestTask.setListener(new RebindCallback(this, loadingDialog));
		String url = ServerUrls.getBindPhoneUrl(phoneNumber, code, true);
		requestTask.execute(url);
	}

	/**
	 * 重绑完成后显示购买记录打开购买历史验证界面
	 * @param history
	 */
	private void openBuyHistory(BuyHistoryVO history) {
		// The host activity is finished first, and then the validation page is opened with the
		// history stored under "buyHistory".
		if (context != null) {
			BaseActivity activity = (BaseActivity) context;
			activity.finish();
			Bundle data = new Bundle();
			data.putSerializable("buyHistory", history);
			PageNavigator.openBuyHistoryValidate(data, activity);// 打开购买历史验证
		}
	}
	
	/**
	 * 开始倒数
	 */
	final void startCountdown() {
		// Ticks start at once (delay 0) and repeat every 1000 ms. The first tick already lowers 60
		// to 59, so the button reads 59s immediately and is restored on the 60th tick, about 59
		// seconds later.
		countdownSeconds = 60;
		countdownTimer = new Timer();
		countdownTask = new RebindCountdownTask(ReBindPhoneFragment.this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}
	
	/**
	 * 处理查询结果
	 * @param history
	 */
	void handleHistoryResult(BuyHistoryVO history) {
		// Only a total of exactly 1 opens the result page. Any other total, such as 0 or 2, shows
		// the server's title text as a toast instead.
		if (history.total == 1) {
			openBuyHistory(history);//1条-->打开查询结果
			return;
		}
		String msg = history.title;
		ClientUtils.showToast(context, msg);
	}

	private void requestRebindData(boolean isReqOtherValiWay) {
		LogUtil.logDebugTagged("ReBindPhoneFragment", "------------开始获取数据 isReqOtherValiWay："+isReqOtherValiWay);
		// The dialog is always created and passed to the callback, but only the tapped query hands
		// it to the task; the callback dismisses it only when it is showing.
		LoadingDialog loadingDialog = new LoadingDialog(context, false);
		HttpRequestTask requestTask;
		if (isReqOtherValiWay)
			requestTask = new HttpRequestTask(context, null);
		else
			requestTask = new HttpRequestTask(context, loadingDialog);
		requestTask.setListener(new RebindQueryCallback(this, loadingDialog,
				isReqOtherValiWay));
		String url;
		// The first URL argument is 0 for the background check and 1 for the tapped query; the
		// second argument is 0 in both cases.
		if (isReqOtherValiWay)
			url = ServerUrls.getValidateBuyHistoryUrl(0, 0);
		else
			url = ServerUrls.getValidateBuyHistoryUrl(1, 0);
		requestTask.execute(url);
	}

	
}

/*
 * Screen for binding a phone number, or replacing it with a new one, using an SMS verification
 * code. The bindType argument chosen in onCreate decides the labels set in configureInputs. The
 * get-code button leads to requestVerifyCode, which validates the number and sends it to
 * sendVerifyCode; the submit button leads to submitBind, which validates number and code and sends
 * them to bindPhone. Each request is an HttpRequestTask whose result goes to a callback object
 * holding this fragment. startCountdown creates a Timer that onDestroy cancels.
 */
package cn.raldevex.mmbclient.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneFragment extends MenuFragment implements
		View.OnClickListener {
	EditView phoneInput;
	private RelativeLayout codeLayout;
	private EditView codeInput;
	TextView getCodeButton;
	private RelativeLayout phoneLayout;
	private TextView phoneIcon, tipText;
	private Button submitButton;
	/**
	 * 绑定类型, 1 为绑定手机号, 其他为更换新手机号
	 */
	private int bindType;
	/** 计时器 */
	private Timer countdownTimer;
	/**
	 * Task run by countdownTimer; created in startCountdown and cancelled with the timer in
	 * onDestroy.
	 */
	private TimerTask countdownTask;
	/**
	 * Seconds left in the resend countdown, reset to 60 by startCountdown; package-private, so
	 * other classes in this package can read and change it.
	 */
	int countdown;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The other methods skip or return early while context is null.
		context = getActivity();
		// Without arguments bindType keeps its default 0, which takes the "new phone number"
		// branch of configureInputs.
		final Bundle savedData = getArguments();
		if (savedData != null) {
			bindType = savedData.getInt("bindType");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View fragmentView = inflater.inflate(
				R.layout.activity_order_phone, container, false);
		setupViews(fragmentView);
		// Setting even a null click listener makes the root view clickable, so taps on empty areas
		// are consumed here instead of reaching views underneath.
		fragmentView.setOnClickListener(null);
		// All later setup depends on the fields that setupView fills from the inflated layout, so
		// it must run before the view is returned.
		setupView(fragmentView);
		return fragmentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops further scheduled runs of the countdown task; the nulled
		// fields let a later startCountdown build fresh ones.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	private void findViews(final View parent) {
		phoneInput = (EditView) parent.findViewById(R.id.phone_edittext);
		phoneInput.setEditTextEnabled(true);
		codeLayout = (RelativeLayout) parent.findViewById(R.id.have_code_item);
		codeInput = (EditView) parent.findViewById(R.id.vertify_edittext);
		getCodeButton = (TextView) parent.findViewById(R.id.getCheckButton);
		// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so TextSizes values are raw pixels.
		getCodeButton.setTextSize(0, TextSizes.codeButtonTextSize);
		parent.findViewById(R.id.stripContent).getLayoutParams().height = ClientUtils
				.scaleHeight(3);
		phoneLayout = (RelativeLayout) parent.findViewById(R.id.have_phone_item);
		phoneIcon = (TextView) parent.findViewById(R.id.getphoneField);
		tipText = (TextView) parent.findViewById(R.id.check_code_text);
		tipText.setTextSize(0, TextSizes.tipTextSize);
		submitButton = (Button) parent.findViewById(R.id.checkofmailbutton_red);
		submitButton.setTextSize(0, TextSizes.mainTextSize);
	}

	private void setupView(View view) {
		// findViews must run first, because configureInputs, bindClickListeners and adjustLayout
		// dereference the fields it assigns.
		findViews(view);
		configureInputs();
		bindClickListeners();
		adjustLayout();
	}

	private void configureInputs() {
		String tipstr;
		// The phone field accepts at most 11 characters and the code field at most 6, set below.
		phoneInput.setInputTextLength(11);
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		codeInput.setLeftText("验证码");
		codeInput.setHintText("请输入收到的验证码");
		codeInput.setBottomLineVisibility(false);
		codeInput.setInputTextLength(6);
		// Only bindType 1 gets the plain "phone number" wording; any other value, including the
		// default 0, gets the "new phone number" wording.
		if (bindType == 1) {
			phoneInput.setLeftText("手机号码");
			phoneInput.setHintText("请输入手机号码");
			tipstr = "验证码将发送你的手机上";
		} else {
			phoneInput.setLeftText("新手机号");
			phoneInput.setHintText("请输入新手机号码");
			tipstr = "验证码将发送你的新手机上";
		}
		tipText.setText(tipstr);
	}

	private void bindClickListeners() {
		submitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	private void adjustLayout() {
		int flatutterWidth;
		// Sizes are design values scaled to the screen through ClientUtils; flatutterWidth is
		// reused for three unrelated values: the code row height, the button's right margin and
		// the submit button's left margin.
		flatutterWidth = ClientUtils.scaleHeight(150);
		((RelativeLayout.LayoutParams) codeLayout.getLayoutParams()).height = flatutterWidth;
		flatutterWidth = ClientUtils.scaleWidth(35);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getCodeButton
				.getLayoutParams();
		params.width = ClientUtils.scaleWidth(260);
		params.height = ClientUtils.scaleHeight(110);
		params.rightMargin = flatutterWidth;
		params = (RelativeLayout.LayoutParams) phoneLayout.getLayoutParams();
		params.topMargin = ClientUtils.scaleHeight(20);
		params.leftMargin = ClientUtils.scaleWidth(45);
		int imageWidth = ClientUtils.scaleWidth(30);
		params = (RelativeLayout.LayoutParams) phoneIcon.getLayoutParams();
		params.width = imageWidth;
		params.height = imageWidth;
		flatutterWidth = ClientUtils.scaleWidth(45);
		int topMargin = ClientUtils.scaleHeight(90);
		int rightMargin = ClientUtils.scaleWidth(40);
		params = (RelativeLayout.LayoutParams) submitButton.getLayoutParams();
		params.height = ClientUtils.scaleHeight(130);
		params.leftMargin = flatutterWidth;
		params.topMargin = topMargin;
		params.rightMargin = rightMargin;
	}

	/**
	 * 请求验证码
	 *
	 * 检查手机号码的合法性与网络之后, 请求发送验证码.
	 */
	private void requestVerifyCode() {
		if (context == null) {
			return;
		}
		Resources resources = context.getResources();
		String phoneNum = phoneInput.getInputContent();

		// isValidPhone shows its own toast on failure, so this returns silently.
		if (!isValidPhone(phoneNum)) {
			return;
		}

		/* 判断有无网络 */
		if (!ClientUtils.isNetworkConnected(context)) {
			ClientUtils.showToast(context,
					resources.getString(R.string.network_tips));
			return;
		}

		// The number is encoded with StringUtils.encode before ServerUrls puts it into the request
		// URL.
		phoneNum = StringUtils.encode(phoneNum);
		sendVerifyCode(phoneNum);
	}

	/**
	 * 将手机号发送到服务器获取验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 */
	private void sendVerifyCode(final String phoneNum) {
		final String bindURL = ServerUrls.getVerifyCodeUrl(phoneNum);
		// No loading dialog is passed here, unlike in bindPhone.
		final HttpRequestTask sendCodeTask = new HttpRequestTask(context, null);

		sendCodeTask.setListener(new BindPhoneSendCodeCallback(this));
		sendCodeTask.execute(bindURL);
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// Delay 0 and period 1000 make the first run happen at once and later runs once per
		// second.
		countdown = 60;
		countdownTimer = new Timer();
		countdownTask = new BindPhoneCountdownTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * The handler holds this fragment, giving it a way to reach the fragment's views.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new BindPhoneCountdownHandler(this);

	/* 判断手机号格式, 返回是否合格 */
	private boolean isValidPhone(String phoneNum) {
		// An empty number and one rejected by DisplayTextUtils.isValidPhone each show a different
		// toast; only a number that passes both checks reaches the true return.
		if (TextUtils.isEmpty(phoneNum)) {
			ClientUtils.showToast(context, "请输入手机号码");
			return false;
		} else {
			if (DisplayTextUtils.isValidPhone(phoneNum)) {
			} else {
				ClientUtils.showToast(context, "请输入正确的手机号码");
				return false;
			}
		}
		return true;
	}

	/**
	 * 提交绑定手机
	 */
	private void submitBind() {
		String phoneNum = phoneInput.getInputContent();
		String verifyCode;
		if (!isValidPhone(phoneNum)) {
			return;
		}
		// The code is only checked for emptiness; its length limit comes from the 6 set in
		// configureInputs.
		verifyCode = codeInput.getInputContent();
		if (TextUtils.isEmpty(verifyCode)) {
			ClientUtils.showToast(context, "请输入收到的校验码");
			return;
		}
		/* 判断网络 */
		if (!ClientUtils.isNetworkConnected(context)) {
			ClientUtils.showToast(context,
					context.getResources().getString(R.string.network_tips));
			return;
		}
		// Only the phone number is encoded; the code goes into the URL as typed.
		phoneNum = StringUtils.encode(phoneNum);
		bindPhone(phoneNum, verifyCode);
	}

	/**
	 * 将手机号与校验码发送到服务器
	 */
	private void bindPhone(final String phoneNumber, final String verifyCode) {
		if (context != null) {
			// The same dialog goes to the task and to BindAccountCallback, so both can act on it.
			final LoadingDialog bindDialog = new LoadingDialog(context);
			final String bindPhone = ServerUrls.getBindPhoneUrl(phoneNumber,
					verifyCode, false);
			final HttpRequestTask bindService = new HttpRequestTask(context,
					bindDialog);

			bindService.setListener(new BindAccountCallback(this, bindDialog));
			bindService.execute(bindPhone);
		}
	}

	@Override
	public void onClick(View view) {
		// Routes clicks by view id: the submit button binds, the get-code button requests a code.
		switch (view.getId()) {
		case R.id.checkofmailbutton_red:
			submitBind();
			break;
		case R.id.getCheckButton:
			requestVerifyCode();
			break;
		default:
			break;
		}
	}
}

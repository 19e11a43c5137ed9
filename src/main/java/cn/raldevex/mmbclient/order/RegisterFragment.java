/*
 * Shows the phone registration form inside a dialog view, with a skip button and partner logins.
 * onCreate reads backto, goodstype and otherParams from the arguments, and onCreateView looks up,
 * fills, sizes and wires the views. Tapping the send-code label checks the phone and requests an
 * SMS code; on success the callback starts a 60-second Timer countdown, which the handler relays
 * to the UI. The register button checks every field and posts them, with RegisterCallback handling
 * the reply. A WeChat login sets wxLoginState to 1, and checkWxLogin later exchanges the stored
 * token through LoginCallback.
 */
package cn.raldevex.mmbclient.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.OnPositionChangedListener;
import cn.raldevex.mmbclient.view.PartnerLoginView;
import cn.raldevex.mmbclient.view.ViewTextCallback;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends MenuFragment implements View.OnClickListener,ViewTextCallback,OnPositionChangedListener {

	/**
	 * Set from getActivity() in onCreateView; the callbacks read it for their toasts, so it stays
	 * null until the view is created.
	 */
	Context context;
	//跳转目标
	String backTo;
	//商品类型
	int goodsType;
	private RelativeLayout phoneLayout;
	private EditView phoneEdit;
	/**
	 * Package-visible so SmsCodeCallback and RegisterCountdownHandler can disable and relabel it.
	 */
	TextView sendCodeView;
	private EditView codeEdit;
	//微信登陆时验证登陆状态
	public int wxLoginState = 0;
	
	private EditView passwordEdit,confirmPasswordEdit;
	private RelativeLayout passwordLayout,confirmHintLayout,passwordToggleLayout;
	private ImageButton passwordToggleButton;
	private ImageView iconImage;
	private View dividerTop,dividerBottom;
	private Button registerButton,skipButton;
	/**
	 * Receives the fragment as its login listener; onPositionChanged passes it the arguments and
	 * the dialog.
	 */
	private PartnerLoginView partnerLoginView;
	private RelativeLayout codeLayout;
	/**
	 * Loading overlay that register shows and the callbacks hide through setDialogVisible.
	 */
	private DialogView dialogView;

	private Timer countdownTimer;
	/**
	 * Kept alongside the timer so onDestroy can cancel both.
	 */
	private TimerTask countdownTask;
	/**
	 * Seconds left on the SMS countdown. RegisterCountdownTask decrements it on the timer thread and
	 * RegisterCountdownHandler reads it to label sendCodeView.
	 */
	int countdownSeconds;
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, so ticks sent from
	 * the Timer thread update sendCodeView on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterCountdownHandler(this);

	/**
	 * Current state of the password toggle; onClick flips it and initInputs resets it to false.
	 */
	boolean passwordVisible = false;
	/**
	 * Null when the fragment was created without arguments; backTo, goodsType and otherParams then
	 * keep their defaults.
	 */
	Bundle arguments;
	//跳转的额外参数
	private String otherParams;
	

	/**
	 * Runs after onCreate, so the arguments have already been read when the views are set up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		View layout = inflater.inflate(R.layout.register_activity2, container, false);
		//根布局响应点击事件，防止点击穿透到下层布局
		layout.setOnClickListener(null);
		setupViews(layout);
		// Every click and input handler later relies on the fields that this call fills.
		setupView(layout);
		return layout;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because LoginCallback, onPositionChanged and exitToPage reuse it.
		arguments = getArguments();
		if (arguments != null) {
			backTo = arguments.getString("backto");
			// Bundle.getInt returns 0 when goodstype is absent.
			goodsType = arguments.getInt("goodstype");
			otherParams = arguments.getString("otherParams");
		}
	}
	

	/**
	 * Besides the lookups, sizes the code divider and the two note rows, whose views are held only
	 * in locals here.
	 */
	private void findViews(View layout) {
		dialogView = (DialogView) layout.findViewById(R.id.dialog_view);
		phoneEdit = (EditView) layout.findViewById(R.id.register_phone_eview);
		phoneLayout = (RelativeLayout) layout.findViewById(R.id.register_phone_layout);
		codeEdit = (EditView) layout.findViewById(R.id.register_code_eview);
		sendCodeView = (TextView) layout.findViewById(R.id.register_send_code_textview);
		RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) layout.findViewById(R.id.register_code_divider).getLayoutParams();
		deleteParams.height = ClientUtils.scaleHeight(3);
		deleteParams.leftMargin = ClientUtils.scaleWidth(40);
		codeLayout = (RelativeLayout) layout.findViewById(R.id.register_code_layout);

		passwordEdit = (EditView) layout.findViewById(R.id.register_password_eview);
		passwordEdit.setBottomLineVisibility(false);
		passwordToggleLayout = (RelativeLayout) layout.findViewById(R.id.register_password_toggle_layout);
		passwordToggleButton = (ImageButton) layout.findViewById(R.id.register_password_toggle_button);
		dividerTop = layout.findViewById(R.id.register_divider_top_view);
		passwordLayout = (RelativeLayout) layout.findViewById(R.id.register_password_layout);
		confirmHintLayout = (RelativeLayout) layout.findViewById(R.id.register_password_confirm_layout);
		confirmPasswordEdit = (EditView) layout.findViewById(R.id.register_password_confirm_eview);
		iconImage = (ImageView) layout.findViewById(R.id.register_password_confirm_success_imageview);
		dividerBottom = layout.findViewById(R.id.register_divider_bottom_view);
		RelativeLayout numLayout = (RelativeLayout) layout.findViewById(R.id.register_num_layout);
		View numDivider = layout.findViewById(R.id.register_num_divider);
		TextView numTextView = (TextView) layout.findViewById(R.id.register_num_textview);
		numTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.noteTextSize);
		RelativeLayout.LayoutParams numLayoutParams = (RelativeLayout.LayoutParams) numLayout.getLayoutParams();
		numLayoutParams.topMargin = ClientUtils.scaleHeight(20);
		numLayoutParams.leftMargin = ClientUtils.scaleWidth(45);
		RelativeLayout.LayoutParams numDividerParams = (RelativeLayout.LayoutParams)numDivider.getLayoutParams();
		numDividerParams.width = ClientUtils.scaleWidth(30);
		numDividerParams.height = ClientUtils.scaleWidth(30);
		RelativeLayout answerLayout = (RelativeLayout) layout.findViewById(R.id.register_answer_layout);
		View answerDivider = layout.findViewById(R.id.register_answer_divider);
		TextView answerTextView = (TextView) layout.findViewById(R.id.register_answer_textview);
		answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.noteTextSize);
		RelativeLayout.LayoutParams answerLayoutParams = (RelativeLayout.LayoutParams) answerLayout.getLayoutParams();
		answerLayoutParams.topMargin = ClientUtils.scaleHeight(20);
		answerLayoutParams.leftMargin = ClientUtils.scaleWidth(45);
		RelativeLayout.LayoutParams answerDividerParams = (RelativeLayout.LayoutParams)answerDivider.getLayoutParams();
		answerDividerParams.width = ClientUtils.scaleWidth(30);
		answerDividerParams.height = ClientUtils.scaleWidth(30);

		registerButton = (Button) layout.findViewById(R.id.register_button);
		skipButton = (Button) layout.findViewById(R.id.register_skip_button);
		partnerLoginView = (PartnerLoginView) layout.findViewById(R.id.login_view);
	}

	/**
	 * Order matters: findViews fills the fields that the other three dereference, and listeners
	 * are bound last, after the inputs are configured.
	 */
	private void setupView(View layout) {
		findViews(layout);
		initInputs();
		adjustLayout();
		bindListeners();
	}

	private void initInputs() {
		// The cache is fetched here because setPasswordVisible and the confirm icon below both
		// read bitmaps from it.
		if (imageCache == null) {
			imageCache = BitmapResourceCache.getInstance(context);
		}
		passwordVisible = false;

		phoneEdit.setLeftText("手机号码");
		phoneEdit.setHintText("请输入手机号");
		// Input caps are 11 for the phone, 10 for the code and 14 for both password fields; 14 is
		// the same upper bound that submitRegister checks.
		phoneEdit.setInputTextLength(11);
		phoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

		codeEdit.setLeftText("验证码");
		codeEdit.setHintText("请输入您收到的验证码");
		codeEdit.setInputTextLength(10);
		codeEdit.setBottomLineVisibility(false);

		passwordEdit.setLeftText("设置密码");
		passwordEdit.setHintText("密码6-14位字母数字");
		passwordEdit.setInputTextLength(14);
		confirmPasswordEdit.setLeftText("确认密码");
		confirmPasswordEdit.setHintText("请输入密码");
		confirmPasswordEdit.setInputTextLength(14);
		// Starts masked, in step with passwordVisible being reset to false above.
		setPasswordVisible(false);
		Bitmap iconBitmap = imageCache.getBitmap(R.drawable.register_confirm_success);
		// When the bitmap cannot be loaded, the confirm icon is left unchanged.
		if (iconBitmap != null) {
			Drawable d = new BitmapDrawable(iconBitmap);
			iconImage.setBackgroundDrawable(d);
		}
		registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		skipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
	}

	/**
	 * Changes each view's existing layout params in place, using ClientUtils.scaleWidth and
	 * scaleHeight values. It runs inside onCreateView, before the inflated layout is returned.
	 */
	private void adjustLayout() {
		//对话框高度
		dialogView.setDialogHeight(AppState.screenHeight-ClientUtils.scaleHeight(150));
		//手机号
		((RelativeLayout.LayoutParams) phoneLayout.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendCodeView.getLayoutParams();
		layoutParams.width = ClientUtils.scaleWidth(260);
		layoutParams.height = ClientUtils.scaleHeight(110);
		layoutParams.rightMargin = ClientUtils.scaleWidth(35);
		//验证码布局
		((RelativeLayout.LayoutParams) codeLayout.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		((RelativeLayout.LayoutParams) passwordEdit.getLayoutParams()).rightMargin = ClientUtils.scaleWidth(50);
		((RelativeLayout.LayoutParams) passwordToggleLayout.getLayoutParams()).width = ClientUtils.scaleWidth(120);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) passwordToggleButton.getLayoutParams();
		layoutParams1.width = ClientUtils.scaleWidth(72);
		layoutParams1.height = ClientUtils.scaleWidthRatio(72, 44);
		layoutParams1.rightMargin = ClientUtils.scaleWidth(40);
		((RelativeLayout.LayoutParams) passwordLayout.getLayoutParams()).height = ClientUtils.scaleHeight(150);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) confirmHintLayout.getLayoutParams();
		layoutParams2.width = ClientUtils.scaleWidth(120);
		layoutParams2.leftMargin = ClientUtils.scaleWidth(58);
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
		layoutParams3.width = ClientUtils.scaleWidth(66);
		layoutParams3.height = ClientUtils.scaleWidth(66);
		layoutParams3.rightMargin = ClientUtils.scaleWidth(40);
		dividerTop.getLayoutParams().height = ClientUtils.scaleHeight(3);
		dividerBottom.getLayoutParams().height = ClientUtils.scaleHeight(3);
		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) registerButton.getLayoutParams();
		layoutParams4.height = ClientUtils.scaleHeight(125);
		layoutParams4.leftMargin = ClientUtils.scaleWidth(40);
		layoutParams4.rightMargin = ClientUtils.scaleWidth(40);
		layoutParams4.topMargin = ClientUtils.scaleHeight(80);
		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
		layoutParams5.height = ClientUtils.scaleHeight(125);
		layoutParams5.leftMargin = ClientUtils.scaleWidth(40);
		layoutParams5.rightMargin = ClientUtils.scaleWidth(40);
		layoutParams5.topMargin = ClientUtils.scaleHeight(50);
		((RelativeLayout.LayoutParams) partnerLoginView.getLayoutParams()).topMargin = ClientUtils.scaleHeight(50);
	}

	/**
	 * The fragment itself handles the clicks, the partner-login choice and the input-finish events
	 * of both password fields.
	 */
	private void bindListeners() {
		passwordToggleLayout.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		partnerLoginView.setOnLoginListener(this);
		passwordEdit.setOnInputFinishListener(this);
		confirmPasswordEdit.setOnInputFinishListener(this);
	}

	/**
	 * Applies the same masking to both password fields and swaps the toggle icon; with no bitmap,
	 * only the masking changes.
	 */
	private void setPasswordVisible(boolean isVisible) {
		Bitmap bitmap = null;
		if(isVisible){
			bitmap = imageCache.getBitmap(R.drawable.password_toggle_visible);
			passwordEdit.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			confirmPasswordEdit.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
			confirmPasswordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
			bitmap = imageCache.getBitmap(R.drawable.password_toggle_hidden);
		}
		if (bitmap != null) {
			Drawable d = new BitmapDrawable(bitmap);
			passwordToggleButton.setBackgroundDrawable(d);
		}
		passwordEdit.moveCursorToEnd();
		confirmPasswordEdit.moveCursorToEnd();
	}

	/**
	 * Checks run in order (empty, then format, then network), and the first failure shows its
	 * toast and stops.
	 */
	private void submitPhone() {
		String phoneNum = phoneEdit.getInputContent();
		if (TextUtils.isEmpty(phoneNum)) {
			ClientUtils.showToast(context, "请输入手机号");
			return;
		}
		if (!DisplayTextUtils.isValidPhone(phoneNum)) {
			ClientUtils.showToast(context, "请输入正确的手机号");
			return;
		}
		if (!ClientUtils.isNetworkConnected(context)) {
			ClientUtils.showToast(context, context.getResources().getString(R.string.no_net_work));
			return;
		}
		// Only the encoded number goes into the request URL.
		requestSmsCode(StringUtils.encode(phoneNum));
	}

	/**
	 * The reply goes to SmsCodeCallback, which disables the label and starts the countdown only
	 * for code "0".
	 */
	private void requestSmsCode(String phoneNum) {
		HttpRequestTask task = new HttpRequestTask(context , null);
		task.setListener(new SmsCodeCallback(this));
		task.execute(ServerUrls.getSendVerifyCodeUrl(true, phoneNum));
	}

	/**
	 * Called from SmsCodeCallback after a successful send. Timer.schedule with zero delay and a
	 * one-second period runs the first tick at once, then runs one tick per second after that.
	 */
	final void startCountdown() {
		countdownSeconds = 60;
		countdownTimer = new Timer();
		countdownTask = new RegisterCountdownTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * Requires all four fields non-empty, a phone that passes isValidPhone, a 6 to 14 character
	 * password equal to the confirmation, and a connected network, checked in that order. For
	 * example, a 5-character password is rejected before the match check.
	 */
	private void submitRegister() {
		String phoneString = phoneEdit.getInputContent();
		String passwordString = passwordEdit.getInputContent();
		String codeString = codeEdit.getInputContent();
		String confirmString = confirmPasswordEdit.getInputContent();
		if(TextUtils.isEmpty(phoneString)||TextUtils.isEmpty(codeString)||TextUtils.isEmpty(passwordString)||TextUtils.isEmpty(confirmString)){
			ClientUtils.showToast(context, "请补全信息");
			return;
		}
		if (!DisplayTextUtils.isValidPhone(phoneString)) {
			ClientUtils.showToast(context, "请输入正确的手机号");
			return;
		}
		if (passwordString.length() < 6 || passwordString.length() > 14) {
			ClientUtils.showToast(context, "密码请输入6-14位字母数字!");
			return;
		}
		if (!passwordString.equals(confirmString)) {
			ClientUtils.showToast(context, "密码不一致!");
			return;
		}
		if (!ClientUtils.isNetworkConnected(context)) {
			ClientUtils.showToast(context, context.getResources().getString(R.string.no_net_work));
			return;
		}
		ClientUtils.trackClick(context, "注册");
		// Each value is encoded before it goes into the URL; the confirmation is only compared and
		// never sent.
		register(StringUtils.encode(phoneString), StringUtils.encode(passwordString),StringUtils.encode(codeString));
	}
	
	/**
	 * Shows the loading dialog before sending; RegisterCallback hides it on each of its paths.
	 */
	private void register(String phoneString, String pswString,String codeString) {
		HttpRequestTask task = new HttpRequestTask(context, null);
		setDialogVisible(true);
		task.setListener(new RegisterCallback(this));
		// otherParams is appended only when both it and backTo are non-empty; for example,
		// otherParams "a=1" makes the URL the register URL plus "&a=1".
		if(!TextUtils.isEmpty(backTo)&&!TextUtils.isEmpty(otherParams)){
			task.execute(ServerUrls.getRegisterUrl(phoneString, pswString,codeString)+"&"+otherParams);
		} else {
			task.execute(ServerUrls.getRegisterUrl(phoneString, pswString,codeString));
		}
	}

	/**
	 * Switches only between GONE and VISIBLE, so a dialog that is INVISIBLE is left alone, and a
	 * call made before the views exist does nothing.
	 */
	void setDialogVisible(boolean visible) {
		if (dialogView != null) {
			if(visible){
				if(dialogView.getVisibility()==View.GONE){
					dialogView.setVisibility(View.VISIBLE);
				}
			} else{
				if(dialogView.getVisibility()==View.VISIBLE){
					dialogView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onPositionChanged(int loginType) {
		switch(loginType){
		case 1:
			partnerLoginView.login(arguments, dialogView);
			break;
		case 2:
			wxLoginState = 1;
			partnerLoginView.login(arguments, dialogView);
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewTextSelected(View inputView, String content) {
		switch(inputView.getId()){
		case R.id.register_password_eview:{
			String confirmText = confirmPasswordEdit.getInputContent();
			if(!TextUtils.isEmpty(confirmText)&&confirmText.equals(content)){
				confirmHintLayout.setVisibility(View.VISIBLE);
			} else {
				confirmHintLayout.setVisibility(View.GONE);
			}
		}
			break;
		case R.id.register_password_confirm_eview:{
			String passwordText = passwordEdit.getInputContent();
			if(!TextUtils.isEmpty(passwordText)&&passwordText.equals(content)){
				confirmHintLayout.setVisibility(View.VISIBLE);
			} else {
				confirmHintLayout.setVisibility(View.GONE);
			}
		}
			break;
		}
	}

	@Override
	public void onClick(View clickView) {
		// Clicks do nothing until onCreateView has set context.
		if(context==null){
			return;
		}
		// The keyboard is hidden on every click, before dispatching on the view id.
		ClientUtils.hideKeyboard(context, clickView);
		switch(clickView.getId()){
		case R.id.register_button:
			submitRegister();
			break;
		case R.id.register_skip_button:
			exitToPage();
			break;
		case R.id.register_password_toggle_layout:
			// Flips the stored state and reapplies it to both password fields.
			passwordVisible = !passwordVisible;
			setPasswordVisible(passwordVisible);
			break;
		case R.id.register_send_code_textview:
			submitPhone();
			break;
		default:
			break;
		}
	}
	
	private void exitToPage() {
		// The cast requires the hosting activity to be a BaseActivity; the activity is finished
		// first, and PageNavigator then navigates from it with the fragment's arguments.
		BaseActivity activity = (BaseActivity)context;
		activity.finish();
		PageNavigator.navigate(arguments, activity , false);
	}
	
	/*
	 * 微信登录返回后检查登录结果
	 */
	public void checkWxLogin() {
		// Acts only when a WeChat login is pending (state 1). The state is reset to 0 first, so
		// repeated calls handle one result once. Without AppState.weChatResp the attempt counts
		// as failed.
		if (AppState.weChatResp != null && this.wxLoginState == 1) {
			this.wxLoginState = 0;
			// The value stored under "wxToken" is the only input to the login request.
			String code = WxLoginSpInfoUtil.getWxLoginValue(getActivity(), "wxToken");
			//判断获取code是否成功
			if (TextUtils.isEmpty(code)) {
				ClientUtils.showToast(context, "登录未成功");
				setDialogVisible(false);
				// Clearing weChatResp and the stored info makes the next attempt start fresh.
				AppState.weChatResp = null;
				WxLoginSpInfoUtil.clearWxLoginInfo(getActivity());
			} else {
				loginWithToken(code);
			}
		} else if (this.wxLoginState == 1) {
			this.wxLoginState = 0;
			ClientUtils.showToast(context, "登录未成功");
			setDialogVisible(false);
		}
	}
	
	/**
	 * Appends otherParams under the same rule as register.
	 */
	private void loginWithToken(final String token) {
		HttpRequestTask task = new HttpRequestTask(context, null);
		// LoginCallback clears weChatResp and the stored WeChat info whatever the outcome.
		task.setListener(new LoginCallback(this));
		if(!TextUtils.isEmpty(backTo)&&!TextUtils.isEmpty(otherParams)){
			StringBuilder builder = new StringBuilder();
			builder.append(ServerUrls.getQqWxLoginUrl(token)).append("&").append(otherParams);
			task.execute(builder.toString());
		} else {
			task.execute(ServerUrls.getQqWxLoginUrl(token));
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no more ticks reach the handler after the fragment is destroyed;
		// both references are cleared as well.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
}

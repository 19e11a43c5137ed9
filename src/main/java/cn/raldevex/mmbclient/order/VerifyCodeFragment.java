/*
 * Screen that checks a verification code for an order. onCreate reads orderId, phone and username
 * from the arguments. onCreateView builds the views in a fixed order, shows the phone with its
 * middle digits masked, and wires the listeners. verifyCode sends the typed code with the order id
 * to the check URL, and VerifyCodeCallback handles the reply; resendCode asks for a new code and
 * passes the reply to SendCodeCallback. startCountdown runs a 60-second countdown shared between a
 * Timer thread running VerifyCodeCountdownTask and countdownHandler, and onDestroy cancels both
 * the timer and the task.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

public class VerifyCodeFragment extends MenuFragment {

    private View rootView;

    private LinearLayout nameContainer;

    private LinearLayout codeContainer;

    private TextView nameLabel;

    private TextView codeLabel;

    /**
     * Shows the masked phone and is disabled in fillPhoneMasked, so it is display-only.
     */
    private EditText phoneInput;

    /**
     * Package-visible so ClearCodeClickListener can clear it.
     */
    EditText codeInput;

    private TextView submitButton;

    private View divider;

    private TextView tipLabel;

    /**
     * Package-visible so VerifyCodeCountdownHandler can relabel and restyle it.
     */
    TextView resendButton;

    ImageView clearCodeButton;

    /**
     * Sent with both the send-code and the check-code URLs.
     */
    String orderId;

    String phone;

    private String userName;

    /**
     * Counts down from 60, decremented on the timer thread and read by VerifyCodeCountdownHandler on the
     * main thread.
     */
    int countdownSeconds;

    /**
     * Created in findViews and passed to HttpRequestTask by verifyCode. resendCode passes null
     * instead, so no loading dialog is given for a resend.
     */
    LoadingDialog progressDialog;

    /**
     * Both the timer and its task are kept so onDestroy can cancel them.
     */
    private Timer countdownTimer;

    private TimerTask countdownTask;

    /**
     * Created along with the fragment, before onCreate runs.
     */
    Handler countdownHandler = new VerifyCodeCountdownHandler(this);

    public VerifyCodeFragment() {
    }

    private void bindHintFocus(EditText edt) {
        edt.setOnFocusChangeListener(new CodeHintFocusListener(this));
    }

    /**
     * Resets the count to 60 and schedules a new VerifyCodeCountdownTask with no delay and a 1000
     * ms period. The first tick therefore posts 59 at once, and the finishing message follows
     * about 59 seconds later.
     */
    final void startCountdown() {
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTask = new VerifyCodeCountdownTask(this);
        countdownTimer.schedule(countdownTask, 0, 1 * 1000);
    }

    /**
     * A non-empty phone must have at least 8 characters for substring(8). For example,
     * "12345678901" becomes "123" + "*****" + "901" = "123*****901". A null or empty phone leaves
     * the field blank.
     */
    private void fillPhoneMasked() {
        phoneInput.setEnabled(false);
        if (!TextUtils.isEmpty(phone)) {
            // Hide the middle digits of the phone number
            String maskedPhone = phone.substring(0, 3) + "*****" + phone.substring(8);
            phoneInput.setText(maskedPhone);
        }
        // Runs after bindListeners, so CodeHintFocusListener saves this hint into the tag on first
        // focus.
        codeInput.setHint("请输入验证码");
    }

    private void bindListeners() {
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        clearCodeButton.setOnClickListener(new ClearCodeClickListener(this));
        bindHintFocus(codeInput);
    }

    private void applyIcons() {
        BitmapResourceCache.setImageResource(context, R.drawable.log_delete, clearCodeButton);
    }

    /**
     * submitButton gets ResendClickListener, whose click calls verifyCode; resendButton gets
     * VerifyClickListener.
     */
    private void bindButtons() {
        submitButton.setOnClickListener(new ResendClickListener(this));
        resendButton.setOnClickListener(new VerifyClickListener(this));
    }

    /**
     * Sizes are applied in raw pixels (COMPLEX_UNIT_PX), so the TextSizes values are used as pixel
     * counts.
     */
    private void applyTextSizes() {
        nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        codeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeLarge);
        resendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeSmall);
    }

    /**
     * Scales spacing with the same design-unit numbers as ReceiverInfoFragment, except that the
     * code field gets a width of 440 units against 580 for the phone field. The casts need
     * LinearLayout parents in verify_code.
     */
    private void applyLayouts() {
        LayoutParams submitParams = (LayoutParams) submitButton.getLayoutParams();
        submitParams.leftMargin = ClientUtils.scaleWidth(45);
        submitParams.rightMargin = ClientUtils.scaleWidth(45);
        nameContainer.setPadding(ClientUtils.scaleWidth(45), 0, ClientUtils.scaleWidth(45), 0);
        codeContainer.setPadding(ClientUtils.scaleWidth(45), 0, ClientUtils.scaleWidth(45), 0);
        LayoutParams containerParams = (LayoutParams) codeContainer.getLayoutParams();
        containerParams.bottomMargin = ClientUtils.scaleHeight(60);
        nameLabel.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
                ClientUtils.scaleHeight(50));
        codeLabel.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
                ClientUtils.scaleHeight(50));
        phoneInput.getLayoutParams().width = ClientUtils.scaleWidth(580);
        codeInput.getLayoutParams().width = ClientUtils.scaleWidth(440);
        phoneInput.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
                ClientUtils.scaleHeight(50));
        codeInput.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
                ClientUtils.scaleHeight(50));
        submitButton.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
        clearCodeButton.getLayoutParams().width = ClientUtils.scaleWidth(50);
        LayoutParams dividerParams = (LayoutParams) divider.getLayoutParams();
        dividerParams.height = ClientUtils.scaleHeight(3);
        dividerParams.leftMargin = ClientUtils.scaleWidth(45);
        tipLabel.setPadding(ClientUtils.scaleWidth(60), 0, ClientUtils.scaleWidth(60),
                ClientUtils.scaleHeight(100));
        resendButton.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleWidth(20),
                ClientUtils.scaleWidth(20), ClientUtils.scaleWidth(20));
        LayoutParams resendParams = (LayoutParams) resendButton.getLayoutParams();
        resendParams.leftMargin = ClientUtils.scaleWidth(20);
        resendParams.width = ClientUtils.scaleWidth(250);
    }

    /**
     * Reuses the receiver_info_edit ids inside verify_code: the name ids hold the phone display
     * and the phone ids hold the code field. The LoadingDialog built at the end needs context,
     * which onCreateView assigns before calling this.
     */
    private void findViews() {
        nameContainer = (LinearLayout) rootView
                .findViewById(R.id.receiver_info_edit_name_container);
        codeContainer = (LinearLayout) rootView
                .findViewById(R.id.receiver_info_edit_phone_container);
        nameLabel = (TextView) rootView.findViewById(R.id.receiver_info_edit_tv_user_name);
        codeLabel = (TextView) rootView.findViewById(R.id.receiver_info_edit_tv_phone);
        phoneInput = (EditText) rootView
                .findViewById(R.id.receiver_info_edit_edt_input_name);
        codeInput = (EditText) rootView
                .findViewById(R.id.receiver_info_edit_edt_input_phone);
        submitButton = (TextView) rootView
                .findViewById(R.id.receiver_info_edit_tv_confirm);
        clearCodeButton = (ImageView) rootView
                .findViewById(R.id.receiver_info_edit_btn_delete_phone);
        divider = rootView.findViewById(R.id.receiver_info_edit_name_divider);
        tipLabel = (TextView) rootView.findViewById(R.id.verify_code_tv_tip);
        resendButton = (TextView) rootView.findViewById(R.id.verify_code_tv_resend);
        progressDialog = new LoadingDialog(context);
    }

    /**
     * Asks the server to send a new code for orderId, and SendCodeCallback receives the reply.
     */
    protected void resendCode() {
        HttpRequestTask httpRequest = new HttpRequestTask(context, null);
        httpRequest.execute(ServerUrls.getSendOrderDetailCodeUrl(orderId));
        httpRequest.setListener(new SendCodeCallback(this));
    }

    /**
     * Stores userName, phone and the given code in SettingStore under the three "findorder_" keys,
     * calling SettingStore.getInstance(context) for each put.
     */
    protected void saveVerifyInfo(String verifyCode) {
        SettingStore.getInstance(context).putString(
                "findorder_username", userName);
        SettingStore.getInstance(context).putString(
                "findorder_phone", phone);
        SettingStore.getInstance(context).putString(
                "findorder_verifycode", verifyCode);
    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise the field is read a second time to
     * build the URL, and the first read goes to VerifyCodeCallback.
     */
    protected void verifyCode() {
        String verifyCode = codeInput.getText().toString();
        if(TextUtils.isEmpty(verifyCode)) {
            ClientUtils.showToast(context, "您未收入验证码!");
        } else {
            HttpRequestTask httpRequest = new HttpRequestTask(context, progressDialog);
            httpRequest.execute(ServerUrls.getCheckOrderDetailCodeUrl(orderId, codeInput.getText().toString()));
            httpRequest.setListener(new VerifyCodeCallback(this, verifyCode));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case orderId, phone and userName stay null and
        // fillPhoneMasked skips the mask.
        Bundle arg = this.getArguments();
        if (null != arg) {
            orderId = arg.getString("orderid");
            phone = arg.getString("phone");
            userName = arg.getString("username");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.verify_code, container, false);
        rootView.setOnClickListener(null);
        // Clears the latch that OrderActionClickListener sets when it opens the tracking page, so
        // that action works again.
        AppState.logisticsClickState = 0;
        setupViews(rootView);
        // context must be set before findViews, because the LoadingDialog built there takes it.
        context = getActivity();
        findViews();
        applyTextSizes();
        applyLayouts();
        bindButtons();
        applyIcons();
        bindListeners();
        fillPhoneMasked();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the timer thread posts no further ticks after the fragment is
        // destroyed; a message already posted can still be delivered.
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

/*
 * Login screen. onCreate reads the return target, extra query parameters and source type from the
 * arguments, and onCreateView inflates the layout and runs initView. A login-button tap validates
 * both fields, checks the network, and sends the encoded credentials through an HttpRequestTask
 * whose result goes to LoginResultHandler. Partner logins start in PartnerLoginView. For the
 * WeChat path, wxLoginState is set to 1 so that a later checkWxLogin call either logs in with the
 * stored token through loginWithToken or reports failure.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.OnPositionChangedListener;
import cn.raldevex.mmbclient.view.PartnerLoginView;

import com.raldevex.android.support.v4.app.FragmentActivity;

public class LoginFragment extends cn.raldevex.mmbclient.framework.MenuFragment implements View.OnClickListener, OnPositionChangedListener {
    /**
     * The hosting activity, assigned in onCreateView. onClick ignores taps until it is set, and
     * initTexts and the requests all use it.
     */
    Context context;
    private EditView accountInput;
    EditView passwordInput;
    private ImageButton passwordToggleButton;
    private RelativeLayout passwordToggleLayout;
    /**
     * Overlay shown during password login and handed to PartnerLoginView for partner logins. It is
     * null until findViews runs.
     */
    private DialogView progressDialog;
    private TextView backText;
    private TextView findPasswordText;
    private Button loginButton;
    private RelativeLayout headerLayout;
    private View divider;
    /**
     * Fragment arguments kept for goBack and partner login. May be null when none were supplied.
     */
    Bundle arguments;
    /**
     * Extra query string from the "otherParams" argument. It is appended to login URLs only when
     * backTo is also non-empty.
     */
    private String otherParams;
    /**
     * True while the password is shown as plain text. The toggle area flips it, and initTexts
     * resets it to false.
     */
    boolean passwordVisible;
    /**
     * Set to 1 while a WeChat login started from this screen awaits its result. checkWxLogin sets
     * it back to 0 so each result is handled once.
     */
    public int wxLoginState;
    /**
     * Value of the "backto" argument. Only its presence matters here: it gates whether otherParams
     * is appended to login URLs.
     */
    String backTo;
    /**
     * Read from the "goodstype" argument. Bundle.getInt gives 0 when the key is missing.
     */
    int fromType;
    private PartnerLoginView partnerLoginView;

    public LoginFragment() {
        super();
        this.passwordVisible = false;
    }

    /**
     * Order matters: views must be found before texts, sizes and listeners are applied, because
     * each later step dereferences the fields findViews sets.
     */
    private void initView(View v) {
        findViews(v);
        initTexts();
        layoutViews();
        bindClicks();
    }

    /**
     * Sends the partner token to the server, and LoginRedirectHandler receives the response.
     * Unlike password login, this method does not change the progress dialog itself.
     */
    private void loginWithToken(String token) {
        HttpRequestTask task = new HttpRequestTask(context, null);
        task.setListener(new LoginRedirectHandler(this));
        // Extra parameters are appended only when both strings are non-empty. For example, backTo
        // set and otherParams "a=1" give the token URL followed by "&a=1".
        if (!TextUtils.isEmpty(backTo) && !TextUtils.isEmpty(otherParams)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ServerUrls.getQqWxLoginUrl(token));
            sb.append("&").append(otherParams);
            task.execute(sb.toString());
        } else {
            task.execute(ServerUrls.getQqWxLoginUrl(token));
        }
    }

    /**
     * Shows the progress dialog before the request starts, and LoginResultHandler receives the
     * response. The same backTo/otherParams rule as token login decides whether "&" plus the extra
     * parameters is appended.
     */
    private void loginWithPassword(String username, String password) {
        HttpRequestTask task = new HttpRequestTask(context, null);
        setProgressVisible(true);
        task.setListener(new LoginResultHandler(this));
        if (!TextUtils.isEmpty(backTo) && !TextUtils.isEmpty(otherParams)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ServerUrls.getLoginUrl(username, password));
            sb.append("&").append(otherParams);
            task.execute(sb.toString());
        } else {
            task.execute(ServerUrls.getLoginUrl(username, password));
        }
    }

    /**
     * The fragment handles taps on all four clickable views itself. Partner login choices come
     * back through onPositionChanged.
     */
    private void bindClicks() {
        passwordToggleLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        partnerLoginView.setOnLoginListener(this);
    }

    /**
     * Switches the password field between plain and masked text and swaps the toggle image from
     * the bitmap cache. The image is replaced only when the cache returns a bitmap, so a missing
     * bitmap leaves the previous image in place.
     */
    private void togglePasswordVisible(boolean visible) {
        Bitmap bitmap;
        if (visible) {
            bitmap = this.imageCache.getBitmap(R.drawable.mmb_btn_pwd_look);
            this.passwordInput.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            bitmap = this.imageCache.getBitmap(R.drawable.mmb_btn_pwd_un_look);
        }
        if (bitmap != null) {
            this.passwordToggleButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        this.passwordInput.moveCursorToEnd();
    }

    private void initTexts() {
        // imageCache is inherited. It is filled here when still null because togglePasswordVisible
        // below reads from it.
        if (imageCache == null) {
            imageCache = BitmapResourceCache.getInstance(context);
        }
        this.passwordVisible = false;
        accountInput.setLeftText("账户");
        accountInput.setHintText("请输入账号");
        // Both fields get an input length of 14.
        accountInput.setInputTextLength(14);
        passwordInput.setLeftText("登录密码");
        passwordInput.setHintText("请输入密码");
        passwordInput.setInputTextLength(14);
        togglePasswordVisible(false);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the shared sizes are applied as raw pixels.
        loginButton.setTextSize(0, TextSizes.buttonTextSize);
        backText.setTextSize(0, TextSizes.smallTextSize);
        findPasswordText.setTextSize(0, TextSizes.smallTextSize);
    }

    /**
     * Converts design values to screen sizes with ClientUtils.scaleWidth and scaleHeight. The
     * progress dialog's height is the screen height minus the same scaled 150 used for the header,
     * so it fills the area below the header.
     */
    private void layoutViews() {
        this.progressDialog.setDialogHeight(AppState.screenHeight - ClientUtils.scaleHeight(150));
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerParams.height = ClientUtils.scaleHeight(150);

        RelativeLayout.LayoutParams passwordParams = (RelativeLayout.LayoutParams) passwordInput.getLayoutParams();
        passwordParams.rightMargin = ClientUtils.scaleWidth(50);

        RelativeLayout.LayoutParams toggleLayoutParams = (RelativeLayout.LayoutParams) passwordToggleLayout.getLayoutParams();
        toggleLayoutParams.width = ClientUtils.scaleWidth(120);
        RelativeLayout.LayoutParams toggleButtonParams = (RelativeLayout.LayoutParams) passwordToggleButton.getLayoutParams();
        toggleButtonParams.width = ClientUtils.scaleWidth(72);
        toggleButtonParams.height = ClientUtils.scaleWidthRatio(72, 44);
        toggleButtonParams.rightMargin = ClientUtils.scaleWidth(40);

        ViewGroup.LayoutParams dividerParams = divider.getLayoutParams();
        dividerParams.height = ClientUtils.scaleHeight(3);

        RelativeLayout.LayoutParams loginButtonParams = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
        loginButtonParams.height = ClientUtils.scaleHeight(125);
        loginButtonParams.leftMargin = ClientUtils.scaleWidth(40);
        loginButtonParams.rightMargin = ClientUtils.scaleWidth(40);
        loginButtonParams.topMargin = ClientUtils.scaleHeight(120);

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backText.getLayoutParams();
        backParams.width = ClientUtils.scaleWidth(260);
        // Height uses scaleWidth rather than scaleHeight, so both text links scale with screen
        // width in both directions.
        backParams.height = ClientUtils.scaleWidth(100);
        backParams.topMargin = ClientUtils.scaleHeight(60);
        backParams.leftMargin = ClientUtils.scaleWidth(40);

        RelativeLayout.LayoutParams findPasswordParams = (RelativeLayout.LayoutParams) findPasswordText.getLayoutParams();
        findPasswordParams.width = ClientUtils.scaleWidth(260);
        findPasswordParams.height = ClientUtils.scaleWidth(100);
        findPasswordParams.rightMargin = ClientUtils.scaleWidth(40);
    }

    /**
     * Checks in order. Both fields must be non-empty, otherwise a toast is shown. The click is
     * then tracked, and a network connection is required before sending. Either failure returns
     * before the progress dialog is shown.
     */
    private void attemptLogin() {
        String account = this.accountInput.getInputContent();
        String password = this.passwordInput.getInputContent();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ClientUtils.showToast(this.context, "请补全信息");
            return;
        }

        ClientUtils.trackClick(this.context, "登录");
        if (!ClientUtils.isNetworkConnected(this.context)) {
            ClientUtils.showToast(this.context, this.context.getResources().getString(R.string.favorite_callback_string1));
            return;
        }

        // Both values pass through StringUtils.encodeValue before being placed in the login URL.
        loginWithPassword(StringUtils.encodeValue(account), StringUtils.encodeValue(password));
    }

    /**
     * Finishes the current activity, then calls PageNavigator.openRegister with the original
     * arguments and false.
     */
    private void goBack() {
        BaseActivity activity = (BaseActivity) this.context;
        activity.finish();
        PageNavigator.openRegister(this.arguments, activity, false);
    }

    private void findViews(View view) {
        this.progressDialog = (DialogView) view.findViewById(R.id.dialog_progress);
        this.accountInput = (EditView) view.findViewById(R.id.edit_account);
        this.headerLayout = (RelativeLayout) view.findViewById(R.id.view_layout_header);
        this.passwordToggleLayout = (RelativeLayout) view.findViewById(R.id.layout_password_toggle);
        this.passwordToggleButton = (ImageButton) view.findViewById(R.id.btn_password_toggle);
        this.passwordInput = (EditView) view.findViewById(R.id.edit_password);
        this.divider = view.findViewById(R.id.txt_divider);
        this.loginButton = (Button) view.findViewById(R.id.btn_login);
        this.backText = (TextView) view.findViewById(R.id.txt_back);
        this.findPasswordText = (TextView) view.findViewById(R.id.txt_find_password);
        this.partnerLoginView = (PartnerLoginView) view.findViewById(R.id.login_partner_view);
    }

    /**
     * Acts only when wxLoginState is 1 and resets it first. With a WeChat response and a stored
     * token, it logs in with the token. With a response but no token, it reports failure, hides
     * progress, and clears both the response and the stored login info. With no response, it only
     * reports failure and hides progress.
     */
    public void checkWxLogin() {
        if (AppState.weChatResp != null && this.wxLoginState == 1) {
            this.wxLoginState = 0;
            String wxToken = WxLoginSpInfoUtil.getWxLoginValue(this.getActivity(), "wxToken");

            if (TextUtils.isEmpty(wxToken)) {
                ClientUtils.showToast(this.context, "登录未成功");
                this.setProgressVisible(false);
                AppState.weChatResp = null;
                WxLoginSpInfoUtil.clearWxLoginInfo(this.getActivity());
            } else {
                this.loginWithToken(wxToken);
            }
        } else if (this.wxLoginState == 1) {
            this.wxLoginState = 0;
            ClientUtils.showToast(this.context, "登录未成功");
            this.setProgressVisible(false);
        }
    }

    /**
     * Types 1 and 2 both start the partner login, but only type 2 sets wxLoginState so that
     * checkWxLogin handles the result. Any other value is ignored.
     */
    @Override
    public void onPositionChanged(int loginType) {
        switch (loginType) {
            case 1:
                this.partnerLoginView.startLogin(this.arguments, this.progressDialog);
                break;
            case 2:
                this.wxLoginState = 1;
                this.partnerLoginView.startLogin(this.arguments, this.progressDialog);
                break;
        }
    }

    /**
     * Only moves between GONE and VISIBLE, so an INVISIBLE dialog is left as it is. Calls made
     * before findViews has set the dialog are ignored.
     */
    public void setProgressVisible(boolean visible) {
        if (this.progressDialog == null) {
            return;
        }
        if (visible) {
            if (this.progressDialog.getVisibility() == View.GONE) {
                this.progressDialog.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.progressDialog.getVisibility() == View.VISIBLE) {
                this.progressDialog.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.context == null) {
            return;
        }
        // The keyboard is hidden on every tap, including taps the switch below does nothing with.
        ClientUtils.hideKeyboard(this.context, v);
        switch (v.getId()) {
            case R.id.txt_find_password:
                // The find-password page opens only when a network connection exists. Otherwise
                // the same no-network toast as login is shown.
                if (ClientUtils.isNetworkConnected(this.context)) {
                    PageNavigator.openWebPage((FragmentActivity) this.context,
                            "http://client.example/wap/findpassword/sendBandPhoneNum.do?findPasswordIndex=1&uuniq=1414412532294157",
                            false, false, false);
                    return;
                }
                ClientUtils.showToast(this.context, this.context.getResources().getString(R.string.favorite_callback_string1));
                return;
            case R.id.btn_login:
                attemptLogin();
                return;
            case R.id.txt_back:
                goBack();
                return;
            case R.id.layout_password_toggle:
                this.passwordVisible = !this.passwordVisible;
                togglePasswordVisible(this.passwordVisible);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once here, so backTo and otherParams are set before any login request
        // builds its URL.
        this.arguments = getArguments();
        if (this.arguments != null) {
            this.backTo = this.arguments.getString("backto");
            this.otherParams = this.arguments.getString("otherParams");
            this.fromType = this.arguments.getInt("goodstype");
            LogUtil.logWarn("backtoUrl=====" + this.backTo + "    otherUrl====" + this.otherParams + "    fromType====" + this.fromType);
        }
        LogUtil.logError("onCreate", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // context must be set before initView, since initTexts uses it to obtain the bitmap cache.
        this.context = getActivity();
        View view = inflater.inflate(R.layout.layout_login_fragment, container, false);
        // Setting even a null click listener makes the root view clickable, so taps on empty areas
        // stop here instead of reaching views beneath the fragment.
        view.setOnClickListener(null);
        setupViews(view);
        initView(view);
        LogUtil.logError("onCreateView", "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError("Loginfragment", "onResume");
    }
}

package cn.raldevex.mmbclient.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.login.QqLoginListener;
import cn.raldevex.mmbclient.login.WxApiManager;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;

import com.tencent.connect.b.v;

/**
 * The QQ and WeChat sign-in buttons on the login and register pages. A tap tells the page the
 * login type (1 QQ, 2 WeChat); the page then calls startLogin or login. A QQ sign-in hands its
 * token to ThirdPartyLoginListener, which fetches the profile and logs in through loginByPartner.
 */
public class PartnerLoginView extends LinearLayout implements View.OnClickListener {
	Context context;
	/** The QQ sign-in entry. */
	v tencent;
	/** Signed out with tencent once the server has answered. */
	v authHelper;
	/** The page's loading view; QQ's listeners hide it when the sign-in ends. */
	View callback;
	/** Where the login returns to, and the goods type, from the page's arguments. */
	String loginSource;
	int loginTarget;
	private OnPositionChangedListener loginListener;
	private int loginType;

	public PartnerLoginView(Context context) {
		this(context, null);
	}

	public PartnerLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.partner_login_view, this, true);
		findViewById(R.id.partner_qq_login).setOnClickListener(this);
		findViewById(R.id.partner_wx_login).setOnClickListener(this);
	}

	public void setOnLoginListener(OnPositionChangedListener listener) {
		this.loginListener = listener;
	}

	@Override
	public void onClick(View view) {
		loginType = view.getId() == R.id.partner_qq_login ? 1 : 2;
		if (loginListener != null) {
			loginListener.onPositionChanged(loginType);
		}
	}

	/** login, from the login page. */
	public void startLogin(Bundle arguments, View progressView) {
		login(arguments, progressView);
	}

	/**
	 * Starts the sign-in of the type last tapped, showing progressView meanwhile.
	 */
	public void login(Bundle arguments, View progressView) {
		callback = progressView;
		if (arguments != null) {
			loginSource = arguments.getString("backto");
			loginTarget = arguments.getInt("goodstype");
		}
		setDialogViewState(true);
		if (loginType == 1) {
			if (tencent == null) {
				tencent = new v("YOUR_QQ_APP_ID", context);
			}
			authHelper = tencent;
			QqLoginListener listener = new QqLoginListener(tencent, context, callback);
			listener.setCallback(new ThirdPartyLoginListener(this));
			tencent.login((Activity) context, "all", listener);
		} else {
			WxApiManager manager = WxApiManager.getInstance(context);
			if (manager == null || !manager.isApiReady()) {
				ClientUtils.showToast(context, "您还未安装微信客户端");
				setDialogViewState(false);
			} else {
				com.tencent.a.b.e.SendAuth.Req req = new com.tencent.a.b.e.SendAuth.Req();
				req.scope = "snsapi_userinfo";
				WxApiManager.api.sendReq(req);
			}
		}
	}

	/**
	 * Logs in to the shop with the partner account; PartnerLoginCallback handles the answer.
	 */
	final void loginByPartner(String account, String name, String sex) {
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new PartnerLoginCallback(this));
		task.execute(ServerUrls.getQqLoginUrl(account, name, "男".equals(sex) ? 1 : 0));
	}

	final void setDialogViewState(boolean visible) {
		if (callback != null) {
			callback.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}

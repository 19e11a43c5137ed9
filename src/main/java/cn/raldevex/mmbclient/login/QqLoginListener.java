/*
 * Reacts to the outcome of a QQ login. Cancel and error show a toast and hide the given view when
 * there is one, and they do not call the callback. On completion it reads getQQToken().getOpenId()
 * from the api and passes that id to the TokenCallback. The callback is optional and can be set
 * after construction; if none is set, completion has no effect.
 */
package cn.raldevex.mmbclient.login;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.raldevex.mmbclient.util.LogUtil;

import com.tencent.connect.b.v;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqLoginListener implements IUiListener {
	private v api;
	private Context context;
	private View view;
	private TokenCallback callback;
	public QqLoginListener(v api,
			Context context, View view) {
		this.api = api;
		this.context = context;
		this.view = view;
		
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(context, "您已取消QQ登录", Toast.LENGTH_LONG).show();
		LogUtil.logDebugTagged("m2", "login_cancel--------" + view);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
	public void setCallback(TokenCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onError(UiError error) {
		Toast.makeText(context, "信息错误", Toast.LENGTH_LONG).show();
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
	@Override
	public void onComplete(Object response) {
		String uid = api.getQQToken().getOpenId();
		if (callback != null) {
			callback.onToken(uid);
		}
	}
}

package cn.raldevex.mmbclient.login;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.model.QQMessage;

import com.tencent.connect.b.v;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the user-info response into a QQMessage and stores it in AppState.qqUserInfo. Every path
 * ends by calling the callback, if one is set.
 */
public class QqUserInfoListener implements IUiListener {

	private Context context;
	private View view;
	private UserInfoCallback callback;

	public QqUserInfoListener(v api,
			Context context, View view) {
		this.context = context;
		this.view = view;
	}
	
	/**
	 * Reports null to the callback and hides the view, without showing a toast.
	 */
	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onUserInfo(null);
		}
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
	public void setCallback(UserInfoCallback callback) {
		this.callback = callback;
	}

	/**
	 * The toast text depends only on whether error is null. In both cases the callback then gets
	 * null and the view is hidden.
	 */
	@Override
	public void onError(UiError error) {
		
		if (error != null) {
			Toast.makeText(context, "QQ累了~需要休息！稍后再试", Toast.LENGTH_LONG).show();
		}else {
			Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
		}
		
		if (callback != null) {
			callback.onUserInfo(null);
		}
		
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * response must be a JSONObject or the cast throws. All three fields are required. If any is
	 * absent, userInfoQQ stays null, AppState.qqUserInfo keeps its old value, and the callback still
	 * runs with null.
	 */
	@Override
	public void onComplete(Object response) {
		
		Message msg = new Message();
		msg.obj = response;
		msg.what = 0;
		JSONObject jsonObject = (JSONObject) response;
		QQMessage userInfoQQ = null;
		try {
			String url = jsonObject.getString("figureurl_qq_2");  //取用户图像的链接
			String name = jsonObject.getString("nickname");        //取名称
			String sex=jsonObject.getString("gender");              //取性别
			userInfoQQ = new QQMessage();
			userInfoQQ.setImageUrl(url);
			userInfoQQ.setQqName(StringUtils.normalizeName(name));
			userInfoQQ.setSex(sex);
			AppState.qqUserInfo = userInfoQQ;
		} catch (JSONException e) {
			e.printStackTrace();
			// The failure toast shows only when a view was given.
			if (view != null) {
				view.setVisibility(View.GONE);
				Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
			}
		}
		
		if (callback != null) {
			callback.onUserInfo(userInfoQQ);
		}
	}
}

/*
 * Shows a non-cancelable dialog with an update message and two buttons, configured from an
 * "&"-separated params string. onCreate inflates the layout, scales the views in initViews, then
 * bindData parses params and wires up the listeners. setParams re-parses after creation. Four
 * fields mean the APK is already local, so confirm installs it. Six fields add a url and an
 * operate value, so confirm starts UpdateService to download. buttonMode 2 labels the second
 * button as quit, and the click listener then adds a follow-up step.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.ConfirmDialog;

public class UpdateDialog extends Dialog {
	/**
	 * These are compared with buttonMode. Mode 1 labels the second button cancel, and mode 2
	 * labels it quit.
	 */
	private final String flagOne = "1";
	private final String flagTwo = "2";
	String params, title, message, savePath, buttonMode, url, operate;
	Activity activity;
	/**
	 * True only when params had six fields, which means a download url is available.
	 */
	boolean downloadEnabled = false;
	int appFlag = 1;
	String tag;
	TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	private LinearLayout buttonLayout;
	ScrollView scrollView;
	LinearLayout contentLayout;

	public UpdateDialog(Activity activity, String tag, String params,
			int mAppFlag) {
		super(activity, R.style.UtilDialogStyle);

		this.appFlag = mAppFlag;
		this.activity = activity;
		this.tag = tag;
		this.params = params;
	}

	private void initViews() {

		messageView = (TextView) this.findViewById(R.id.updateMessage);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so TextSizes.normal is applied as pixels.
		messageView.setTextSize(0, TextSizes.normal);

		scrollView = (ScrollView) this.findViewById(R.id.scrollView);
		contentLayout = (LinearLayout) this.findViewById(R.id.updDialogLayout);

		buttonLayout = (LinearLayout) this.findViewById(R.id.buttonLayout);

		// Margins, padding and button sizes all go through the ClientUtils scaling helpers rather
		// than fixed pixel values.
		LinearLayout.LayoutParams sparams = (LinearLayout.LayoutParams) scrollView
				.getLayoutParams();
		sparams.topMargin = ClientUtils.scaleHeight(60);
		sparams.bottomMargin = ClientUtils.scaleHeight(40);
		scrollView.setPadding(ClientUtils.scaleWidth(30), 0,
				ClientUtils.scaleWidth(30), 0);

		confirmButton = (Button) this.findViewById(R.id.updatenow);
		confirmButton.setTextSize(0, TextSizes.normal);
		confirmButton.setWidth(ClientUtils.scaleWidth(384));
		// The height comes from a 384:105 ratio on the scaled width. UpdateDialogLayoutListener
		// adds the same term when it computes the dialog height.
		confirmButton.setHeight(ClientUtils.scaleWidthRatio(384, 105));
		LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) confirmButton
				.getLayoutParams();
		bp.leftMargin = ClientUtils.scaleWidth(41);

		cancelButton = (Button) this.findViewById(R.id.updatelater);
		cancelButton.setTextSize(0, TextSizes.normal);
		cancelButton.setWidth(ClientUtils.scaleWidth(384));
		cancelButton.setHeight(ClientUtils.scaleWidthRatio(384, 105));
		LinearLayout.LayoutParams bp2 = (LinearLayout.LayoutParams) cancelButton
				.getLayoutParams();
		bp2.leftMargin = ClientUtils.scaleWidth(41);
		bp2.rightMargin = ClientUtils.scaleWidth(38);

		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) buttonLayout
				.getLayoutParams();
		p.bottomMargin = ClientUtils.scaleHeight(60);
	}

	/**
	 * Both buttons share this listener, which dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new UpdateDialogClickListener(
			this);

	private void bindData() {
		// The field order is title, savePath, message, buttonMode, then optionally url and
		// operate. For example, "T&/sdcard/a.apk&Log&2" gives four fields: no download, and a quit
		// button. A message containing "&" changes the count. Any count other than 4 or 6 leaves
		// the earlier values in place.
		String[] strs = params.split("&");
		LogUtil.logWarn("strs===============" + strs);
		if (strs.length == 4) {
			title = "" + strs[0];
			savePath = "" + strs[1];
			message = "" + strs[2];
			buttonMode = "" + strs[3];
			downloadEnabled = false;
		} else if (strs.length == 6) {
			title = "" + strs[0];
			savePath = "" + strs[1];
			message = "" + strs[2];
			buttonMode = "" + strs[3];
			url = "" + strs[4];
			operate = "" + strs[5];
			downloadEnabled = true;
		}

		if (buttonMode.equals(flagOne)) {
			cancelButton.setText(R.string.cancel);
		} else if (buttonMode.equals(flagTwo)) {
			cancelButton.setText(R.string.quit);
		}
		contentLayout.getLayoutParams().width = ClientUtils.scaleWidth(886);
		messageView.setText(message);

		ViewTreeObserver vto = messageView.getViewTreeObserver();
		// The height is adjusted after layout, once the message's real height is known.
		vto.addOnGlobalLayoutListener(new UpdateDialogLayoutListener(this));

		confirmButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	/**
	 * Status 1, 2 and -1 show toasts for a parameter error, file not found and install failure.
	 * Any other status shows nothing.
	 */
	protected void showInstallResult() {
		int status = ClientUtils.installApk(getContext(), savePath, appFlag);
		switch (status) {
		case 1:
			Toast.makeText(activity, "参数错误", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, "文件未找到", Toast.LENGTH_LONG).show();
			break;
		case -1:
			Toast.makeText(activity, "安装失败", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	private ConfirmDialog dialog;

	/**
	 * Opens the follow-up dialog for mode 2: type 1 after a download starts, type 2 after an
	 * install attempt. Its listener finishes all activities.
	 */
	protected void showConfirmDialog(int type) {
		dialog = new ConfirmDialog(type, activity,
				R.style.UtilDialogStyle,
				new UpdateDialogDismissListener(this, type));
		dialog.show();
	}

	/**
	 * bindData touches the views, so this works only after onCreate has run.
	 */
	public void setParams(String params, int mAppFlag) {
		this.params = params;
		this.appFlag = mAppFlag;
		bindData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_update);
		initViews();
		bindData();
		// The back key and touches outside the dialog cannot close it. Only the buttons do.
		setCancelable(false);
	}
}

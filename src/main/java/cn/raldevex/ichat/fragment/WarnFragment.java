/*
 * Shows a fixed warning screen with a title, a phone number and a call button, and sizes each to
 * the screen in relayout. Tapping the button opens a confirmation dialog and, on confirm, starts a
 * call intent for a fixed number. mContext is taken in onCreate, and both view setup and the
 * dialog depend on it.
 */
package cn.raldevex.ichat.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.PaintUtil;
import cn.raldevex.ichat.util.loadingimg.ImgUtil;
import cn.raldevex.ichat.view.MmbAlertDialog;
import cn.raldevex.ichat.view.MmbAlertDialog.OnDialogClickLister;
import cn.raldevex.mmbclient.R;

import com.c.a.MobclickAgent;

public class WarnFragment extends BaseFragment implements OnClickListener
{
	private Context mContext;
	private ImgUtil mIU = null;
	private View mView;
	private TextView title;
	private TextView telephoneNumber;
	private Button callBtn;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mContext is captured here; initView uses it, and dealCallBack returns without showing a
		// dialog when it is null.
		mContext = getActivity();
		Logger.e("=========warnonCreate=================");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.activity_warning, container, false);

		initView();
		relayout();
		Logger.e("=========warnonCreateView=================");
		return mView;
	}

	private void dealCallBack(final String phoneNumber)
	{
		if (mContext == null)
			return;
		final MmbAlertDialog dialog = new MmbAlertDialog(mContext, "继续拨打请点击确定");
		// Not cancelable, so the dialog closes only through the sure or cancel callbacks, each of
		// which dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		dialog.addDialogClickLister(new OnDialogClickLister()
		{
			@Override
			public void onSure()
			{
				dialog.dismiss();
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
				startActivity(intent);
			}

			@Override
			public void onCancle()
			{
				dialog.dismiss();
			}
		});

	}

	private void initView()
	{
		mIU = ImgUtil.getInstance(mContext);
		title = (TextView) mView.findViewById(R.id.id_warning_title);
		telephoneNumber = (TextView) mView.findViewById(R.id.id_warning_telephonenumber);
		callBtn = (Button) mView.findViewById(R.id.id_warning_callTelBtn);
		callBtn.setOnClickListener(this);
		// Passing null still makes the root view clickable, so touches on its empty areas are
		// consumed here.
		mView.setOnClickListener(null);
	}

	private void relayout()
	{
		RelativeLayout.LayoutParams titleLP = (LayoutParams) title.getLayoutParams();
		// Text sizes are applied in raw pixels from PaintUtil, while top margins are converted
		// from the design heights 340, 116 and 80.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		titleLP.topMargin = MmbUtil.uiHeightPxToScreenPx(340);

		LayoutParams phoneLP = (LayoutParams) telephoneNumber.getLayoutParams();
		telephoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_68);
		phoneLP.topMargin = MmbUtil.uiHeightPxToScreenPx(116);

		LayoutParams btnLP = (LayoutParams) callBtn.getLayoutParams();
		btnLP.topMargin = MmbUtil.uiHeightPxToScreenPx(80);
	}

	@Override
	public void onClick(View v)
	{
		if (v == callBtn)
		{
			// The button always dials this fixed number, but only after the user confirms in the
			// dialog.
			dealCallBack("4000000000");
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("禁言界面");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Starts page tracking under the muted-screen name "禁言界面"; onPause ends it.
		MobclickAgent.onPageStart("禁言界面");
	}

}

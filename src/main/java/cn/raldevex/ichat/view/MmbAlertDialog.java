/*
 * A themed two-button confirm dialog that shows a title and reports the user's choice through
 * OnDialogClickLister. onCreate sets the content view, then looks up the views, wires the radio
 * group and applies pixel sizing, in that order. The buttons are RadioButtons in one RadioGroup,
 * so a choice arrives as a checked-change event, and onStart clears the check each time the dialog
 * is shown.
 */
package cn.raldevex.ichat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.mmbclient.R;

/*********************************************************************************************
 * 描述: 自定义警告对话框
 * 
 ********************************************************************************************/
public class MmbAlertDialog extends Dialog {
	private RelativeLayout root;
	private TextView tv_title;
	private TextView tv_content;
	private RadioGroup rg_container;
	/**
	 * The public buttons stay null until onCreate runs initView, so callers can restyle them only
	 * after the dialog has been created.
	 */
	public RadioButton rg_cancle;
	public RadioButton rg_ok;
	/**
	 * The title comes only from the two-argument constructor; otherwise it is null and the title
	 * view shows empty text.
	 */
	private String mTitleText;
	/**
	 * The listener may be null, in which case a choice is ignored. Neither branch dismisses the
	 * dialog, so the listener has to do that.
	 */
	OnDialogClickLister mDialogClickLister;

	public MmbAlertDialog(Context context) {
		super(context, R.style.alertdialog);
	}

	public MmbAlertDialog(Context context, String title1) {
		this(context);
		mTitleText = title1;
	}

	public interface OnDialogClickLister {
		public void onSure();

		public void onCancle();
	}

	/***
	 * 描述: 设置数据
	 * 参数:void
	 */
	private void initData() {
		tv_title.setText(mTitleText);
		// Checking a button fires the callback. clearCheck in onStart reports id -1, which falls
		// through to default, and it lets the same button fire again on the next showing.
		rg_container.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkId) {
				switch (checkId) {
					case R.id.check_cancle:
						if (mDialogClickLister != null) {
							mDialogClickLister.onCancle();
						}
						break;
					case R.id.check_ok:
						if (mDialogClickLister != null) {
							mDialogClickLister.onSure();
						}
						break;
					default:
						break;
				}

			}
		});
	}

	/***
	 * 描述: 初始话控件
	 * 参数:void
	 */
	private void initView() {
		root = (RelativeLayout) this.findViewById(R.id.content);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		rg_container = (RadioGroup) this.findViewById(R.id.check_container);
		rg_cancle = (RadioButton) this.findViewById(R.id.check_cancle);
		rg_ok = (RadioButton) this.findViewById(R.id.check_ok);

	}

	/***
	 * 描述: 布局调整
	 * 参数:void
	 */
	private void relayout() {

		// The cast assumes the root's parent is a FrameLayout; any other parent throws
		// ClassCastException.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
		lp.width = MmbUtil.uiWidthPxToScreenPx(900);
		lp.height = MmbUtil.uiHeightPxToScreenPx(370);
		// The side padding uses the height conversion, like the button margins below.
		int padding = MmbUtil.uiHeightPxToScreenPx(40);
		root.setPadding(padding, 0, padding, 0);

		RelativeLayout.LayoutParams titlep = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
		titlep.bottomMargin = MmbUtil.uiHeightPxToScreenPx(50);

		RadioGroup.LayoutParams cancleLp = (RadioGroup.LayoutParams) rg_cancle.getLayoutParams();
		// Each button gets a 20-design-pixel inner margin, so the gap between cancel and OK is 40
		// design pixels.
		cancleLp.rightMargin = MmbUtil.uiHeightPxToScreenPx(20);
		cancleLp.bottomMargin = MmbUtil.uiHeightPxToScreenPx(20);
		cancleLp.height = MmbUtil.uiHeightPxToScreenPx(130);

		RadioGroup.LayoutParams okLp = (RadioGroup.LayoutParams) rg_ok.getLayoutParams();
		okLp.leftMargin = MmbUtil.uiHeightPxToScreenPx(20);
		okLp.bottomMargin = MmbUtil.uiHeightPxToScreenPx(20);
		okLp.height = MmbUtil.uiHeightPxToScreenPx(130);

	}

	/***
	 * 描述: 设置对话框监听器
	 * 参数:addKeyDialogListener 按键监听器
	 */
	public void addDialogClickLister(OnDialogClickLister addKeyDialogListener) {
		mDialogClickLister = addKeyDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog);

		// initView must run first, because initData and relayout dereference the fields it sets.
		initView();
		initData();
		relayout();
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Without clearing, the button chosen last time would stay checked, and tapping it again
		// would not fire onCheckedChanged.
		rg_container.clearCheck();
	}

}

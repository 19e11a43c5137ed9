/*
 * Non-cancelable dialog that shows one of two validation error messages and a single confirm
 * button. onCreate inflates the layout, sizes every view from scaled design units, and then fills
 * in the text and the click wiring. A click goes through DialogButtonListener to the
 * DialogConfirmListener. The dialog never dismisses itself, and setCancelable(false) stops the
 * back key from closing it.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class ConfirmDialog extends Dialog {

	/**
	 * Package-visible so DialogButtonListener can read it; it may be null, in which case clicks do
	 * nothing.
	 */
	DialogConfirmListener listener;
	/**
	 * A value of 1 selects the input-code error text and 2 the use-code error text; any other
	 * value leaves the layout's own text.
	 */
	private int dialogType;

	private LinearLayout contentLayout;
	private Button confirmButton;
	private TextView messageView;
	/**
	 * Created at construction, so the same listener instance is reused each time onCreate wires
	 * the button.
	 */
	private View.OnClickListener clickListener = new DialogButtonListener(this);

	public ConfirmDialog(int dialogType, Context context, int theme, DialogConfirmListener listener) {
		super(context, theme);
		this.listener = listener;
		this.setCancelable(false);
		this.dialogType = dialogType;
	}

	/**
	 * Needs initViews to have run first, since messageView and confirmButton are looked up there.
	 */
	private void applyContent() {
		if (dialogType == 1) {
			messageView.setText(R.string.valid_input_code_error);
		} else if (dialogType == 2) {
			messageView.setText(R.string.valid_use_code_error);
		}
		confirmButton.setOnClickListener(this.clickListener);
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.pppdialog_content_layout);
		// The content width is 886 design units scaled to the screen width.
		contentLayout.getLayoutParams().width = ClientUtils.scaleWidth(886);

		confirmButton = (Button) findViewById(R.id.pppdialog_confirm_button);
		confirmButton.setTextSize(0, TextSizes.dialogTextSize);
		confirmButton.setWidth(ClientUtils.scaleWidth(300));
		// The height is derived from the 300:105 width ratio, so the button keeps its proportions
		// on every screen.
		confirmButton.setHeight(ClientUtils.scaleWidthRatio(300, 105));
		((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).bottomMargin = ClientUtils.scaleHeight(60);

		messageView = (TextView) findViewById(R.id.pppdialog_message_text);
		messageView.setTextSize(0, TextSizes.dialogTextSize);
		LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
		msgParams.topMargin = ClientUtils.scaleHeight(60);
		msgParams.bottomMargin = ClientUtils.scaleHeight(60);
		msgParams.leftMargin = ClientUtils.scaleWidth(30);
		msgParams.rightMargin = ClientUtils.scaleWidth(30);

		// The content height is the button height plus three 60-unit gaps (the button's bottom
		// margin and the message's top and bottom margins) plus 100 more scaled units.
		contentLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(300, 105) + ClientUtils.scaleHeight(60) * 3
				+ ClientUtils.scaleHeight(100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_alert);
		// Order matters here: the views must exist before applyContent sets text and listeners on
		// them.
		initViews();
		applyContent();
	}
}

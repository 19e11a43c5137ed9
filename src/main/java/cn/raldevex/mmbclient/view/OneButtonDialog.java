/*
 * A modal dialog with a message, a divider and one button, which reports the button click through
 * a DialogListener. Calling onCreate inflates the layout and then runs three steps in order.
 * initViews finds the views and sets their text sizes, bindData fills in the message and attaches
 * the click handler, and layoutViews sizes the views with ClientUtils scaling. The dialog cannot
 * be cancelled by back or outside touch. The click handler does not dismiss it, so closing it is
 * up to the listener or the caller.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class OneButtonDialog extends Dialog{
	
	private TextView messageView;

	private String message;

	public RadioButton radioButton;
	private View divider;
	/**
	 * This field is package-visible so ConfirmClickListener can read it on each click. Because it
	 * is read at click time, a listener set after the dialog is shown still takes effect.
	 */
	DialogListener listener;
	private RelativeLayout container;
	
	public OneButtonDialog(Context context) {
		super(context, R.style.Dialog_Base);
	}
	
	public OneButtonDialog(Context context, String message) {
		this(context);
		this.message = message;
	}

	/**
	 * Must run after initViews, since it reads the layout params of views found there. The
	 * container's params are cast to FrameLayout.LayoutParams, so the container's parent must be a
	 * FrameLayout or the cast throws.
	 */
	private void layoutViews(){
		LayoutParams layoutParams = container.getLayoutParams();
		FrameLayout.LayoutParams rlp = (android.widget.FrameLayout.LayoutParams) layoutParams;
		rlp.width = ClientUtils.scaleWidth(870);
		container.setPadding(0, 0, 0, ClientUtils.scaleHeight(60));
		
		
		int sideSpace = ClientUtils.scaleWidth(40);
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) messageView.getLayoutParams();
		lp.topMargin = ClientUtils.scaleHeight(50);
		lp.leftMargin = sideSpace;
		lp.rightMargin = sideSpace;
		
		LayoutParams layoutParams2 = divider.getLayoutParams();
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) layoutParams2;
		lp2.height = ClientUtils.scaleHeight(3);
		lp2.topMargin = ClientUtils.scaleHeight(50);
		lp2.bottomMargin = ClientUtils.scaleHeight(50);
		
		LayoutParams layoutParams3 = radioButton.getLayoutParams();
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) layoutParams3;
		lp3.leftMargin=sideSpace;
		lp3.rightMargin=ClientUtils.scaleWidth(50);
		lp3.height=ClientUtils.scaleHeight(120);
		
	}
	
	private void bindData(){
		messageView.setText(message);
		// The listener wraps this dialog rather than the listener itself, so a later setListener
		// call replaces the target without rebinding.
		radioButton.setOnClickListener(new ConfirmClickListener(this));
	}

	private void initViews(){
		container=(RelativeLayout) findViewById(R.id.dialog_container);
		messageView=(TextView) findViewById(R.id.dialog_message);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.messageTextSize);
		divider=findViewById(R.id.dialog_divider);
		radioButton = (RadioButton) findViewById(R.id.dialog_radiobuttom);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
	}
	
	public void setListener(DialogListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews, because findViewById returns nothing until
		// the content view is set.
		this.setContentView(R.layout.view_choice_dialog);
		initViews();
		bindData();
		layoutViews();
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}
}

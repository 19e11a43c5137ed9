/*
 * A LinearLayout item that implements OnClickListener; on a click it copies the text of titleText
 * into selectedText whenever titleText is set.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustommultipleItemLayout extends LinearLayout implements OnClickListener {
	private TextView titleText;
	/**
	 * 选中的文本
	 */
	private String selectedText;

	public CustommultipleItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context) {
	}

	@Override
	public void onClick(View v) {
		if (titleText != null) {
			selectedText = titleText.getText().toString();
		}

	}
}

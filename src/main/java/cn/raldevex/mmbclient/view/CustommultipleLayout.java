/*
 * A LinearLayout whose constructors keep the context; minWidth is the 1070-unit design width
 * scaled by ClientUtils at construction, and the two-argument constructor passes a style of 0.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;

public class CustommultipleLayout extends LinearLayout {

	private int minWidth = ClientUtils.scaleWidth(1070);
	@SuppressWarnings("unused")
	private Context context;

	public CustommultipleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustommultipleLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
	}
}

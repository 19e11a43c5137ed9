/*
 * Shows one tab-style header cell: a label with an underline that sits below it and appears only
 * when the cell is selected. The view lays itself out with weight 1 and zero width so that several
 * cells can share one row. The constructor inflates the item layout and sizes the text and the
 * underline from screen-scaled design pixels. Callers then use setText for the label and setState
 * to switch between the selected and unselected looks.
 */
package cn.raldevex.ichat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.PaintUtil;
import cn.raldevex.mmbclient.R;

/**
 * 文件描述:头部自定义控件
 */
public class CustomOrderHearderView extends LinearLayout {

	private TextView nav_tv_item;// 头标文本内容
	private View nav_line_item;// 底部横线

	public CustomOrderHearderView(Context context) {
		super(context);
		initData(context);
	}

	public CustomOrderHearderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	/*********************************************************************************************
	 * 描述:初始化布局
	 * 参数:Context context
	 ********************************************************************************************/
	private void initData(Context context) {
		// Zero width plus weight 1 lets sibling headers in a horizontal LinearLayout split the row
		// evenly, so three headers each take a third of the width.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.weight = 1;
		setLayoutParams(mParams);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.custom_order_hearder_item_layout, this);
		nav_tv_item = (TextView) findViewById(R.id.nav_tv_item);
		nav_line_item = findViewById(R.id.nav_line_item);
		// COMPLEX_UNIT_PX makes the TextView take PaintUtil.fontS_46 as raw pixels rather than sp.
		nav_tv_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_46);
		// The cast assumes the underline's parent in the inflated layout is a RelativeLayout; any
		// other parent throws ClassCastException here.
		RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) nav_line_item.getLayoutParams();
		mParams1.height = MmbUtil.uiHeightPxToScreenPx(8);
		// The underline is 150 design pixels wide and 8 high, each converted to screen pixels.
		mParams1.width = MmbUtil.uiWidthPxToScreenPx(150);
		nav_line_item.setLayoutParams(mParams1);

	}

	/*********************************************************************************************
	 * 描述:设置头标状态
	 * 参数:boolean isSltorno 是否选中
	 ********************************************************************************************/
	public void setState(boolean isSltorno) {
		// A selected cell gets orange text and a visible orange underline. An unselected cell gets
		// gray text, and INVISIBLE keeps the line's space so the label does not shift when the
		// state changes.
		if (isSltorno) {
			nav_tv_item.setTextColor(Color.parseColor("#F97A1E"));
			nav_line_item.setBackgroundColor(Color.parseColor("#F97A1E"));
			nav_line_item.setVisibility(VISIBLE);
		} else {
			nav_tv_item.setTextColor(Color.parseColor("#858585"));
			nav_line_item.setVisibility(INVISIBLE);
		}

	}

	/*********************************************************************************************
	 * 描述:设置头标文本
	 * 参数:String data 头标文本
	 ********************************************************************************************/
	public void setText(String data) {
		nav_tv_item.setText(data);
	}

}

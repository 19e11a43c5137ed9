/*
 * Renders a section title row from the first item of a Template307VO, with a small accent bar
 * whose colour follows the section index.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.Template307VO;

/**
 * 标题栏
 * 
 */
public class SectionHeaderView extends LinearLayout{
	private Context context;
	private TextView titleView;
	private View accentView, dividerView;
	private LinearLayout container;
	private Template307VO data;
	private int index;

	public SectionHeaderView(Context context, Template307VO data, int index) {		
		super(context);
		this.context = context;
		this.data = data;
		this.index = index;
		initViews();
	}

	private void initViews() {
		// With no items, nothing is inflated and the view stays empty.
		if (data != null 
				&& data.getItems() != null 
				&& data.getItems().size() != 0) {
			inflate(context, R.layout.home_item_section_header, this);
			container = (LinearLayout) findViewById(R.id.fragment_item_header);
			// The header is fixed at 130 units high, and the title takes 100 of them.
			container.getLayoutParams().height = ClientUtils.scaleHeight(130);
			titleView = (TextView) findViewById(R.id.fragment_item_label);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.sectionTitleSize);
			titleView.setText(ClientUtils.unescapeHtml(data.getItems().get(0).getName()));
			titleView.getLayoutParams().height = ClientUtils.scaleHeight(100);
			// A title measured wider than 1018 units switches to WRAP_CONTENT height instead of
			// the fixed 100 units.
			if(ClientUtils.measureTextWidth(titleView, ClientUtils.unescapeHtml(data.getItems().get(0).getName()))  > ClientUtils.scaleWidth(1018)){
				titleView.getLayoutParams().height = -2;
			}
			accentView = findViewById(R.id.fragment_item_accent);	
			LinearLayout.LayoutParams layoutParams = (LayoutParams) accentView.getLayoutParams();
			layoutParams.width = ClientUtils.scaleWidth(12);
			layoutParams.height = ClientUtils.scaleHeight(44);
			layoutParams.leftMargin = ClientUtils.scaleWidth(30);
			layoutParams.rightMargin = ClientUtils.scaleWidth(20);
			// index % 3 picks the accent: 1 gives gold, 2 gives green and 0 keeps the layout's
			// colour. Index 4 gives gold, while a negative index such as -1 leaves a negative
			// remainder and keeps the layout's colour.
			if (index%3 == 1) {
				accentView.setBackgroundColor(context.getResources().getColor(R.color.gold));
			}
			if (index%3 == 2) {
				accentView.setBackgroundColor(Color.GREEN);
			}
			dividerView = findViewById(R.id.fragment_item_divider);
			dividerView.getLayoutParams().height = ClientUtils.scaleHeight(3);
		}
	}
}

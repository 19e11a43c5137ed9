/*
 * Builds a section heading from the first item's name in a Template307VO. It paints the background
 * first and returns early with an empty view when there are no items. Otherwise it inflates the
 * title layout, sizes the container, title and bottom divider with ClientUtils scaling, and hides
 * the other divider.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.Template307VO;

public class SectionTitleView extends LinearLayout {
	
    private Context context;
    
    private Template307VO sectionData;

	private LinearLayout container;
	
	private TextView titleView;

	private View divider;
	private View bottomDivider;
	
	public SectionTitleView(Context context, Template307VO sectionData){
		super(context);
		
		this.context = context;
		this.sectionData = sectionData;
		
		setupView();
	}

	private void setupView() {
		// Set before the empty-data check, so even a view with no items shows the background
		// colour.
		setBackgroundColor(getResources().getColor(R.color.background_title_white));
		
		if(sectionData == null || sectionData.getItems() == null || sectionData.getItems().size() == 0){
			return;
		}
		
		inflate(context, R.layout.view_nine_title, this);
		
		container = (LinearLayout)findViewById(R.id.nine_title_outer_wrapper);
		container.getLayoutParams().height = ClientUtils.scaleHeight(118);
		
		titleView = (TextView)findViewById(R.id.nine_title_title);
		titleView.setTextColor(getResources().getColor(R.color.text_primary));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		// Only the first item is used, and its name is HTML-unescaped both for display and for the
		// width check below.
		titleView.setText(ClientUtils.unescapeHtml(sectionData.getItems().get(0).getName()));
		titleView.getLayoutParams().height = ClientUtils.scaleHeight(100);
		//set left margin of text
		((LinearLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(30);
		
		//let long titles wrap
		if(ClientUtils.measureTextWidth(titleView, ClientUtils.unescapeHtml(sectionData.getItems().get(0).getName())) > ClientUtils.scaleWidth(1018)){
			titleView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		}
		
		divider = findViewById(R.id.divider);
		
		divider.setVisibility(View.GONE);
		
		bottomDivider = findViewById(R.id.bottom_divider);
		bottomDivider.getLayoutParams().height = ClientUtils.scaleHeight(3);
		
	}

}

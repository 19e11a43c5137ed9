/*
 * Builds a vertical stack of category rows from a Template189VO, adding one CategoryRowView for
 * each category that has at least one content entry and ending with a thin grey bar.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.Template189VO;

/**
 * 标签分类栏
 *
 */
public class CategoryListView  extends LinearLayout{
	private Context context;
	private Template189VO data;
	private LinearLayout container;

	public CategoryListView(Context context, Template189VO data) {
		super(context);
		this.data = data;
		this.context = context;
		// initViews must come first, because buildCategories adds rows to the container it finds.
		initViews();
		setupLayout();
		buildCategories();
	}

	private void initViews() {
		inflate(context, R.layout.home_item_container, this);
		container = (LinearLayout) findViewById(R.id.fragment_item_container);
		container.setBackgroundColor(getResources().getColor(R.color.category_main_background_light_green));
		container.setOrientation(LinearLayout.VERTICAL);
	}

	private void buildCategories() {
		if(data != null&& data.getCategories() !=null){
			for (int i = 0; i < data.getCategories().size(); i++) {
				if(data.getCategories().get(i) != null && data.getCategories().get(i).getCateContents() != null && data.getCategories().get(i).getCateContents().size() >= 1){
				CategoryRowView rowView = new CategoryRowView(context, data.getCategories().get(i));
				container.addView(rowView);
				// Shading follows the source index, skipped categories included: if category 0 is
				// empty, categories 1 and 2 show dark and then light.
				if (i%2 == 0) {
					rowView.setColor(true);
				}else{
					rowView.setColor(false);
				}
				}
			
			}
			// The bar is added whenever the category list exists, even if every category was
			// skipped.
			View view = new View(context);
			view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleWidth(3)));
			view.setBackgroundColor(getResources().getColor(R.color.light_gray));
			container.addView(view);
		}
		
	}
	private void setupLayout() {

	}
	
}

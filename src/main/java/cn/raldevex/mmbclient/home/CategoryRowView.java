/*
 * Lays out one category: a left panel with a coloured bar and the category name, and a right area
 * where each entry becomes a tag TextView flowing into horizontal rows. Rows wrap when the running
 * width of their tags passes maxRowWidth. Each tag carries its CharacterBaseData as its view tag
 * and opens it through CategoryRowClickListener. The constructor finds the views, sizes them and
 * then builds the tags; the parent may call setColor afterwards.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.Template189CategoryVO;

/**
 * 每行的标签
 * 
 * 
 */
public class CategoryRowView extends LinearLayout {
	Context context;
	private Template189CategoryVO category;
	private LinearLayout root,tagContainer;
	private RelativeLayout contentLayout;
	private TextView titleView;
	private View divider;
	private int maxRowWidth = ClientUtils.scaleWidth(545);

	public CategoryRowView(Context context, Template189CategoryVO category) {
		super(context);
		this.context = context;
		this.category = category;
		// initViews has to run first, since applyPadding and buildTags use the views it finds.
		initViews();
		applyPadding();
		buildTags();
	}

	private void initViews() {
		inflate(context, R.layout.category_item_main, this);
		root = (LinearLayout) findViewById(R.id.fragment_item_container);
		contentLayout = (RelativeLayout) findViewById(R.id.category_content_left);
		divider = findViewById(R.id.category_content_divider);
		titleView = (TextView) findViewById(R.id.category_extra);

		tagContainer = (LinearLayout) findViewById(R.id.category_content);
		tagContainer.setOrientation(LinearLayout.VERTICAL);
	}

	private void buildTags() {
		if (category != null && category.getCateContents() != null) {
			LinearLayout layout = new LinearLayout(context);
			// The width already used on the row being filled, in the same units as maxRowWidth.
			int wid = 0;
			for (int i = 0; i < category.getCateContents().size(); i++) {
				CharacterBaseData baseData = category.getCateContents().get(i);
				TextView tag = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.rightMargin = ClientUtils.scaleWidth(30);
				tag.setLayoutParams(params);
				tag.setText(ClientUtils.unescapeHtml(baseData.getName()));
				tag.setTextColor(getResources().getColor(
						R.color.super_light_gray));
				tag.setPadding(ClientUtils.scaleWidth(20),
						ClientUtils.scaleHeight(20), ClientUtils.scaleWidth(20),
						ClientUtils.scaleHeight(20));
				tag.setBackgroundResource(R.drawable.psl_explored_topic_tags);
				tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						TextSizes.tagSize);
				tag.setSingleLine(true);

				tag.setTag(baseData);
				tag.setOnClickListener(new CategoryRowClickListener(this));
				// Each tag adds its measured text width, rounded to the nearest whole number, plus
				// its 30-unit right margin. With tags measuring 200 against a limit of 545, the
				// total goes 230, 460, 690, so the third tag overflows.
				wid = wid + (int) (ClientUtils.measureTextWidth(tag, baseData.getName()) + 0.5)
								 + ClientUtils.scaleWidth(30);
				if (wid > maxRowWidth) {
					// A tag that overflows an empty row cannot fit on any row, so it gets a fixed
					// width with an end ellipsis and a row of its own.
					if (layout.getChildCount() == 0) {
						tag.setEllipsize(TextUtils.TruncateAt.END);
						tag.setWidth(ClientUtils.scaleWidth(600));
						layout.addView(tag);
						// The row gets LinearLayout.LayoutParams only when it is added to
						// tagContainer, so its bottom margin can be set only after this call.
						tagContainer.addView(layout);
						((LinearLayout.LayoutParams) layout.getLayoutParams()).bottomMargin = ClientUtils.scaleHeight(30);
						layout = new LinearLayout(context);
						wid = 0;
					} else {
						tagContainer.addView(layout);
						((LinearLayout.LayoutParams) layout
								.getLayoutParams()).bottomMargin = ClientUtils.scaleHeight(30);
						layout = new LinearLayout(context);
						// The overflowing tag was not added. Stepping i back rebuilds it as the
						// first tag of the fresh row, so in the example the third tag starts the
						// next row at 230.
						i--;
						wid = 0;
					}
				} else {
					layout.addView(tag);
				}

			}
			titleView.setText(category.getCateName());
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.h1));
			titleView.setTextColor(getResources().getColor(
					R.color.super_gray));
			// Adds the last open row, which is empty when the final tag took a row to itself.
			tagContainer.addView(layout);
		}

	}

	private void applyPadding() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root.getLayoutParams();
		root.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));	
		// These casts, and the one on contentLayout below, rely on the inflated layout placing
		// divider and titleView in a RelativeLayout and contentLayout in a LinearLayout.
		RelativeLayout.LayoutParams lineBarLayoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		lineBarLayoutParams.leftMargin = ClientUtils.scaleWidth(30);
		lineBarLayoutParams.width = ClientUtils.scaleWidth(8);
		lineBarLayoutParams.height = ClientUtils.scaleHeight(44);

		RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		titleLayoutParams.leftMargin = ClientUtils.scaleWidth(20);
		
		contentLayout.getLayoutParams().width =  ClientUtils.scaleWidth(350);
		contentLayout.getLayoutParams().height =  ClientUtils.scaleWidthRatio(350,80);

		((LinearLayout.LayoutParams)contentLayout.getLayoutParams()).topMargin = ClientUtils.scaleHeight(10);
	}

	/**
	 * CategoryListView passes true for even category indices and false for odd ones.
	 */
	public void setColor(boolean isLight) {
		if (isLight) {
			root.setBackgroundColor(getResources().getColor(
					R.color.category_main_background_light_green));
			divider.setBackgroundColor(getResources().getColor(
					R.color.category_divider_light_green));
		} else {
			root.setBackgroundColor(getResources().getColor(
					R.color.category_main_background_dark_green));
			divider.setBackgroundColor(getResources().getColor(
					R.color.category_divider_dark_green));
		}

	}
}

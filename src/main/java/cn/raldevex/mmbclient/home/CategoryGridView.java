/*
 * Builds a category grid of up to three columns, one per list of the Template325VO, entirely in
 * code at construction. Each column stacks one clickable text item per CharacterBaseData, with
 * thin dividers between items. Vertical dividers separate the columns inside a single horizontal
 * row, whose height is set from the longest list so the tallest column fits. Clicks go to
 * CategoryClickListener, which reads the item from the layout's tag. Nothing is rebuilt after the
 * constructor, so new data needs a new instance.
 */
package cn.raldevex.mmbclient.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.Template325VO;

import java.util.List;

/**
 * 分类列表视图
 * 
 *
 */
@SuppressLint("ViewConstructor")
public class CategoryGridView extends LinearLayout {
	
	// 上下文信息
	Context context;
	// 模板数据
	private Template325VO category;

	// 内部主布局
	private LinearLayout rootLayout;
	// 内部分行布局
	private LinearLayout rowLayout;
	
	/**
	 * The order matters: populateColumns adds to rootLayout, which initView looks up from the
	 * inflated layout.
	 */
	public CategoryGridView(Context context, Template325VO category) {
		super(context);
		
		this.category = category;
		this.context = context;
		
		initView();
		setupPlaceholder();
		populateColumns();
		
	}
	
	/**
	 * 初始化布局视图
	 */
	private void initView() {
		inflate(context, R.layout.layout_category_grid_view, this);
		rootLayout = (LinearLayout)findViewById(R.id.container);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.bottom_menu_bg));
	}
	
	private void setupPlaceholder() {
	}
	
	/**
	 * 生成分类列表
	 */
	private void populateColumns() {
		// With a null category nothing is added, leaving only the inflated, coloured container.
		if(category != null) {
			
			// 计算行数
			List<CharacterBaseData> firstList = null, secondList = null, thirdList = null;
			int firstListCount = 0, secondListCount = 0, thirdListCount = 0;
			// A null list counts as empty: it adds no column and no items.
			if(category.getFirstList() != null) {
				firstList = category.getFirstList();
				firstListCount = firstList.size();
			}
			if(category.getSecondList() != null) {
				secondList = category.getSecondList();
				secondListCount = secondList.size();
			}
			if(category.getThirdList() != null) {
				thirdList = category.getThirdList();
				thirdListCount = thirdList.size();
			}
			
			rowLayout = new LinearLayout(context);
			// Params are set before addView and cast back below; LayoutParams here is
			// LinearLayout.LayoutParams because this class extends LinearLayout.
			rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rootLayout.addView(rowLayout);
			LayoutParams rowLayoutParams = (LayoutParams)rowLayout.getLayoutParams();
			rowLayoutParams.weight = 1;
			// The longest list decides the row height, since all columns share one row.
			int maxCount = Math.max(Math.max(firstListCount, secondListCount), thirdListCount);
			// The height covers the tallest column: maxCount items of 126 with 4 between each. For
			// 3 items that is 3 * 126 + 2 * 4 = 386. With all lists empty the sum is 0.
			rowLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(270, maxCount * 126 + Math.max(maxCount - 1, 0) * 4);
			
			// 创建列布局
			for(int i = 0; i < 3; i++) {
				
				// 构造列布局视图
				LinearLayout columnLayout = new LinearLayout(context);
				columnLayout.setOrientation(LinearLayout.VERTICAL);
				columnLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				// 构造列表数据
				List<CharacterBaseData> list = null;
				// Column i shows list i, so an absent list leaves list null and skips the item
				// loop below.
				switch(i) {
					case 0: {
						list = firstList;
						break;
					}
					case 1: {
						list = secondList;
						break;
					}
					case 2: {
						list = thirdList;
						break;
					}
				}
				
				// 构建列视图内容
				if(list != null && list.size() > 0) {
					for(int j = 0; j < list.size(); j++) {
						// 构造item布局视图
						LinearLayout itemLayout = new LinearLayout(context);
						// The item is added before its params are read, because addView supplies
						// the default LinearLayout params that the next lines change.
						columnLayout.addView(itemLayout);
						itemLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(360, 126);
						LayoutParams itemLayoutParams = (LayoutParams)itemLayout.getLayoutParams();
						itemLayoutParams.weight = 1;
						itemLayoutParams.gravity = Gravity.CENTER;
						
						// 构造分类名称文本视图
						TextView text = new TextView(context);
						itemLayout.addView(text);
						text.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						text.setGravity(Gravity.CENTER);
						text.setTextColor(getResources().getColor(R.color.category_text));
						text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemText);
						text.setSingleLine(true);
						
						// 绑定分类事件
						CharacterBaseData data = list.get(j);
				        // The tag carries the data for CategoryClickListener, which passes the
				        // view on to HomeViewUtil.openTagLink.
				        itemLayout.setTag(data);
				        itemLayout.setOnClickListener(new CategoryClickListener(this));
						
						// The name is unescaped from HTML before display; setSingleLine above
						// keeps long names to one line.
						text.setText(ClientUtils.unescapeHtml(data.getName()));
						
						// 构造分类列表行间距视图
						if((j + 1) != list.size()) {
							// Dividers go only between items: a list of 3 gets 2, matching the
							// 4-per-gap term in the row height.
							View divider = new View(context);
							divider.setBackgroundColor(getResources().getColor(R.color.bottom_menu_border));
							divider.setLayoutParams(new LayoutParams(
									LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3)));
							columnLayout.addView(divider);
						}
					}
					// Only non-empty lists add a column; an empty or null list adds nothing here,
					// though the column divider after its slot is still added below.
					rowLayout.addView(columnLayout);
					// Each added column gets weight 1, the same as the others, so none is favoured
					// in the width split.
					LayoutParams columnLayoutParams = (LayoutParams)columnLayout.getLayoutParams();
					columnLayoutParams.weight = 1;
				}
				
				// 构造分类列间距视图
				if((i + 1) != 3) {
					// Dividers follow columns 0 and 1 only, giving at most two.
					View divider = new View(context);
					divider.setBackgroundColor(getResources().getColor(R.color.bottom_menu_border));
					LayoutParams lp;
					// When no list has more than one item, the divider is a short bar of
					// scaleHeight(110) centred vertically; otherwise it runs the full row height.
					if(firstListCount <= 1 && secondListCount <= 1 && thirdListCount <= 1) {
						lp = new LayoutParams(ClientUtils.scaleWidth(3), ClientUtils.scaleHeight(110));
						lp.gravity = Gravity.CENTER_VERTICAL;
					} else {
						lp = new LayoutParams(ClientUtils.scaleWidth(3), LayoutParams.MATCH_PARENT);
					}
					rowLayout.addView(divider, lp);
				}
			}

			// 构造底部分隔视图
			View divider3 = new View(context);
			// A final horizontal rule under the row closes the grid.
			divider3.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3)));
			divider3.setBackgroundColor(getResources().getColor(R.color.bottom_menu_border));
			rootLayout.addView(divider3);
		}
	}
}

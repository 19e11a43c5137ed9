/*
 * Builds a grid of up to four text columns from the four lists of a Template412VO. Each non-empty
 * list becomes a vertical column of equally weighted, centered, single-line cells, with thin lines
 * between the cells. Vertical dividers are placed between the columns, and a horizontal line is
 * drawn below the grid. The row height is scaled from the length of the longest list. Each cell
 * carries its CharacterBaseData as its tag, which a shared kind of click listener passes on to
 * open the link.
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
import cn.raldevex.mmbclient.model.Template412VO;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PlainTextGridView extends LinearLayout {

	private Template412VO groupData;

	private LinearLayout container;

	private LinearLayout columnLayout;

	/**
	 * Package-private so PlainTextGridClickListener can read it; that listener casts it to
	 * FragmentActivity, so the grid must be created with one.
	 */
	Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param groupData
	 */
	public PlainTextGridView(Context context, Template412VO groupData) {
		super(context);
		this.groupData = groupData;
		this.context = context;
		initView();
		initListeners();
		// Must run after initView, which creates the container that the grid is added to.
		buildGrid();
	}

	private void initView() {
		inflate(context, R.layout.tip_layout3, this);
		container = (LinearLayout) findViewById(R.id.sdfg);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(getResources().getColor(R.color.base_bg2));
	}

	private void buildGrid() {
		// Without data, only the inflated empty container is shown.
		if (groupData == null) {
			return;
		}
		int size1, size2, size3, size4;
		size1 = 0;
		size2 = 0;
		size3 = 0;
		size4 = 0;
		if (groupData.getFirstList() != null) {
			size1 = groupData.getFirstList().size();
		}
		if (groupData.getSecondList() != null) {
			size2 = groupData.getSecondList().size();
		}
		if (groupData.getThirdList() != null) {
			size3 = groupData.getThirdList().size();
		}
		if (groupData.getFourthList() != null) {
			size4 = groupData.getFourthList().size();
		}

		columnLayout = new LinearLayout(context);
		container.addView(columnLayout);
		((LinearLayout.LayoutParams) container.getLayoutParams()).weight = 1;
		columnLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		columnLayout.setOrientation(LinearLayout.HORIZONTAL);

		final int maxNum;
		// The longest list decides the height, so shorter columns stretch their cells by weight to
		// fill it.
		maxNum = Math.max(Math.max(Math.max(size1, size2), size3), size4);

		// Height units are 126 per cell plus 3 per divider, scaled against 270 wide. For example,
		// maxNum 3 gives 2*3 + 3*126 = 384. With no items the height is 0.
		columnLayout.getLayoutParams().height = ClientUtils.scaleWidthRatio(
				270, Math.max(maxNum - 1, 0) * 3 + maxNum * 126);

		// One pass per list. Null or empty lists add no column, but a vertical divider is still
		// added after passes 0 to 2.
		for (int i = 0; i < 4; i++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.VERTICAL);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			List<CharacterBaseData> data = null;
			switch (i) {
			case 0:
				data = groupData.getFirstList();
				break;
			case 1:
				data = groupData.getSecondList();
				break;
			case 2:
				data = groupData.getThirdList();
				break;
			case 3:
				data = groupData.getFourthList();

			}
			if (data != null && data.size() > 0) {
				for (int j = 0; j < data.size(); j++) {
					LinearLayout textLayout = new LinearLayout(context);
					rowLayout.addView(textLayout);
					((LinearLayout.LayoutParams) textLayout.getLayoutParams()).weight = 1;
					((LinearLayout.LayoutParams) textLayout.getLayoutParams()).gravity = Gravity.CENTER;

					TextView textView = new TextView(context);
					textLayout.addView(textView);

					textView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
					textView.setGravity(Gravity.CENTER);
					textView.setTextColor(getResources().getColor(
							R.color.nav_gray2));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							TextSizes.itemTextSize);
					textView.setSingleLine(true);

					CharacterBaseData item = data.get(j);
					// The tag is what PlainTextGridClickListener hands on to open the cell's link.
					textLayout.setTag(item);

					textView.setText(ClientUtils.unescapeHtml(item.getName()));

					textLayout.setOnClickListener(new PlainTextGridClickListener(this));
					// A line is added between cells but not after the last cell.
					if (j + 1 != data.size()) {
						View view = new View(context);
						view.setBackgroundColor(getResources().getColor(
								R.color.line));
						view.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								ClientUtils.scaleHeight(3)));
						rowLayout.addView(view);
					}
				}
				// Each added column has weight 1, so the columns share the width equally.
				columnLayout.addView(rowLayout);
				((LinearLayout.LayoutParams) rowLayout.getLayoutParams()).weight = 1;
			}
			if (i + 1 != 4) {
				View viewHeng = new View(context);
				viewHeng.setBackgroundColor(getResources().getColor(R.color.line));
				// When no list has more than one item, the divider is a short bar centered
				// vertically; otherwise it spans the full height.
				if (size1 <= 1 && size2 <= 1 && size3 <= 1 && size4 <= 1) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ClientUtils.scaleWidth(3),
							ClientUtils.scaleHeight(110));
					params.gravity = Gravity.CENTER_VERTICAL;
					columnLayout.addView(viewHeng, params);
				} else {
					columnLayout.addView(viewHeng,
							new LinearLayout.LayoutParams(
									ClientUtils.scaleWidth(3),
									LinearLayout.LayoutParams.MATCH_PARENT));
				}
			}

		}
		// Horizontal line below the whole grid.
		View viewHeng = new View(context);
		viewHeng.setBackgroundColor(getResources().getColor(R.color.line));
		viewHeng.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ClientUtils.scaleHeight(3)));
		container.addView(viewHeng);
		
		container.requestLayout();
	}
	

	private void initListeners() {
	}

}

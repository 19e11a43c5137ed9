/*
 * Shows the names from the four lists of a Template412VO as four columns of single-line text
 * cells. The constructor inflates the layout, and then bindData builds one horizontal row holding
 * the columns, with vertical dividers between column slots and horizontal dividers between cells.
 * The first column is drawn with the title-bar colour and white text. Each cell container is
 * tagged with its item and opens it through TextGridClickListener.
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

/**
 * 显示4列Textview
 */
@SuppressLint("ViewConstructor")
public class TextGridView extends LinearLayout {
	Context context;
	private Template412VO data;
	/**
	 * columns is the horizontal row created in bindData; container is the inflated list_container
	 * that receives it and the closing divider.
	 */
	private LinearLayout columns, container;

	public TextGridView(Context context, Template412VO data) {
		super(context);
		this.data = data;
		this.context = context;
		inflateViews();
		initListeners();
		bindData();
	}

	private void inflateViews() {
		inflate(context, R.layout.layout_text_grid_view, this);
		container = (LinearLayout) findViewById(R.id.list_container);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(getResources().getColor(R.color.white));
	}

	private void bindData() {
		if (data != null) {
			int size1 = 0, size2 = 0, size3 = 0, size4 = 0;
			if (data.getFirstList() != null)
				size1 = data.getFirstList().size();

			if (data.getSecondList() != null)
				size2 = data.getSecondList().size();

			if (data.getThirdList() != null)
				size3 = data.getThirdList().size();

			if (data.getFourthList() != null)
				size4 = data.getFourthList().size();

			columns = new LinearLayout(context);
			container.addView(columns);
			((LinearLayout.LayoutParams) container.getLayoutParams()).weight = 1.0f;
			columns.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			columns.setOrientation(LinearLayout.HORIZONTAL);
			// Row height follows the longest list: each cell counts 126 and each gap between cells
			// 4, passed with 270 to scaleWidthRatio, so 3 cells give scaleWidthRatio(270, 3*126 +
			// 2*4 = 386). When every list is empty, the second argument is -4.
			int maxCount = Math.max(Math.max(Math.max(size1, size2), size3),
					size4);
			columns.getLayoutParams().height = ClientUtils.scaleWidthRatio(
					270, maxCount * 126
							+ (maxCount - 1) * 4);

			for (int j = 0; j < 4; j++) {
				List<CharacterBaseData> dataSource = null;// 数据；
				LinearLayout col = new LinearLayout(context);
				col.setOrientation(LinearLayout.VERTICAL);
				col.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				switch (j) {
				case 0:
					dataSource = data.getFirstList();
					break;
				case 1:
					dataSource = data.getSecondList();
					break;
				case 2:
					dataSource = data.getThirdList();
					break;
				case 3:
					dataSource = data.getFourthList();
					break;
				}

				// A null or empty list produces no column, but the divider after this slot is
				// still added below.
				if (dataSource != null && dataSource.size() > 0) {
					for (int i = 0; i < dataSource.size(); i++) {
						LinearLayout itemContainer = new LinearLayout(context);
						// Weight 1 gives each cell an equal share of the column height.
						col.addView(itemContainer);
						((LinearLayout.LayoutParams) itemContainer
								.getLayoutParams()).weight = 1.0f;
						((LinearLayout.LayoutParams) itemContainer
								.getLayoutParams()).gravity = Gravity.CENTER;

						TextView text = new TextView(context);
						itemContainer.addView(text);
						text.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						text.setGravity(Gravity.CENTER);
						text.setTextColor(getResources().getColor(
								R.color.titleTextColor));
						text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								TextSizes.smallTextSize);
						// Names stay on one line instead of wrapping inside the fixed-height row.
						text.setSingleLine(true);
						// First column only: title-bar background with white text, overriding the
						// colour set just above.
						if (j == 0) {
							itemContainer.setBackgroundColor(getResources()
									.getColor(R.color.titleBar));
							text.setTextColor(getResources().getColor(
									R.color.white));
						}

						CharacterBaseData itemDate = dataSource.get(i);
						// The tag carries the item, and the click handler receives this container.
						itemContainer.setTag(itemDate);
						// 处理转义字符
						text.setText(ClientUtils.unescapeHtml(itemDate
								.getName()));
						itemContainer
								.setOnClickListener(new TextGridClickListener(
										this));
						// 最后一项后面不显示
						if (i + 1 == dataSource.size()) {
							continue;
						} else {
							View divider = new View(context);
							divider.setBackgroundColor(this.getResources()
									.getColor(R.color.divider));
							divider.setLayoutParams(new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									ClientUtils.scaleHeight(3)));
							col.addView(divider);
						}
					}

					columns.addView(col);
					((LinearLayout.LayoutParams) col.getLayoutParams()).weight = 1.0f;
				}

				// 最后一列后面不显示
				if (j + 1 == 4) {
					continue;
				} else {
					View divider = new View(context);
					divider.setBackgroundColor(this.getResources().getColor(
							R.color.divider));
					LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(
							ClientUtils.scaleWidth(3),
							LayoutParams.MATCH_PARENT);
					columns.addView(divider, divideParam);
				}

			}

			// Horizontal rule under the row, 3 scaled units tall.
			View divider = new View(context);
			divider.setBackgroundColor(this.getResources().getColor(
					R.color.divider));
			divider.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3)));
			container.addView(divider);
			// Requests a layout pass now that the row and the closing divider have been added.
			container.requestLayout();
		}
	}

	private void initListeners() {
	}
}

/*
 * Builds a vertical stack of text rows from a Template307VO's items, styled by mode. Mode 459 uses
 * a white background with a third of a character width as vertical padding, and 463 uses a light
 * grey background with half. Every item name is HTML-unescaped and written back into the item
 * before display. Short single-line rows get a fixed height and are centered, and a divider line
 * closes the block whenever the item list is non-empty.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.CustomCopyTextView;
import cn.raldevex.mmbclient.model.Template307VO;

/**
 * TextView的Block控件，逐行显示文本项
 */
public class TextBlockView extends LinearLayout {
	private Context context;
	private Template307VO data;
	private int mode;
	/**
	 * Width in pixels of one "测" at the small text size, used as the unit for row padding.
	 */
	private int textPadding;

	public TextBlockView(Context context, Template307VO data, int mode) {
		super(context);
		this.context = context;
		this.data = data;
		this.mode = mode;
		buildTexts();
	}

	private void buildTexts() {

		// Throwaway view used only to measure one character; it is never added to the layout.
		CustomCopyTextView txt = new CustomCopyTextView(context);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
		txt.setText("测");
		if (txt.getTextView() != null) {
			float textWidth = ClientUtils.measureTextWidth(
					txt.getTextView(), "测");
			// If the inner text view is missing, textPadding stays 0 and the rows get no vertical
			// padding.
			textPadding = (int) textWidth;
		}
		// 设置基本属性
		setOrientation(LinearLayout.VERTICAL);
		// With no items nothing is added, not even the closing divider line.
		if (data == null || data.getItems() == null
				|| data.getItems().size() == 0)
			return;

		else {
			if (mode == 459) {
				setBackgroundColor(Color.WHITE);
				for (int i = 0; i < data.getItems().size(); i++) {
					// Overwrites the item's name with the unescaped text, so the data object
					// itself is changed.
					data.getItems()
							.get(i)
							.setName(
									ClientUtils.unescapeHtml(data.getItems()
											.get(i).getName()));
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					param.leftMargin = ClientUtils.scaleWidth(20);
					param.rightMargin = ClientUtils.scaleWidth(20);

					CustomCopyTextView txtView = new CustomCopyTextView(context);
					// 设置基本属性
					txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							TextSizes.largeTextSize);
					txtView.setTextColor(getResources().getColor(
							R.color.titleTextColor));
					// 设置文本内容
					txtView.setText(data.getItems().get(i).getName());
					// E.g. a 42-pixel character gives 14 pixels above and below.
					txtView.setPadding(0, textPadding / 3, 0, textPadding / 3);
					txtView.setLineSpacing(1, 1);
					addView(txtView, param);

					LogUtil.logWarn(data.getItems().get(i).getName());
					LogUtil.logWarn(ClientUtils.measureTextWidth(
							txtView.getTextView(), data.getItems().get(i)
									.getName()) + "");
					// 单行且宽度不足时固定高度并居中
					if ((ClientUtils.measureTextWidth(txtView.getTextView(),
							data.getItems().get(i).getName()) < ClientUtils
							.scaleWidth(1040))
							&& !data.getItems().get(i).getName()
									.contains("\n")) {
						// param is the same object passed to addView, so changing its height still
						// takes effect at the next layout; the row is fixed at 130 scaled units.
						param.height = ClientUtils
								.scaleHeight(130);
						txtView.setGravity(Gravity.CENTER);
					}
				}
			}

			// Same row building as mode 459, but on a light grey background with half-character
			// padding, e.g. 21 pixels for a 42-pixel character. A mode other than 459 or 463 adds
			// no rows, only the closing line.
			if (mode == 463) {
				setBackgroundColor(0xFFEEEEEE);
				for (int i = 0; i < data.getItems().size(); i++) {
					data.getItems()
							.get(i)
							.setName(
									ClientUtils.unescapeHtml(data.getItems()
											.get(i).getName()));
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					param.leftMargin = ClientUtils.scaleWidth(20);
					param.rightMargin = ClientUtils.scaleWidth(20);

					CustomCopyTextView txtView2 = new CustomCopyTextView(context);
					// 设置基本属性
					txtView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							TextSizes.largeTextSize);
					txtView2.setTextColor(getResources().getColor(
							R.color.titleTextColor));
					// 设置文本内容
					txtView2.setText(data.getItems().get(i).getName());
					txtView2.setPadding(0, textPadding / 2, 0, textPadding / 2);
					txtView2.setLineSpacing(1, 1);
					addView(txtView2, param);

					if ((ClientUtils.measureTextWidth(txtView2.getTextView(),
							data.getItems().get(i).getName()) < ClientUtils
							.scaleWidth(1040))
							&& !data.getItems().get(i).getName()
									.contains("\n")) {
						param.height = ClientUtils
								.scaleHeight(130);
						txtView2.setGravity(Gravity.CENTER);
					}
				}
			}

			// Closing divider, full width and 3 scaled units tall.
			View line = new View(context);
			line.setBackgroundColor(this.getResources().getColor(
					R.color.divider));
			line.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3)));
			addView(line);
		}
	}
}

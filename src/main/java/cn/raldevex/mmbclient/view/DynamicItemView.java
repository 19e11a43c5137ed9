/*
 * Lays out TextView children as wrapping rows of tags, each sized to its text, with one optional
 * checked item colored differently. onMeasure fixes every child's size from the matching entry of
 * the list given to setList and sums the row heights, and onLayout repeats the same wrapping to
 * place children and style each as checked or not. setList must be called before measuring, with
 * at least as many entries as children, and every child must be a TextView.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.TextWrapper;

public class DynamicItemView extends ViewGroup {
	private int normalTextColor;
	private int selectedTextColor;
	private int horizontalSpacing;
	private int verticalSpacing;
	private TextWrapper selectedNav = null;
	/**
	 * -1 means no item is checked; setChecked changes it and triggers a new layout.
	 */
	public int checkedIndex = -1;
	private int normalBackgroundRes = -1;
	private int selectedBackgroundRes = -1;

	private List<TextWrapper> navItems;

	public DynamicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	private void initStyle() {
		normalTextColor = Color.parseColor("#5E5E5E");
		selectedTextColor = Color.parseColor("#FFFFFF");
		horizontalSpacing = ClientUtils.scaleWidth(20);
		verticalSpacing = ClientUtils.scaleWidth(20);
		setPadding(0, 0, horizontalSpacing, 0);
		checkedIndex = -1;
		selectedNav = null;
	}

	public TextWrapper getSelectedNav() {
		return selectedNav;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int startPointX = horizontalSpacing;
		int startPointY = verticalSpacing;
		int rightLimit = getMeasuredWidth();
		int itemWidth = 0;
		int itemHeight = 0;
		int layoutRight = 0;
		int layoutBottom = 0;
		boolean isNewRow = false;
		boolean isNewLine = false;

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// 绘制文本的背景框
			if (i == checkedIndex) {
				child.setSelected(true);
				if (child instanceof TextView) {
					if (selectedBackgroundRes != -1) {
						child.setBackgroundResource(selectedBackgroundRes);
					}
					((TextView) child).setTextColor(selectedTextColor);
				}
			} else {
				child.setSelected(false);
				if (child instanceof TextView) {
					if (normalBackgroundRes != -1) {
						child.setBackgroundResource(normalBackgroundRes);
					}
					((TextView) child).setTextColor(normalTextColor);
				}
			}
			// 绘制文本框的位置
			itemWidth = child.getMeasuredWidth();
			itemHeight = child.getMeasuredHeight();

			// An item wraps when its right edge plus one spacing would pass the width minus one
			// spacing; with spacing 20 and width 300, tags 100 wide sit at x 20 and 140, and a
			// third wraps to x 20 on the next row.
			if (startPointX + itemWidth + horizontalSpacing > rightLimit
					- horizontalSpacing) {
				// A tag too wide even at the start of a row is stretched to the right limit and
				// given a row of its own.
				if (startPointX == horizontalSpacing) {
					isNewLine = true;
				} else {
					startPointX = horizontalSpacing;
					startPointY = startPointY + itemHeight + verticalSpacing;
					if (startPointX + itemWidth + horizontalSpacing > rightLimit
							- horizontalSpacing) {
						isNewLine = true;
					} else {
						isNewRow = true;
					}
				}
			} else {
				isNewRow = true;
			}
			if (isNewLine) {
				child.layout(startPointX, startPointY, rightLimit
						- horizontalSpacing, startPointY + itemHeight);
			} else if (isNewRow) {
				child.layout(startPointX, startPointY, startPointX + itemWidth,
						startPointY + itemHeight);
			}
			// After such a full-width item the next one starts a row below; otherwise Y stays and
			// X moves past the item plus one spacing.
			layoutBottom = isNewLine ? startPointY + itemHeight
					+ verticalSpacing : startPointY;
			startPointY = layoutBottom;
			isNewLine = false;
			layoutRight = isNewRow ? startPointX + itemWidth + horizontalSpacing
					: startPointX;
			startPointX = layoutRight;
			isNewRow = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		TextView childNav = null;
		int childCount = getChildCount();
		int itemWidth = 0;
		int itemHeight = 0;
		int startPointX = horizontalSpacing;
		int startPointY = verticalSpacing;
		// This is the width offered by the parent for this measure pass.
		int rightLimit = MeasureSpec.getSize(widthMeasureSpec);
		boolean isNewLine = false;
		boolean isNewRow = false;
		for (int i = 0; i < childCount; i++) {
			childNav = (TextView) getChildAt(i);
			// Width is the measured text plus horizontal padding; height takes the width of one
			// CJK character, rounded, as the glyph height, plus 8 scaled pixels and vertical
			// padding.
			itemWidth = (int) ClientUtils.measureTextWidth(childNav, this.navItems.get(i).text)
					+ childNav.getPaddingLeft()
					+ childNav.getPaddingRight();
			itemHeight = (int) (ClientUtils.measureTextWidth(childNav, "国") + 0.5F) // 文本字体的高度
					+ ClientUtils.scaleHeight(8) // 文本实际盒子的周边高度
					+ childNav.getPaddingTop()
					+ childNav.getPaddingBottom();
			// 换行
			if (startPointX + itemWidth + horizontalSpacing > rightLimit
					- horizontalSpacing) {
				startPointX = horizontalSpacing + itemWidth + horizontalSpacing;
				isNewLine = true;
			} else {
				isNewRow = true;
				// The first item opens the first row so its height is counted; later rows add only
				// on wrap. With spacing 20 and row height 40, two rows give 20 + 60 + 60 = 140.
				if (i == 0 && startPointX == horizontalSpacing) {
					isNewLine = true;
				}
				startPointX = startPointX + itemWidth + horizontalSpacing;
			}
			startPointY = isNewLine ? startPointY + itemHeight + verticalSpacing
					: startPointY;
			isNewLine = false;
			// Children are measured EXACTLY to these sizes, which onLayout reads back.
			childNav.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
		}
		int itemHeightA = resolveSize(startPointY, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				itemHeightA);
	}

	public void setChecked(int index) {
		checkedIndex = index;
		// Throws if index is outside the list given to setList.
		selectedNav = this.navItems.get(index);
		requestLayout();
	}

	public void setList(List<TextWrapper> list) {
		this.navItems = list;
	}

}

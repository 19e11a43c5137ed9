/*
 * Flow layout of tag TextViews holding search keywords, in two modes chosen by isHis: history
 * strings or hot SearchKeyVO entries. measureTags sizes each child from its list entry's text and
 * returns the total height; onLayout places tags left to right and wraps them to new rows.
 * checkedIndex picks the one child drawn as selected. Children must be added in the same order as
 * the active list, because measuring reads list.get(i) for child i.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.SearchKeyVO;

public class TagGroupLayout extends ViewGroup {
	boolean isHis;
	private int horizontalSpacing;
	private int verticalSpacing;
	/**
	 * -1 means no tag is selected; each list setter resets it to -1.
	 */
	public int checkedIndex = -1;
	private int selectedBackground = -1;
	private int selectedTextStyle = -1;
	private FilterContentVO selectedContent = null;
	private SearchKeyVO hotSelectedItem = null;
	private String hisSelectedItem = null;

	/**
	 * Defaults are gray for normal tags and white for the selected one; setColors overrides both.
	 */
	private int normalTextColor = Color.parseColor("#5E5E5E");
	private int selectedTextColor = Color.parseColor("#FFFFFF");
	private List<FilterContentVO> contentList;
	private List<SearchKeyVO> hotList;
	private List<String> hisList;

	public TagGroupLayout(Context context, boolean isHis) {
		super(context);
		this.horizontalSpacing = 0;
		this.verticalSpacing = 0;
		this.horizontalSpacing = ClientUtils.scaleWidth(20);
		this.verticalSpacing = ClientUtils.scaleWidth(20);
		this.isHis = isHis;
		// The right padding equals the horizontal gap, so the last tag in a row keeps a margin
		// from the edge.
		this.setPadding(0, 0, horizontalSpacing, 0);
		checkedIndex = -1;
	}

	public void setSpacing(int horizontalSpacing, int verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}

	public void setColors(int normalTextColor, int selectedTextColor, int selectedBackground, int selectedTextStyle) {
		this.normalTextColor = normalTextColor;
		this.selectedTextColor = selectedTextColor;
		this.selectedBackground = selectedBackground;
		this.selectedTextStyle = selectedTextStyle;
	}

	/**
	 * Returns the hot-list item recorded by setHotChecked.
	 */
	public SearchKeyVO getHisSelectedNav() {
		return this.hotSelectedItem;
	}

	/**
	 * Returns the history string recorded by setHisChecked.
	 */
	public String getHotSelectedNav() {
		return this.hisSelectedItem;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Placement starts one gap in from the left and one gap down from the top.
		int lineLeft = this.horizontalSpacing;
		int lineTop = this.verticalSpacing;
		int tagRight = 0;
		int lineNum = 0;
		int parentWidth = this.getMeasuredWidth();
		int count = this.getChildCount();

		View child;
		int width;
		int height;
		for (int i = 0; i < count; ++i) {
			child = this.getChildAt(i);
			// Selection colors are reapplied on every layout pass, which is why the setters call
			// requestLayout.
			if (i == this.checkedIndex) {
				child.setSelected(true);
				if (child instanceof TextView) {
					if (this.selectedTextStyle != -1) {
						;
					}

					((TextView) child).setTextColor(this.selectedTextColor);
				}
			} else {
				child.setSelected(false);
				if (child instanceof TextView) {
					if (this.selectedBackground != -1) {
						;
					}

					((TextView) child).setTextColor(this.normalTextColor);
				}
			}

			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
			// A tag fits when its right edge plus one gap stays within the width less one gap. For
			// example, with width 500 and gap 20, a tag of 180 at x 300 needs 500 > 480, so it
			// wraps; on the new row, 20 + 180 + 20 = 220 fits, so it sits at 20 to 200 and the
			// cursor moves to 220.
			if (lineLeft + width + this.horizontalSpacing > parentWidth - this.horizontalSpacing) {
				if (lineLeft == this.horizontalSpacing) {
					// A tag too wide even on an empty row becomes lineNum 1: it is stretched or
					// clipped to the full row and the row advances after it.
					lineNum = 1;
				} else {
					lineLeft = this.horizontalSpacing;
					// The row steps down by this tag's height, which works because measureTags
					// gives every tag the same height.
					lineTop += height + this.verticalSpacing;
					if (lineLeft + width + this.horizontalSpacing > parentWidth - this.horizontalSpacing) {
						lineNum = 1;
					} else {
						lineNum = 2;
					}
				}
			} else {
				lineNum = 2;
			}

			if (lineNum == 1) {
				tagRight = parentWidth - this.horizontalSpacing;
				child.layout(lineLeft, lineTop, tagRight, lineTop + height);
			} else if (lineNum == 2) {
				tagRight = lineLeft + width;
				child.layout(lineLeft, lineTop, tagRight, lineTop + height);
			}

			if (lineNum == 1) {
				lineTop = lineTop + height + this.verticalSpacing;
			}

			if (lineNum == 2) {
				lineLeft = lineLeft + width + this.horizontalSpacing;
			}
		}

	}

	/**
	 * The width always takes the full spec size, and the height is the bottom cursor returned by
	 * measureTags, resolved against the height spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int lineWidth = 0;
		int width = 0;
		int height = 0;
		int lineLeft = this.horizontalSpacing;
		int lineTop = this.verticalSpacing;
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = this.getChildCount();
		lineWidth = this.measureTags(count, parentWidth, lineLeft, lineTop);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = resolveSize(lineWidth, heightMeasureSpec);
		this.setMeasuredDimension(width, height);
	}

	public void setContentList(ArrayList<FilterContentVO> contentList) {
		this.contentList = contentList;
		this.checkedIndex = -1;
	}

	/**
	 * index must be valid in hisList; requestLayout makes onLayout repaint the selected tag.
	 */
	public void setHisChecked(int index) {
		this.checkedIndex = index;
		this.hisSelectedItem = this.hisList.get(index);
		this.requestLayout();
	}

	/**
	 * Clearing the selection here does not request a layout, so old colors stay until the next
	 * pass.
	 */
	public void setHisList(ArrayList<String> results) {
		this.hisList = results;
		this.checkedIndex = -1;
	}

	/**
	 * Returns the y cursor below the last row: the top gap plus one height-and-gap step per row.
	 */
	private int measureTags(int count, int parentWidth, int lineLeft, int lineTop) {
		int tagWidth = 0;
		int tagHeight = 0;

		for (int i = 0; i < count; ++i) {
			View child = this.getChildAt(i);
			// The list for the active mode must be non-null and have at least as many entries as
			// there are children.
			if (this.isHis) {
				tagWidth = (int) ClientUtils.measureTextWidth((TextView) child, this.hisList.get(i))
						+ child.getPaddingLeft() + child.getPaddingRight();
			} else {
				tagWidth = (int) ClientUtils.measureTextWidth((TextView) child, this.hotList.get(i).key)
						+ child.getPaddingLeft() + child.getPaddingRight();
			}

			// The height is the width of the glyph "国" rounded, plus 8 scaled units plus vertical
			// padding, so every tag gets the same height.
			tagHeight = (int) (ClientUtils.measureTextWidth((TextView) child, "国") + 0.5F)
					+ ClientUtils.scaleHeight(8) + child.getPaddingTop() + child.getPaddingBottom();
			int lineNum;
			// An overflowing tag starts a new row, and the cursor moves past it.
			if (lineLeft + tagWidth + this.horizontalSpacing > parentWidth - this.horizontalSpacing) {
				lineLeft = this.horizontalSpacing;
				lineLeft = lineLeft + tagWidth + this.horizontalSpacing;
				lineNum = 1;
			} else {
				lineNum = 2;
				// The very first tag also counts as a row, so one row of tags yields gap + height
				// + gap.
				if (i == 0 && lineLeft == this.horizontalSpacing) {
					lineNum = 1;
				}

				lineLeft = lineLeft + tagWidth + this.horizontalSpacing;
			}

			if (lineNum == 1) {
				lineTop = lineTop + tagHeight + this.verticalSpacing;
			}

			child.measure(tagWidth, tagHeight);
		}

		return lineTop;
	}

	/**
	 * postion must be valid in hotList; the layout request repaints the selected tag.
	 */
	public void setHotChecked(int postion) {
		this.checkedIndex = postion;
		this.hotSelectedItem = this.hotList.get(postion);
		this.requestLayout();
	}

	public void setHotList(ArrayList<SearchKeyVO> results) {
		this.hotList = results;
		this.checkedIndex = -1;
	}
}

/*
 * Lays out a list of filter entries as a grid of child views and highlights one of them as
 * selected. select stores the chosen index and size and requests layout. onMeasure then gives the
 * selected child that size and every other child the fixed cell size. onLayout restyles each
 * child's background, text color and text size before placing it. The selection lasts until
 * setList replaces the list and clears it, and the column count and spacing are fixed once in the
 * constructors.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.touchscreenandroidclient.R;

import java.util.List;

public class ItemView extends ViewGroup {

	/**
	 * Backing list that only select reads, to look up the selected entry; no children are created
	 * from it here.
	 */
	private List<FilterContentVO> items;

	private int columns;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Extra gap between columns, computed once in the constructor; the division is done in int
	 * arithmetic, so it always holds a whole number.
	 */
	private float horizontalSpacing;
	// 属性中读取的最小水平间距，当前未参与排版计算
	private float minSpacing;
	/**
	 * Gap above the first row and between rows; onLayout applies it and onMeasure counts it row +
	 * 1 times.
	 */
	private float verticalSpacing;

	private FilterContentVO selectedNav = null;
	/**
	 * Exact size given to the selected child in onMeasure; both stay 0 until select is called.
	 */
	private int selectedWidth = 0;
	private int selectedHeight = 0;
	/**
	 * Index of the highlighted child, or -1 for none; onMeasure and onLayout compare each child
	 * position against it, and being public it can also be set directly.
	 */
	public int selectedIndex = -1;

	private Context context;
	/**
	 * Applied to children in onLayout; a null background leaves the child's current background in
	 * place, and each Drawable instance is shared by every child that receives it.
	 */
	private Drawable normalBackground;
	private Drawable selectedBackground;
	private int normalTextColor;
	private int selectedTextColor;
	
	public ItemView(Context context) {
		super(context);
		this.context = context;
		columns = 4;
		// Code-only construction uses a fixed 4 columns, 245x80 cells and a 20 margin on each
		// side.
		itemWidth = ClientUtils.scaleWidth(245);
		itemHeight = ClientUtils.scaleHeight(80);
		verticalSpacing = ClientUtils.scaleHeight(20);
		// Spreads the width left after two side margins and `columns` cells over columns - 1 gaps.
		// The sum is in int arithmetic, so columns must be at least 2 or the division throws.
		// Example: screenWidth 1080, margin 20, itemWidth 245, 4 columns gives (1080 - 40 - 980) / 3
		// = 20.
		horizontalSpacing = (AppState.screenWidth - ClientUtils
				.scaleWidth(20) * 2 - itemWidth * columns)
				/ (columns - 1);
		normalBackground = this.context.getResources().getDrawable(
				R.drawable.skin_top_filter_begin);
		selectedBackground = this.context.getResources().getDrawable(
				R.drawable.skin_top_filter_end);
		normalTextColor = this.context.getResources().getColor(R.color.list_filter_first_text_color);
		selectedTextColor = this.context.getResources().getColor(R.color.cimextra_text_selected_color);
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Every attribute must be read before the TypedArray is recycled at the end of the
		// constructor.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ItemView);
		// 从typeArray中获取列数
		columns = typedArray.getInt(R.styleable.ItemView_columns, 4);
		// The XML path uses 200x200 cells, a 50 vertical gap and a 50 side margin, unlike the
		// code-only constructor.
		itemWidth = ClientUtils.scaleWidth(200);
		itemHeight = ClientUtils.scaleHeight(200);

		minSpacing = typedArray.getDimensionPixelSize(
				R.styleable.ItemView_minHorizontalSpacing, 0);
		// A missing color attribute falls back to 0, a fully transparent color.
		normalTextColor = typedArray.getColor(R.styleable.ItemView_normalTextColor, 0);
		selectedTextColor = typedArray.getColor(R.styleable.ItemView_selectedTextColor, 0);
		// -1 marks an absent background attribute, and the matching background field then stays
		// null.
		int normalResId = typedArray.getResourceId(R.styleable.ItemView_normalBackground, -1);
		int selectedResId = typedArray.getResourceId(R.styleable.ItemView_selectedBackground, -1);
		
		if(normalResId != -1){
			normalBackground = context.getResources().getDrawable(
					normalResId);
		}
		if(selectedResId != -1){
			// The selected background comes from the shared bitmap cache rather than from the
			// resources. A bitmap with a nine-patch chunk is wrapped as a stretchable
			// NinePatchDrawable with zero padding, and any other bitmap becomes a plain
			// BitmapDrawable.
			Bitmap bitmap = BitmapResourceCache.getInstance(context).getBitmap(selectedResId);
			if (bitmap != null) {
				if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk()))
					selectedBackground = new NinePatchDrawable(
							context.getResources(), bitmap,
							bitmap.getNinePatchChunk(), new Rect(0, 0, 0, 0),
							null);
				else
					selectedBackground = new BitmapDrawable(bitmap);
			}
		}
		verticalSpacing = ClientUtils.scaleHeight(50);
		// Same formula as the other constructor with a 50 margin; e.g. screenWidth 1080, margin
		// 50, itemWidth 200 and 4 columns give (1080 - 100 - 800) / 3 = 60.
		horizontalSpacing = (AppState.screenWidth - ClientUtils
				.scaleWidth(50) * 2 - itemWidth * columns)
				/ (columns - 1);
		typedArray.recycle();
	}

	/**
	 * setList must have run first and index must lie inside the list, or items.get throws. width
	 * and height become the exact measured size of that child, and requestLayout reruns onMeasure
	 * and onLayout to resize and restyle it.
	 */
	public void select(int index, int width, int height) {
		this.selectedIndex = index;
		this.selectedWidth = width; 
		this.selectedHeight = height;
		selectedNav = items.get(index);
		requestLayout();
	}

	public FilterContentVO getSelectedNav() {
		return selectedNav;
	}

	/**
	 * Places children row by row and centers each in its cell, so a selected child larger than the
	 * cell overhangs it evenly. Every row is pushed down by verticalSpacing. After column 0 the
	 * cursor advances by the bare width, and after the other columns by width plus spacing; with
	 * the per-child shift this gives all columns one stride. Margin 20, width 245 and spacing 20
	 * put the columns at 20, 285, 550 and 815.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int curWidth = itemWidth;
		int curHeight = itemHeight;
		
		int curLeft = ClientUtils
				.scaleWidth(20);
		int curTop = 0;

		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// Text size is set on every TextView child in both branches; only the background and
			// text color differ.
			if (i == selectedIndex) {
				child.setSelected(true);
				if (child instanceof TextView) {
					((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);
					if (selectedBackground != null) {
						child.setBackgroundDrawable(selectedBackground);
					}
					((TextView) child).setTextColor(selectedTextColor);
				}
			} else {
				child.setSelected(false);
				if (child instanceof TextView) {
					((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);
					if (normalBackground != null) {
						child.setBackgroundDrawable(normalBackground);
					}
					((TextView) child).setTextColor(normalTextColor);
				}
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			//让子view在格子中间
			int childLeft = curLeft + (curWidth - childWidth) / 2;
			int childTop = curTop + (curHeight - childHeight) / 2;
			// Column 0 sits at the cursor, and later columns are shifted by one horizontalSpacing
			// as they are laid out.
			if(i%columns == 0){
				child.layout(childLeft, childTop + (int)verticalSpacing, childLeft + childWidth, childTop + childHeight + (int)verticalSpacing);
			}else{
				child.layout(childLeft + (int) horizontalSpacing, childTop + (int)verticalSpacing, childLeft + childWidth + (int) horizontalSpacing, childTop + childHeight + (int)verticalSpacing);
			}
			// 还未完成一行布局
			if (i % columns != columns - 1) {
				//保证第一列显示在左边，middle、last两列在中间
				if(i%columns > 0){
					curLeft += curWidth + (int)horizontalSpacing;
				}else{
					curLeft += curWidth;
				}
			}
			// 已完成一行布局，则定位到下一行首个item
			else {
				curLeft = ClientUtils
						.scaleWidth(20);
				// Row r therefore starts at verticalSpacing + r * (itemHeight + verticalSpacing),
				// counting the offset added when laying out.
				curTop += curHeight + (int)verticalSpacing;
			}
		}
	}

	/**
	 * Each child is measured exactly, the selected one at selectedWidth x selectedHeight and the
	 * rest at the cell size; the view's own size is derived from the cell size alone.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth,
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight,
				MeasureSpec.EXACTLY);

		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (i == selectedIndex) {
				child.measure(
						MeasureSpec.makeMeasureSpec(selectedWidth,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(selectedHeight,
								MeasureSpec.EXACTLY));
			} else{
				child.measure(widthSpec, heightSpec);
			}
		}
		// 全部可见item行数
		int row = 0;
		// row is count divided by columns, rounded up; e.g. 6 children in 4 columns give 2 rows.
		if (count % columns == 0) {
			row = count / columns;
		} else {
			row = (count / columns) + 1;
		}
		// All four branches compute the same height, itemHeight * row + verticalSpacing * (row +
		// 1). Only the width differs: a single row counts count cells and count - 1 gaps, and
		// anything larger counts columns cells and columns - 1 gaps. For 6 children in 4 columns
		// that is 4 * itemWidth + 3 * spacing wide and 2 * itemHeight + 3 * verticalSpacing high.
		if (count <= columns) {
			if (count % columns == 0) {
				// item数量小于等于网格单元列数，则该行显示item个数即为控件宽度
				this.setMeasuredDimension(resolveSize(itemWidth * count
						+ ((int) horizontalSpacing) * (count - 1),
						widthMeasureSpec),
						resolveSize(itemHeight * (count / columns)
								+ (int) verticalSpacing * (row + 1),
								heightMeasureSpec));
			} else {
				this.setMeasuredDimension(resolveSize(itemWidth * count
						+ ((int) horizontalSpacing) * (count - 1),
						widthMeasureSpec),
						resolveSize(itemHeight * ((count / columns) + 1)
								+ (int) verticalSpacing * (row + 1),
								heightMeasureSpec));
			}
		} else {
			if (count % columns == 0) {
				// item数量大于网格单元列数，则控件宽度为列数*item宽度+(列数-1)*水平间距
				this.setMeasuredDimension(resolveSize(itemWidth * columns
						+ ((int) horizontalSpacing) * (columns - 1),
						widthMeasureSpec),
						resolveSize(itemHeight * (count / columns)
								+ (int) verticalSpacing * (row + 1),
								heightMeasureSpec));
			} else {
				this.setMeasuredDimension(resolveSize(itemWidth * columns
						+ ((int) horizontalSpacing) * (columns - 1),
						widthMeasureSpec),
						resolveSize(itemHeight * ((count / columns) + 1)
								+ (int) verticalSpacing * (row + 1),
								heightMeasureSpec));
			}
		}

	}

	/**
	 * Only swaps the list and clears the selection; it requests no layout, so children keep their
	 * old styling until the next layout pass.
	 */
	public void setList(List<FilterContentVO> items) {
		this.items = items;
		selectedIndex = -1;
		selectedNav = null;
	}

}

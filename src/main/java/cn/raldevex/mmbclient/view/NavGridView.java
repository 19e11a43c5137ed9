/*
 * Lays out filter category children in a grid of three columns, using screen-scaled cell sizes and
 * gaps. select and clearSelection record the selected index and request a layout. onMeasure then
 * gives the selected child its own exact size and every other child the cell size. onLayout
 * restyles each child as selected or unselected and centres it in its cell. setList replaces the
 * list that select reads from and resets the selection.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.SearchFilterCatsVO;

import java.util.ArrayList;

/**
 * GridView自定义类，用于显示筛选列表
 *
 */
public class NavGridView extends ViewGroup {
    /**
     * select reads the chosen item from this list by index, and onLayout styles the child view at
     * that same index, so list positions must match child positions and setList must run before
     * select.
     */
    private ArrayList<SearchFilterCatsVO> navList;

    public NavGridView(Context context) {
        super(context);
        mContext = context;
        columns = 3;
        itemWidth = ClientUtils.scaleWidth(300);
        itemHeight = ClientUtils.scaleHeight(130);
        verticalGap = ClientUtils.scaleWidth(30);
        // Spreads the width left after a scaled 50 margin on each side and three item widths over
        // the two gaps between columns. If the scaled values equalled their inputs on a 1080 wide
        // screen, the gap would be (1080 - 100 - 900) / 2 = 40.
        horizontalGap = (float) (((AppState.screenWidth - ClientUtils.scaleWidth(50) * 2) - itemWidth
                * columns) / (columns - 1));
        // Default text colours; setStyles overrides them.
        normalTextColor = mContext.getResources().getColor(R.color.dark_greyish);
        selectedTextColor = mContext.getResources().getColor(R.color.orange_red);
    }

    /**
     * After the layout pass, no child is sized or styled as selected.
     */
    public void clearSelection() {
        selectedNav = null;
        selectedIndex = -1;
        requestLayout();
    }

    /**
     * index must be valid for navList, or get throws. The given size becomes the selected child's
     * exact measure spec, and requestLayout triggers both measuring and layout.
     */
    public void select(int index, int selectedItemWidth, int selectedItemHeight) {
        selectedIndex = index;
        selectedNav = navList.get(index);
        selectedWidth = selectedItemWidth;
        selectedHeight = selectedItemHeight;
        requestLayout();
    }

    /**
     * The two text colours are passed straight to setTextColor as colour values, while the two
     * backgrounds go to setBackgroundResource as resource ids. No layout is requested, so the new
     * styles show on the next layout pass.
     */
    public void setStyles(int normalTextColorRes, int selectedTextColorRes, int unselectedBgRes,
            int selectedBgRes) {
        normalTextColor = normalTextColorRes;
        selectedTextColor = selectedTextColorRes;
        unselectedBg = unselectedBgRes;
        selectedBg = selectedBgRes;
    }

    public NavGridView getChildView() {
        return childView;
    }

    public SearchFilterCatsVO getSelectedNav() {
        return selectedNav;
    }

    /**
     * Walks the children in order with a cursor that starts at the scaled left margin and top 0,
     * placing each child inside a cell of itemWidth by itemHeight.
     */
    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        int currentLeft = ClientUtils.scaleWidth(50);
        int currentTop = 0;
        int completedCount = 0;
        int index = 0;
        int navItemsSize = getChildCount();
        while (index < navItemsSize) {
            View selectedView = getChildAt(index);
            // Every child gets the same text size; only the colour, the background and the
            // selected state differ between the selected child and the others.
            if (index == selectedIndex) {
                selectedView.setSelected(true);
                if (selectedView instanceof TextView) {
                    if (selectedBg != -1) {
                        selectedView.setBackgroundResource(selectedBg);
                    }
                    ((TextView) selectedView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            TextSizes.navItemSize);
                    ((TextView) selectedView).setTextColor(selectedTextColor);
                }
            } else {
                selectedView.setSelected(false);
                if (selectedView instanceof TextView) {
                    if (unselectedBg != -1) {
                        selectedView.setBackgroundResource(unselectedBg);
                    }
                    ((TextView) selectedView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            TextSizes.navItemSize);
                    ((TextView) selectedView).setTextColor(normalTextColor);
                }
            }
            // Centres the child inside its cell. For example, with itemWidth 300, a child measured
            // at 300 has offset 0, and a selected child measured at 240 sits 30 to the right.
            int currentWidth = selectedView.getMeasuredWidth();
            int currentHeight = selectedView.getMeasuredHeight();
            int currentItemLeft = (itemWidth - currentWidth) / 2 + currentLeft;
            int currentItemTop = (itemHeight - currentHeight) / 2 + currentTop;
            // Children in the first column sit at the cursor, and the other columns are shifted by
            // one more horizontal gap. Every child is pushed down by verticalGap, which leaves a
            // gap above the first row.
            if (index % columns == 0) {
                selectedView.layout(currentItemLeft, currentItemTop + (int) verticalGap,
                        currentItemLeft + currentWidth, currentItemTop + currentHeight
                                + (int) verticalGap);
            } else {
                selectedView.layout(currentItemLeft + (int) horizontalGap, currentItemTop
                        + (int) verticalGap, currentItemLeft + currentWidth + (int) horizontalGap,
                        currentItemTop + currentHeight + (int) verticalGap);
            }
            // i is the column of the current child. After the last column the cursor returns to
            // the margin and moves down a row plus a gap. After column 0 it advances by itemWidth
            // alone, and after later columns by itemWidth plus a gap. With margin 50, width 300
            // and gap 40, the columns start at 50, 390 and 730.
            int i = completedCount % columns;
            if (i == columns - 1) {
                currentLeft = ClientUtils.scaleWidth(50);
                currentTop += itemHeight + (int) verticalGap;
            } else {
                if (i > 0) {
                    currentLeft += itemWidth + (int) horizontalGap;
                } else {
                    currentLeft += itemWidth;
                }
            }
            index++;
            completedCount++;

        }
    }

    /**
     * 测量和计算尺寸
     */
    @Override
    protected void onMeasure(int width, int height) {
        // The selected child gets an exact selectedWidth by selectedHeight spec, which stays 0 by
        // 0 until select sets it; every other child gets exactly the cell size.
        int itemMaxWidth = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int itemMaxHeight = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        int selectedItemWidth = MeasureSpec.makeMeasureSpec(selectedWidth, MeasureSpec.EXACTLY);
        int selectedItemHeight = MeasureSpec.makeMeasureSpec(selectedHeight, MeasureSpec.EXACTLY);
        int navCount = getChildCount();
        for (int i = 0; i < navCount; i++) {
            if (i == selectedIndex) {
                getChildAt(i).measure(selectedItemWidth, selectedItemHeight);
            } else {
                getChildAt(i).measure(itemMaxWidth, itemMaxHeight);
            }
        }
        // 计算行数
        int rows = (navCount % columns == 0) ? navCount / columns : navCount / columns + 1;
        // With no more children than columns, the width covers only the children present plus the
        // gaps between them; otherwise it covers a full row of three. The height is rows times
        // itemHeight plus rows + 1 vertical gaps, with a gap above the first row and below the
        // last. For example, 4 children give 2 rows, a width of 3w + 2g and a height of 2h + 3v,
        // which resolveSize then fits to the parent's spec.
        if (navCount <= columns) {
            if (navCount % columns == 0) {
                int navWidth = resolveSize(itemWidth * navCount + (navCount - 1) * (int) horizontalGap,
                        width);
                int navHeight = resolveSize(itemHeight * (navCount / columns) + (rows + 1)
                        * (int) verticalGap, height);
                setMeasuredDimension(navWidth, navHeight);
            } else {
                int navWidth = resolveSize(itemWidth * navCount + (navCount - 1) * (int) horizontalGap,
                        width);
                int navHeight = resolveSize(itemHeight * (navCount / columns + 1) + (rows + 1)
                        * (int) verticalGap, height);
                setMeasuredDimension(navWidth, navHeight);
            }
        } else {
            if (navCount % columns == 0) {
                int navWidth = resolveSize(itemWidth * columns + (columns - 1) * (int) horizontalGap,
                        width);
                int navHeight = resolveSize(itemHeight * (navCount / columns) + (rows + 1)
                        * (int) verticalGap, height);
                setMeasuredDimension(navWidth, navHeight);
            } else {
                int navWidth = resolveSize(itemWidth * columns + (columns - 1) * (int) horizontalGap,
                        width);
                int navHeight = resolveSize(itemHeight * (navCount / columns + 1) + (rows + 1)
                        * (int) verticalGap, height);
                setMeasuredDimension(navWidth, navHeight);
            }
        }
    }

    /**
     * Only stores the reference for getChildView; the grid is not added to this view's hierarchy.
     */
    public void setChildView2Parent(NavGridView childView) {
        this.childView = childView;
    }

    /**
     * No child views are created and no layout is requested, so old selection styling remains
     * until the next layout pass.
     */
    public void setList(ArrayList<SearchFilterCatsVO> navList) {
        this.navList = navList;
        selectedIndex = -1;
        selectedNav = null;
    }

    private Context mContext;
    NavGridView childView;
    private int itemWidth;
    private int columns;
    private int itemHeight;
    private float verticalGap;
    private float horizontalGap;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * A value of -1 tells onLayout to leave child backgrounds as they are.
     */
    private int unselectedBg = -1;
    private int selectedBg = -1;
    private SearchFilterCatsVO selectedNav = null;
    private int selectedWidth = 0;
    private int selectedHeight = 0;
    /**
     * Public and writable directly. Setting it this way bypasses select, so selectedNav is not
     * updated and the selected child is measured with the current selected size, which is 0 by 0
     * if select never ran.
     */
    public int selectedIndex = -1;
}

/*
 * Full-width dialog that lets the user narrow a goods list. setData turns each filter group into a
 * title row followed by either a price-range row (type 1) or a grid of selectable items, and
 * records each rendered group's key and items in filterGroupList; an optional all-option checkbox
 * row can come before them. The bottom confirm button runs submitFilter, which combines the price
 * fields and the selected items into a query fragment such as "&price=10.0,50.0&brand=3,7", plus
 * comma-joined names, for the FilterResultListener. setData needs the inflater and content layout
 * that onCreate creates, so it must come after the first show. Stopping the dialog unselects every
 * registered item.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FilterAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.FilterInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤-弹窗
 */
public class FilterGoodsDialog extends Dialog implements View.OnClickListener {

    /**
     * Groups passed to setData, laid out in list order; only the group at index 0 gets the extra
     * top margin.
     */
    private List<FilterInfoVO> filterGroups;
    private ViewGroup rootView;
    private Context context;
    private LayoutInflater inflater;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private Button confirmButton;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private View priceDivider;
    /**
     * Receives the filter fragment and the names each time submitFilter finishes without an
     * exception.
     */
    private FilterResultListener resultListener;
    private BitmapResourceCache imageManager;
    /**
     * Becomes false only when a price field starting with "." is rejected, which keeps the dialog
     * open on confirm; it is set back to true at each submit and in onStop.
     */
    private boolean priceValid = true;
    /**
     * Cleared when the bottom confirm button is pressed; nothing in this class sets it back to
     * true.
     */
    public boolean active = true;
    /**
     * Comma-separated names from a previous filter, used to preselect matching items in each
     * group.
     */
    private String lastFilterNames;
    /**
     * When false, selected items with id -1 (the "全部" entries) are left out of the submitted
     * filter.
     */
    public boolean includeAllOption = true;
    public boolean allowEmptyFilter = true;
    /**
     * Rebuilt by each setData call. It holds one entry per price group and per item group that
     * produced a grid, and it is what submitFilter and resetCheckedState walk.
     */
    private ArrayList<FilterInfoVO> filterGroupList;
    /**
     * Null unless setData was called with showAll; FilterCheckClickListener checks for null before
     * using it.
     */
    CheckableImageView allCheckBox;
    /**
     * Static, so the last value is shared by every dialog instance: 1 when the all-option box is
     * checked, 0 when it is not.
     */
    static int checkedState = 1;
    private final String allLabel = "全部";
    /**
     * Joins ids and names; appendFilterValue leaves one after each value, and submitFilter trims
     * the trailing one.
     */
    private final String separator = ",";

    /**
     * Only stores the listener; the views are built later, in onCreate and setData.
     */
    public FilterGoodsDialog(Context context, FilterResultListener listener) {
        super(context, R.style.add_product_dialog);
        resultListener = listener;
    }

    /**
     * Header row for one group: white, 120 scaled units tall and tagged with its group index; only
     * index 0 gets a 30-unit top margin.
     */
    private RelativeLayout createTitleRow(int index) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(120));
        if (index == 0) {
            layoutParams.topMargin = ClientUtils.scaleHeight(30);
        }
        layout.setLayoutParams(layoutParams);
        layout.setTag(index);
        return layout;
    }

    /**
     * Returns null, adding and registering nothing, when the group, filterGroupList or the item
     * list is null or empty. Otherwise it marks preselected items, makes sure a "全部" entry leads
     * the list, registers the group and returns an inflated grid.
     */
    private View createGroupView(FilterInfoVO group) {
        if (group == null) {
            return null;
        }
        View content = null;
        if (filterGroupList == null) {
            return content;
        }
        List<FilterContentVO> items = group.getFilterContent();
        if (items == null || items.size() == 0) {
            return content;
        }
        // True means the "全部" entry starts selected; it becomes false only when some name in
        // lastFilterNames matches an item in this group.
        boolean allCheckedFlag = true;
        LogUtil.logDebugTagged("FilterGoodsDialog", "mLastFilterNames===============" + lastFilterNames);
        if (!TextUtils.isEmpty(lastFilterNames)) {
            // With a single name, the first item whose name equals it, ignoring case, is selected.
            // For example, "red" selects item "Red", so "全部" starts unselected; if no item
            // matches, "全部" stays selected.
            if (!lastFilterNames.contains(separator)) {
                int count = 0;
                for (FilterContentVO contentVO : items) {
                    if (lastFilterNames.equalsIgnoreCase(contentVO.getFilterName())) {
                        contentVO.setSelected(true);
                        count = 1;
                        break;
                    }
                }
                LogUtil.logDebugTagged("FilterGoodsDialog", "else====" + "count----" + count + "--allCheckedFlag----false");
                if (count != 0) {// 有选中的
                    allCheckedFlag = false;
                }
            } else {
                // With several names, each name selects the first item that matches it. For
                // example, "Red,Blue" over Red, Green, Blue gives count 2 with both selected;
                // names that belong to other groups match nothing here.
                String[] filterNameArray = lastFilterNames.split(",");
                int count = 0;
                for (String s : filterNameArray) {

                    for (FilterContentVO contentVO : items) {
                        if (s.equalsIgnoreCase(contentVO.getFilterName())) {
                            count++;
                            contentVO.setSelected(true);
                            break;
                        }

                    }
                }
                if (count == 0) {
                    allCheckedFlag = true;
                } else {
                    allCheckedFlag = false;
                }
                LogUtil.logDebugTagged("FilterGoodsDialog", "if 数量：" + count + "--allCheckedFlag----" + allCheckedFlag);
            }
        }
        if (items.size() > 0) {
            // an item with id -1 is the "全部" entry
            boolean hasAll = false;
            // Scans the whole list for a -1 id, not just the first entry.
            for (FilterContentVO contentVO : items) {
                int level = contentVO.getFilterId();

                if (-1 == level) {
                    hasAll = true;
                    break;
                }
            }
            // With no -1 entry, a new "全部" item carrying the flag is inserted at position 0.
            if (!hasAll) {
                FilterContentVO contentVO = new FilterContentVO();
                contentVO.setFilterId(-1);
                if (allCheckedFlag) {
                    contentVO.setSelected(allCheckedFlag);
                } else {
                    contentVO.setSelected(allCheckedFlag);
                }
                contentVO.setFilterName("全部");
                items.add(0, contentVO);
            } else {
                // When a -1 entry exists, the flag is applied only if it sits at position 0; a -1
                // entry anywhere else keeps its own state, and no new first entry is added.
                FilterContentVO contentVO = items.get(0);
                int level = contentVO.getFilterId();

                if (-1 == level) {
                    if (allCheckedFlag) {
                        contentVO.setSelected(allCheckedFlag);
                    } else {
                        contentVO.setSelected(allCheckedFlag);
                    }
                }
            }
        }

        // Registers this group's key with the same item list that the grid adapter receives below,
        // and submitFilter later reads that list.
        FilterInfoVO filterGroup = new FilterInfoVO(group.getFilterKey(), items);
        filterGroupList.add(filterGroup);
        // Inflated with no parent; addGroup adds it to the content layout.
        content = inflater.inflate(R.layout.filter_goods_list, null);
        GridView gridView = (GridView) content.findViewById(R.id.filter_goods_gv);
        gridView.setVerticalSpacing(ClientUtils.scaleHeight(30));
        gridView.setHorizontalSpacing(ClientUtils.scaleWidth(20));
        FilterAdapter adapter = new FilterAdapter(context, items, gridView);
        gridView.setAdapter(adapter);
        ClientUtils.setGridViewHeight(gridView, 4, items.size(), 30);

        return content;
    }

    /**
     * Price row with min and max fields and a confirm_button that, through onClick, only clears
     * both fields. Each call replaces the field references, so if there are several type-1 groups,
     * submitFilter reads only the last row.
     */
    private View createPriceRow() {
        View content = inflater.inflate(R.layout.filter_goods_price, null);
        minPriceEdit = (EditText) content.findViewById(R.id.min_price_et);
        minPriceEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
        priceDivider = content.findViewById(R.id.dash_line_tv);
        maxPriceEdit = (EditText) content.findViewById(R.id.max_price_et);
        maxPriceEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
        confirmButton = (Button) content.findViewById(R.id.confirm_button);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.secondaryButtonTextSize);
        confirmButton.setOnClickListener(this);
        layoutPriceViews();

        return content;
    }

    /**
     * Changes the layout params the XML gave these views, so it must run after createPriceRow
     * looks them up. Both fields and the button are 250 wide and 100 tall; the dash between the
     * fields is 50 wide with 37 on each side.
     */
    private void layoutPriceViews() {
        int padding = ClientUtils.scaleWidth(35);
        int verticalPadding = ClientUtils.scaleWidth(5);
        int paramWidth = ClientUtils.scaleWidth(250);
        int paramHeight = ClientUtils.scaleHeight(100);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) minPriceEdit.getLayoutParams();
        linearLayoutParams.width = paramWidth;
        linearLayoutParams.height = paramHeight;
        minPriceEdit.setPadding(padding, verticalPadding, padding, verticalPadding);

        linearLayoutParams = (LinearLayout.LayoutParams) priceDivider.getLayoutParams();
        linearLayoutParams.leftMargin = linearLayoutParams.rightMargin = ClientUtils.scaleWidth(37);
        linearLayoutParams.width = ClientUtils.scaleWidth(50);

        linearLayoutParams = (LinearLayout.LayoutParams) maxPriceEdit.getLayoutParams();
        linearLayoutParams.width = paramWidth;
        linearLayoutParams.height = paramHeight;
        maxPriceEdit.setPadding(padding, verticalPadding, padding, verticalPadding);

        linearLayoutParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        linearLayoutParams.width = paramWidth;
        linearLayoutParams.height = ClientUtils.scaleHeight(100);
        linearLayoutParams.rightMargin = ClientUtils.scaleWidth(10);
    }

    private void clearPriceInput() {
        minPriceEdit.setText("");
        maxPriceEdit.setText("");
    }

    /**
     * Handles the price row's clear button, the all-option checkbox and the bottom confirm button.
     * Every other id, such as the back button and its layout, goes to the default branch and
     * dismisses without submitting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                clearPriceInput();
                break;
            case R.id.all_cbox:
                if (allCheckBox.isChecked()) {
                    checkedState = 1;
                } else {
                    checkedState = 0;
                }
                break;
            case R.id.confirm_btn:
                active = false;
                LogUtil.logInfoTagged("FilterGoodsDialog", "点击确定按钮==========" + active);
                submitFilter();
                // A rejected price leaves the dialog open after the toast; every other outcome
                // dismisses it.
                if (priceValid) {
                    dismiss();
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Makes the root focusable in touch mode and gives it focus before it becomes the content
     * view.
     */
    private void requestFocusRoot() {
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
    }

    /**
     * Adds one group as a title row, then its content if any, then a divider; a null group adds
     * nothing. Type 1 becomes a price row, and its group is registered with its content list
     * unchanged and no "全部" entry. Any other type goes through createGroupView.
     */
    private void addGroup(final FilterInfoVO group, final int index) {
        if (group != null) {
            final int type = group.getFilterType();
            String titleText = group.getFilterName();
            // A group with no name is shown as "未知分类".
            if (TextUtils.isEmpty(titleText)) {
                titleText = "未知分类";
            }
            RelativeLayout titleRow = createTitleRow(index);
            titleRow.addView(createLabel(titleText));
            contentLayout.addView(titleRow);
            View content;
            if (type == 1) {// price range row
                content = createPriceRow();
                FilterInfoVO filterGroup = new FilterInfoVO(group.getFilterKey(), group.getFilterContent());
                filterGroupList.add(filterGroup);
            } else {
                content = createGroupView(group);
            }
            if (content != null) {
                contentLayout.addView(content);
            }
            View divider = createDivider();
            contentLayout.addView(divider);
            FilterRow row = new FilterRow(titleRow, content);
            if (type == 1) {
                row.setState(1);
            } else {
                row.setState(0);
            }
        }
    }

    /**
     * Grey single-line label with ":" appended, cut with an ellipsis at the end, centered
     * vertically and 30 units from the left.
     */
    private TextView createLabel(String title) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = ClientUtils.scaleWidth(30);
        TextView label = new TextView(context);
        label.setMaxLines(1);
        label.setTextColor(Color.parseColor("#939393"));
        label.setText(title + ":");
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setLayoutParams(layoutParams);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);

        return label;
    }

    private View createDivider() {
        View divider = new TextView(context);
        divider.setBackgroundResource(R.drawable.option_divider_line);
        divider.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(3))
        );
        return divider;
    }

    /**
     * Appends one selected item. The "&key=" head is written only when hasHead is false, and the
     * updated flag is returned so the caller passes it into the next call; for example, key
     * "brand" with ids 3 then 7 gives "&brand=3,7,". "全部" is removed from the name, and a name
     * left empty (as for the "全部" entry itself) adds nothing to the names, although its id -1
     * still goes into the filter.
     */
    private boolean appendFilterValue(StringBuilder filter, StringBuilder filterName, String key, boolean hasHead, FilterContentVO item) {
        if (!hasHead) {
            filter.append("&" + key + "=");
            hasHead = true;
        }
        filter.append(item.getFilterId() + separator);
        String valueName = item.getFilterName();
        if (valueName.contains(allLabel)) {
            valueName = valueName.replace(allLabel, "");
        }
        if (!TextUtils.isEmpty(valueName)) {
            filterName.append(valueName + separator);
        }

        return hasHead;
    }

    /**
     * Builds the price part first, then one "&key=ids" part for each registered group that has a
     * selection, and reports both strings. Any exception, such as a parse failure on input like
     * "1.2.3", ends the method with no callback while priceValid stays true, so onClick still
     * dismisses the dialog.
     */
    private void submitFilter() {
        try {
            float minPrice, maxPrice;
            StringBuilder filter = new StringBuilder();
            StringBuilder filterName = new StringBuilder();

            if (minPriceEdit != null && maxPriceEdit != null) {
                String min = minPriceEdit.getText().toString().trim();
                String max = maxPriceEdit.getText().toString().trim();
                priceValid = true;
                // A leading "." in either field is rejected with a toast, and the filter is not
                // reported.
                if (min.startsWith(".") || max.startsWith(".")) {
                    ClientUtils.showToast(context, "请填写正确的价格！");
                    priceValid = false;
                    return;
                }
                String priceValue = "";
                // With only max, the lower bound is 0, e.g. "&price=0,20.0". With only min, a
                // single value is sent, e.g. "&price=5.0". With both, the values are ordered, so
                // min 50 and max 10 give "&price=10.0,50.0". If both are empty, nothing is added.
                if (min.length() == 0 && max.length() > 0) {
                    priceValue = "&price=0," + Float.parseFloat(max);
                } else if (min.length() > 0 && max.length() == 0) {
                    priceValue = "&price=" + Float.parseFloat(min);
                } else if (min.length() > 0 && max.length() > 0) {
                    minPrice = Float.parseFloat(min);
                    maxPrice = Float.parseFloat(max);
                    priceValue = "&price=" + Math.min(minPrice, maxPrice) + "," + Math.max(minPrice, maxPrice);
                }
                filter.append(priceValue);
            }

            if (filterGroupList != null && filterGroupList.size() != 0) {
                for (FilterInfoVO group : filterGroupList) {
                    String typeId = group.getFilterKey();
                    List<FilterContentVO> items = group.getFilterContent();
                    if (items != null) {

                        boolean hasHead = false;
                        for (FilterContentVO item : items) {
                            if (item.isSelected()) {
                                // When includeAllOption is false, selected items with id -1 are
                                // skipped.
                                if (includeAllOption) {
                                    hasHead = appendFilterValue(filter, filterName, typeId, hasHead, item);
                                } else {
                                    if (-1 != item.getFilterId()) {
                                        hasHead = appendFilterValue(filter, filterName, typeId, hasHead, item);
                                    }
                                }
                            }
                        }
                        LogUtil.logDebugTagged("FilterGoodsDialog", "==hasAddHead===" + hasHead);
                        // Drops the trailing separator from this group's ids, e.g. "&brand=3,7,"
                        // becomes "&brand=3,7"; a group with no selection wrote no head and is
                        // left alone.
                        if (hasHead && filter.length() > 0) {
                            filter.deleteCharAt(filter.length() - 1);
                        }
                    }
                }
                // Names from all groups share one builder, and only the final separator is
                // removed, e.g. "Red,Blue," becomes "Red,Blue".
                if (filterName.length() > 0) {
                    filterName.deleteCharAt(filterName.length() - 1);
                }
            }
            resultListener.onFilterChanged(filter.toString(), filterName.toString());
        } catch (Exception e) {}
    }

    /**
     * Inflates the all-option row into the content layout at 120 units tall, with the box checked
     * at the start. The box reports to this dialog's onClick, while a click on the rest of the row
     * goes through FilterCheckClickListener, which clicks the box itself.
     */
    private void addAllCheckBox() {
        View view = inflater.inflate(R.layout.filter_all_package,
                null);
        allCheckBox = (CheckableImageView) view.findViewById(R.id.all_cbox);
        View divier_line = view.findViewById(R.id.item_divier_line);
        if (Build.VERSION.SDK_INT >= 11) {
            divier_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        RelativeLayout.LayoutParams allCheckBoxLayoutParams = (RelativeLayout.LayoutParams) allCheckBox
                .getLayoutParams();
        allCheckBoxLayoutParams.width = ClientUtils.scaleWidth(40);
        allCheckBoxLayoutParams.height = ClientUtils.scaleWidth(40);
        allCheckBoxLayoutParams.leftMargin = ClientUtils.scaleWidth(40);
        allCheckBox.setChecked(true);
        allCheckBox.setOnClickListener(this);
        view.setOnClickListener(new FilterCheckClickListener(this));
        contentLayout.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(120));
    }

    /**
     * Unselects every item, including "全部" entries, in every registered group; null items are
     * skipped, and a missing or empty list returns at once.
     */
    private void resetCheckedState() {
        if (filterGroupList == null || filterGroupList.size() <= 0) {
            return;
        }
        for (FilterInfoVO group : filterGroupList) {
            List<FilterContentVO> items = group.getFilterContent();
            if (items != null) {
                for (FilterContentVO item : items) {
                    if (item != null) {
                        item.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Clears all selections, sets AppState.filterDialogClickState to 0 and sets priceValid back to
     * true, then lets the superclass stop the dialog.
     */
    @Override
    protected void onStop() {
        resetCheckedState();
        AppState.filterDialogClickState = 0;
        priceValid = true;
        super.onStop();
    }

    /**
     * Needs the content view that onCreate sets. Sizes the root to the screen width, the header to
     * the title-bar height, the back button area and icon to title-bar sizes, and the bottom
     * confirm button to 140 units with margins.
     */
    private void initViews() {
        imageManager = BitmapResourceCache.getInstance(context);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = AppState.screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout rootRelativeLayout = (RelativeLayout) findViewById(R.id.root_layout_relative);
        LinearLayout.LayoutParams headerBarLayoutParams = (LinearLayout.LayoutParams) rootRelativeLayout.getLayoutParams();
        headerBarLayoutParams.height = TitleBarView.TITLE_ROW_HEIGHT;
        scrollView = (ScrollView) findViewById(R.id.filter_goods_sv);
        contentLayout = (LinearLayout) findViewById(R.id.filter_goods_content_ll);
        // Local variable for the bottom confirm_btn; it is not the confirmButton field, which
        // holds the price row's clear button.
        Button confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
        confirmButton.setOnClickListener(this);
        RelativeLayout backButtonLayout = (RelativeLayout) findViewById(R.id.back_button_layout);
        backButtonLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams backButtonLayoutParams = (RelativeLayout.LayoutParams) backButtonLayout.getLayoutParams();
        backButtonLayoutParams.width = TitleBarView.BUTTON_WIDTH;
        backButtonLayoutParams.height = TitleBarView.BUTTON_HEIGHT;
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        // Uses the cached close icon when it is available; otherwise the layout's own background
        // stays.
        if (imageManager != null) {
            Bitmap bitmap = imageManager.getBitmap(R.drawable.close_icon_normal);
            if (bitmap != null) {
                backButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
        RelativeLayout.LayoutParams backButtonLayoutParams2 = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backButtonLayoutParams2.width = TitleBarView.BADGE_WIDTH;
        backButtonLayoutParams2.height = TitleBarView.BADGE_HEIGHT;
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(140));
        buttonLayoutParams.rightMargin = ClientUtils.scaleWidth(30);
        buttonLayoutParams.leftMargin = ClientUtils.scaleWidth(30);
        buttonLayoutParams.topMargin = ClientUtils.scaleHeight(30);
        buttonLayoutParams.bottomMargin = ClientUtils.scaleHeight(40);
        confirmButton.setLayoutParams(buttonLayoutParams);
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollViewLayoutParams.bottomMargin = ClientUtils.scaleHeight(220);
        scrollView.setLayoutParams(scrollViewLayoutParams);
    }

    /**
     * context and inflater are set first because the builder methods use them. The root must be
     * the content view before initViews runs, because its findViewById lookups search that view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = getContext();
        inflater = LayoutInflater.from(context);
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.filter_goods, null);
        requestFocusRoot();
        setContentView(rootView);
        initViews();
    }

    /**
     * The slide-in animation is set on the window before show so that it applies to this showing.
     */
    public void showWithAnimation() {
        getWindow().setWindowAnimations(R.style.animation_slide_right_in);
        show();
    }

    /**
     * Must come after onCreate, since it adds views to the content layout. Stores the earlier
     * names and the all-option rule, starts a new filterGroupList, adds the all-option row first
     * when showAll is true, then adds each group with its index; a null list adds no groups.
     */
    public void setData(List<FilterInfoVO> groups, boolean showAll, String lastFilterName, boolean includeAllFilterOption) {
        filterGroups = groups;
        lastFilterNames = lastFilterName;
        includeAllOption = includeAllFilterOption;
        filterGroupList = new ArrayList<FilterInfoVO>();
        if (showAll) {
            addAllCheckBox();
        }
        if (filterGroups != null) {
            for(int i = 0; i < filterGroups.size(); i ++){
                addGroup(filterGroups.get(i), i);
            }
        }
    }
}

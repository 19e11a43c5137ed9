/*
 * Builds the header that sits above a product list: a row of CommonRankView tabs, an optional
 * cover image, a category grid, a summary of the last filters, and a drop-down panel holding
 * either a sort list or filter rows. The constructors choose one of three modes from viewMode
 * through setupByMode, which builds the tabs, binds an adapter and sizes the views. Taps arrive in
 * onClick, which finds the tab by its tag, moves the checked mark with one of three selection
 * helpers, and reports a filter type or a query string to the registered listeners. The public
 * static booleans are shared by every instance, and setupByMode resets them. Filter state lives in
 * groupList, selectedGroups and the price inputs, and submitFilter turns it into a string of
 * "&key=id,id" segments.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FilterAdapter;
import cn.raldevex.mmbclient.adapter.FilterTabAdapter;
import cn.raldevex.mmbclient.adapter.RankMenuAdapter;
import cn.raldevex.mmbclient.adapter.SortMenuAdapter;
import cn.raldevex.mmbclient.adapter.StringListAdapter;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LayoutViewUtil;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.CommonRankVO;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.FilterInfoVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the click listener for the tabs, the price clear button and the confirm button. It
 * also implements the image callback, which resizes the cover image and reports the new header
 * height.
 */
public class ListHeaderView extends LinearLayout implements
        View.OnClickListener, ImageLoadListener {

    /**
     * These flags are static, so every instance and any other class reads and writes the same
     * values. Each mode branch of setupByMode resets the flags that mode uses.
     */
    public static boolean classesRootVisible = false;
    public static boolean rankAllOpen = false;
    public static boolean filterAllOpen = false;
    public static boolean clickEnabled = true;
    public static boolean searchRankOpen = false;
    public static boolean searchFilterOpen = false;
    /**
     * Both flags start true, but mode 4 setup sets them to false. In that mode each click on tab 1
     * or tab 2 reads its flag to pick a filter type and then flips it, and leaving that tab resets
     * the flag to false.
     */
    public static boolean qualityFlag = true;
    public static boolean priceFlag = true;

    public LinearLayout rankContainer;
    private ImageView headerBar;
    public ImageView coverImage;
    public RelativeLayout lastFilterLayout;
    private Button deleteButton;
    public GridView attrGrid;
    RelativeLayout subjectLayout;
    private GridView subjectGrid;
    private RelativeLayout filterAllLayout;
    private RelativeLayout searchFilterLayout;
    private LinearLayout filterContainer;
    private Button confirmButton;
    public LinearLayout lastSearchContainer;
    private Button priceClearButton;
    private EditText minPriceInput;
    private EditText maxPriceInput;
    private View priceDivider;
    private View coverView;
    /**
     * Flips on each click of tab 0 in the default mode, choosing filter type 3 (false) or 4
     * (true). updatePriceRankSelection sets it back to false when another tab is chosen after tab
     * 0.
     */
    private boolean priceDescending = false;
    /**
     * Exactly one of these three is set true by setupByMode. onClick uses them to pick which block
     * of tab handling runs.
     */
    private boolean filterMode = false;
    private boolean rankMode = false;
    private boolean subjectMode = false;
    private String keyword = "";
    private ListView rankListView;
    /**
     * After a build loop this holds the last tab it created. submitFilter(true) resets that tab's
     * arrow.
     */
    private CommonRankView currentRankView;
    private Context context;
    /**
     * These hold the fallback cover size from initDefaultMode. onImageLoadFailed applies it when
     * no bitmap arrives.
     */
    int coverWidth;
    int coverHeight;
    private cn.raldevex.mmbclient.imgdownload.ImageDownloader imageLoader;
    public OnPairSelectListener filterListener;
    public FilterCallback attrSubmitListener;
    public SelectionListener rankSubmitListener;
    public LastSearchSelectListener searchListener;
    public TabListener sizeListener;
    /**
     * Set by setGroupList and read by refreshViews to build one filter row per group. The selected
     * flags of its items are cleared by clearGroupSelections.
     */
    private List<cn.raldevex.mmbclient.model.FilterInfoVO> groupList;
    /**
     * onClick looks a tab up with rankViews.get(tag), so each tab's tag must equal its position
     * here. Each build method clears the list and then adds the tabs in tag order 0, 1, 2 and so
     * on.
     */
    private List<CommonRankView> rankViews = new ArrayList<>();
    private ArrayList<CommonRankVO> rankItems;
    /**
     * Holds the tab currently shown as checked, and is null until the first selection. The
     * selection helpers uncheck it when a different tab is chosen, so at most one tab keeps the
     * checked look.
     */
    private CommonRankView lastCheckedRankView;

    private SortMenuAdapter rankAdapter;
    private RankMenuAdapter subjectAdapter;
    private ArrayList<FilterContentVO> subjectList;
    private final String allLabel = "全部";
    /**
     * Holds one entry per filter row built since the last refreshViews. submitFilter reads the
     * selected flags from these entries, and clearSelections resets them.
     */
    private ArrayList<cn.raldevex.mmbclient.model.FilterInfoVO> selectedGroups = new ArrayList<>();
    private View headerLine;
    View attrGridContainer;

    /**
     * Holds the last query string handed to a submit listener. buildGroupView reads it to
     * pre-check the items of a group that were selected before.
     */
    String filterValues;
    /**
     * Holds the selected item names joined by commas, with the trailing comma removed.
     * submitFilter writes it and showAttrFilter reads it.
     */
    String selectedNames;
    /**
     * Stays -1 until a tab click sets it. It is the value passed to onPositionSelected and
     * onTabPageChanged.
     */
    int currentFilterType = -1;
    int spanCount;
    /**
     * Passed to the sort adapters as their selected index. Submitting a filter, or clicking tab 1
     * or tab 2 in mode 4, sets it to -1.
     */
    int lastCheckedPosition = 0;
    private int viewMode;
    /**
     * Makes showSubjectGrid insert the leading "all" entry at most once, even though it builds a
     * new adapter on every call.
     */
    boolean subjectInitialized = false;
    /**
     * When true, submitFilter also writes the id -1 "all" entries into the query. When false, it
     * skips them.
     */
    public boolean multiSelect = false;
    private boolean hasRankSelection = false;

    /**
     * This delegates first, so setupByMode runs before spanCount is assigned. That order is
     * harmless because spanCount is read only later, in showSubjectGrid and in the default-mode
     * tab clicks.
     */
    public ListHeaderView(Context context, int mode, int spanCount,
            View coverView) {
        this(context, mode, coverView);
        this.spanCount = spanCount;
    }

    /**
     * viewMode and coverView must be set before setupByMode. It branches on viewMode, and the
     * adapters and cover toggles it sets up use coverView.
     */
    public ListHeaderView(Context context, int mode, View coverView) {
        super(context);
        this.viewMode = mode;
        this.coverView = coverView;
        setupByMode(context);
    }

    /**
     * The XML constructors leave viewMode at 0 and coverView null, so they take the default mode
     * branch of setupByMode.
     */
    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupByMode(context);
    }

    public ListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupByMode(context);
    }

    /**
     * Returns null when the group or its content is missing or empty, and addGroupRow then adds no
     * content view. Otherwise it pre-checks items named in filterValues, makes sure a leading id
     * -1 "all" entry exists, registers the group in selectedGroups and returns its grid.
     */
    private View buildGroupView(cn.raldevex.mmbclient.model.FilterInfoVO filterInfo) {
        View view = null;
        boolean hasMatchingFilter = true;
        if (filterInfo != null && selectedGroups != null) {
            List<FilterContentVO> contents = filterInfo.getFilterContent();
            if (contents != null && contents.size() != 0) {
                String filterKey = filterInfo.getFilterKey();
                // When filterValues is empty, hasMatchingFilter stays true and the "all" entry
                // ends up selected.
                if (!TextUtils.isEmpty(filterValues)) {
                    String[] split = TextParser.splitAmpersand(filterValues);
                    int matchCount = 0;
                    for (String item : split) {
                        if (!TextUtils.isEmpty(item)) {
                            boolean matches = filterKey.equalsIgnoreCase(TextParser.getKeyBeforeEquals(item));
                            if (matches) {
                                String[] values = TextParser.getValuesAfterEquals(item);
                                markCheckedIds(values, contents);
                                break;
                            }
                            matchCount++;
                        }
                    }
                    // matchCount counts the non-empty, non-matching parts seen before a match.
                    // With three non-empty parts and group key c, "a=1", "b=2", "c=3" gives 2,
                    // which is length minus 1, so it stays true. Key a matches at once and gives
                    // 0, and a key that is absent gives 3, and both of those set it to false.
                    if (matchCount != split.length - 1) {
                        hasMatchingFilter = false;
                    }
                }
                if (contents.size() > 0) {
                    boolean hasAllOption = false;
                    Iterator<FilterContentVO> iterator = contents.iterator();
                    while (iterator.hasNext()) {
                        // An id of -1 marks the "all" entry throughout this class.
                        if (-1 == iterator.next().getFilterId()) {
                            hasAllOption = true;
                            break;
                        }
                    }
                    if (!hasAllOption) {
                        FilterContentVO allContent = new FilterContentVO();
                        allContent.setFilterId(-1);
                        allContent.setSelected(hasMatchingFilter);
                        allContent.setFilterName("全部");
                        // The entry goes in at index 0 so it is the first cell. It is added to the
                        // group's own list, so a later rebuild finds it and takes the else branch
                        // instead of adding a second one.
                        contents.add(0, allContent);
                    } else {
                        FilterContentVO first = contents.get(0);
                        if (-1 == first.getFilterId()) {
                            first.setSelected(hasMatchingFilter);
                        }
                    }
                }
                FilterInfoVO groupInfo = new FilterInfoVO(filterInfo.getFilterKey(), contents);
                selectedGroups.add(groupInfo);
                view = buildGridView(contents);
            }
        }
        return view;
    }

    /**
     * A fresh layout is inflated for each group, so every group gets its own grid and
     * FilterAdapter. Spacing is scaled to the screen, and ClientUtils.setGridViewHeight is given 4
     * and the item count to fix the grid height.
     */
    private View buildGridView(List<cn.raldevex.mmbclient.model.FilterContentVO> contents) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_header_view, null);
        GridView gridView = (GridView) view.findViewById(R.id.condition_gridView);
        gridView.setVerticalSpacing(ClientUtils.scaleHeight(30));
        gridView.setHorizontalSpacing(ClientUtils.scaleWidth(20));
        FilterAdapter adapter = new FilterAdapter(context, contents, gridView);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ClientUtils.setGridViewHeight(gridView, 4, contents.size(), 30);
        return view;
    }

    // Mode 5 shows two rank tabs, mode 4 shows the search tabs, any other mode the category tabs.
    private void setupByMode(Context context) {
        // context is stored first because inflateViews and every builder use this.context.
        // applyLayoutSizes runs last because it sizes views that inflateViews looks up.
        this.context = context;
        inflateViews(context);
        if (viewMode == 5) {
            ListHeaderView.rankAllOpen = false;
            ListHeaderView.filterAllOpen = false;
            ListHeaderView.classesRootVisible = false;
            rankMode = true;
            // In mode 5 the rank tabs, rank adapter and delete listener are built only when
            // hasRankSelection is true.
            if (hasRankSelection) {
                initRankMode(context);
                bindRankListener();
                setDeleteBtnListener(false);
            }
        } else if (viewMode == 4) {
            ListHeaderView.priceFlag = false;
            ListHeaderView.qualityFlag = false;
            ListHeaderView.searchFilterOpen = false;
            ListHeaderView.searchRankOpen = false;
            ListHeaderView.classesRootVisible = false;
            subjectMode = true;
            // The adapter must exist before bindSubjectListener attaches to it, so the order of
            // these two calls matters.
            initSubjectMode(context);
            bindSubjectListener();
            setDeleteBtnListener(true);
        } else {
            ListHeaderView.classesRootVisible = false;
            filterMode = true;
            initDefaultMode(context);
        }
        applyLayoutSizes();
    }

    /**
     * Each row is a title header, a content view and a divider, added to filterContainer in that
     * order. A group of filter type 1 gets the price inputs instead of a grid. It is registered
     * with its content as given, and its price is read from the EditTexts at submit time.
     */
    private void addGroupRow(FilterInfoVO filterInfo, int position) {
        if (filterInfo != null && context != null) {
            int filterType = filterInfo.getFilterType();
            String title = filterInfo.getFilterName();
            if (TextUtils.isEmpty(title)) {
                // A group with no name still gets a header, using this fallback title.
                title = "未知分类";
            }
            RelativeLayout header = LayoutViewUtil.createSectionLayout(context, position);
            header.addView(LayoutViewUtil.createLabelView(context, title));
            filterContainer.addView(header);
            View contentView;
            if (filterType == 1) {
                contentView = buildPriceInputView();
                FilterInfoVO priceInfo = new FilterInfoVO(filterInfo.getFilterKey(),
                        filterInfo.getFilterContent());
                selectedGroups.add(priceInfo);
            } else {
                contentView = buildGroupView(filterInfo);
            }
            if (contentView != null) {
                filterContainer.addView(contentView);
            }
            View divider = LayoutViewUtil.createDividerView(context);
            filterContainer.addView(divider);
            FilterRow row = new FilterRow(header, contentView);
            if (filterType == 1) {
                row.setState(1);
            } else {
                row.setState(0);
            }
        }
    }

    /**
     * Handles three cases: no tab checked yet, the same tab clicked again, or a different tab. In
     * each case the clicked tab is checked with its arrow set to arrowUp and remembered as
     * lastCheckedRankView. Any exception is printed and the method returns with whatever was
     * already applied.
     */
    private void updateRankSelection(boolean arrowUp,
            CommonRankView rankView) {
        try {
            if (lastCheckedRankView == null) {
                rankView.setArrowState(true);
                rankView.setCurCheckedState(true);
                if (arrowUp)
                    rankView.setCheckedArrowUpOrDown(arrowUp);
                else
                    rankView.setCheckedArrowUpOrDown(arrowUp);
                lastCheckedRankView = rankView;
            } else if (lastCheckedRankView == rankView) {
                rankView.setArrowState(true);
                rankView.setCurCheckedState(true);
                if (arrowUp)
                    rankView.setCheckedArrowUpOrDown(arrowUp);
                else
                    rankView.setCheckedArrowUpOrDown(arrowUp);
            } else {
                // The old tab is unchecked before the new one is checked, so the row never shows
                // two checked tabs.
                lastCheckedRankView.setArrowState(true);
                lastCheckedRankView.setCurCheckedState(false);
                rankView.setArrowState(true);
                rankView.setCurCheckedState(true);
                if (arrowUp)
                    rankView.setCheckedArrowUpOrDown(arrowUp);
                else
                    rankView.setCheckedArrowUpOrDown(arrowUp);
                lastCheckedRankView = rankView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tabs tagged 1 or 2 use the "2" setters, matching the second arrow drawable that
     * buildSubjectTabs gives those tabs. The arrow gets arrow1 when arrow2 is true, and !arrow1
     * otherwise. onClick always passes true for arrow2, so for example a call with arrow1 true
     * points the arrow by true.
     */
    private void updateRankSelectionWithTag(boolean arrow1,
            boolean arrow2, CommonRankView rankView) {
        try {
            if (lastCheckedRankView == null) {
                // Tags are the Integer types set by the build methods. They are read back through
                // toString and parseInt, and a tag that is not a number lands in the catch block
                // below.
                int tag = Integer.parseInt(rankView.getTag().toString());
                rankView.setArrowState(true);
                if (2 == tag || 1 == tag) {
                    rankView.setCurCheckedState2(true);
                } else {
                    rankView.setCurCheckedState(true);
                }
                if (arrow2) {
                    if (2 == tag || 1 == tag)
                        rankView.setCheckedArrowUpOrDown2(arrow1);
                    else
                        rankView.setCheckedArrowUpOrDown(arrow1);
                } else {
                    if (2 == tag || 1 == tag)
                        rankView.setCheckedArrowUpOrDown2(!arrow1);
                    else
                        rankView.setCheckedArrowUpOrDown(!arrow1);
                }
                lastCheckedRankView = rankView;
            } else {
                int tag = Integer.parseInt(rankView.getTag().toString());
                if (lastCheckedRankView == rankView) {
                    rankView.setArrowState(true);
                    if (2 == tag || 1 == tag) {
                        rankView.setCurCheckedState2(true);
                    } else {
                        rankView.setCurCheckedState(true);
                    }
                    if (arrow2) {
                        if (2 == tag || 1 == tag)
                            rankView.setCheckedArrowUpOrDown2(arrow1);
                        else
                            rankView.setCheckedArrowUpOrDown(arrow1);
                    } else {
                        if (2 == tag || 1 == tag)
                            rankView.setCheckedArrowUpOrDown2(!arrow1);
                        else
                            rankView.setCheckedArrowUpOrDown(!arrow1);
                    }
                } else {
                    int lastTag = Integer.parseInt(lastCheckedRankView
                            .getTag().toString());
                    LogUtil.logDebugTagged("m2",
                            "lastRankType-------1-------------->" + lastTag
                                    + "  curType:"
                                    + Integer.parseInt(rankView.getTag().toString()));
                    // When leaving tab 1 or tab 2, its static flag goes back to false. The next
                    // visit then starts from the same filter type that a fresh mode 4 setup gives.
                    switch (lastTag) {
                    case 1:
                        ListHeaderView.qualityFlag = false;
                        break;
                    case 2:
                        ListHeaderView.priceFlag = false;
                        break;
                    default:
                        break;
                    }
                    if (2 == lastTag || 1 == lastTag) {
                        lastCheckedRankView.setCurCheckedState2(false);
                    } else {
                        lastCheckedRankView.setCurCheckedState(false);
                    }
                    // Only tabs 0 and 3 have their arrow state set again when they lose the
                    // checked mark.
                    if (lastTag == 0 || lastTag == 3) {
                        lastCheckedRankView.setArrowState(true);
                    }
                    rankView.setArrowState(true);
                    if (2 == Integer.parseInt(rankView.getTag().toString())
                            || 1 == Integer.parseInt(rankView.getTag().toString())) {
                        rankView.setCurCheckedState2(true);
                    } else {
                        rankView.setCurCheckedState(true);
                    }
                    if (arrow2) {
                        if (2 == tag || 1 == tag)
                            rankView.setCheckedArrowUpOrDown2(arrow1);
                        else
                            rankView.setCheckedArrowUpOrDown(arrow1);
                    } else {
                        if (2 == tag || 1 == tag)
                            rankView.setCheckedArrowUpOrDown2(!arrow1);
                        else
                            rankView.setCheckedArrowUpOrDown(!arrow1);
                    }
                    lastCheckedRankView = rankView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each string is parsed as an int, and every content entry with that id is marked selected.
     * Repeated ids only set the same flag again, nothing is unselected, and a value that is not a
     * number throws NumberFormatException to the caller.
     */
    private void markCheckedIds(String[] ids, List<cn.raldevex.mmbclient.model.FilterContentVO> contents) {
        for (String idStr : ids) {
            int id = Integer.parseInt(idStr);
            for (cn.raldevex.mmbclient.model.FilterContentVO content : contents) {
                if (id == content.getFilterId()) {
                    content.setSelected(true);
                }
            }
        }
    }

    /**
     * Adds one selected item to the query and name builders and returns the updated hasKey, which
     * the caller must keep because Java passes the boolean by value. The first item of a group
     * opens a "&key=" segment, and every id is followed by a comma.
     */
    private boolean appendFilterValue(StringBuilder value,
            StringBuilder name, String key, boolean hasKey,
            cn.raldevex.mmbclient.model.FilterContentVO content) {
        int id = content.getFilterId();
        String idStr = id + "";
        // The ids of the open segment are everything after the last "=". For value "&color=3,"
        // this gives ",3,", so id 3 is skipped as a duplicate while id 4 makes "&color=3,4,". The
        // check applies only once hasKey is true.
        String groupIds = "," + value.substring(value.lastIndexOf("=") + 1);
        if (!hasKey || !groupIds.contains("," + idStr + ",")) {
            if (!hasKey) {
                value.append("&" + key + "=");
                hasKey = true;
            }
            value.append(id + ",");
        }
        String fname = content.getFilterName();
        // A name that already appears anywhere in the built text, even inside a longer name, is
        // not added again. The "all" label is removed, and a name left empty is dropped.
        if (!name.toString().contains(fname)) {
            if (fname.contains("全部")) {
                fname = fname.replace("全部", "");
            }
            if (!TextUtils.isEmpty(fname)) {
                name.append(fname + ",");
            }
        }
        return hasKey;
    }

    /**
     * With attachToRoot set to true, the layout's children are added to this LinearLayout.
     * setVisibility(8) hides a view as GONE and setVisibility(0) shows it as VISIBLE. The confirm
     * button's listener is wired here, while tab listeners are wired in the build methods.
     */
    private void inflateViews(Context context) {
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_list_header_view4, this, true);
        // inflate returns this view itself, and setOnClickListener marks it clickable even with a
        // null listener. Taps on empty header space therefore stop here.
        view.setOnClickListener(null);
        headerLine = view.findViewById(R.id.id_common_rank_above_line);
        rankContainer = (LinearLayout) view.findViewById(R.id.id_rank_tab);
        headerBar = (ImageView) view.findViewById(R.id.id_common_rank_under_line);
        coverImage = (ImageView) view.findViewById(R.id.id_aboveimg);
        lastFilterLayout = (RelativeLayout) view.findViewById(R.id.id_list_header_remember_root);
        lastFilterLayout.setVisibility(8);
        deleteButton = (Button) view.findViewById(R.id.id_list_header_delete_btn);
        deleteButton.setTextSize(0, cn.raldevex.mmbclient.dimen.TextSizes.buttonTextSize);
        deleteButton.setVisibility(0);
        attrGrid = (GridView) view.findViewById(R.id.id_list_header_last_filter_gv);
        attrGridContainer = view.findViewById(R.id.id_checked_item_split_line);
        attrGridContainer.setVisibility(8);
        subjectLayout = (RelativeLayout) view.findViewById(R.id.header_view_from_subject_root);
        subjectGrid = (GridView) view.findViewById(R.id.id_classes_gv_root);
        int padding = ClientUtils.scaleWidth(30);
        int bottom = ClientUtils.scaleHeight(60);
        subjectGrid.setVerticalSpacing(ClientUtils.scaleHeight(30));
        subjectGrid.setHorizontalSpacing(ClientUtils.scaleWidth(20));
        subjectGrid.setPadding(padding, padding, padding, bottom);
        filterAllLayout = (RelativeLayout) view
                .findViewById(R.id.header_view_from_search_root);
        rankListView = (ListView) view.findViewById(R.id.from_search_rank_root);
        searchFilterLayout = (RelativeLayout) view
                .findViewById(R.id.from_search_rl_scroll_container);
        filterContainer = (LinearLayout) view.findViewById(R.id.from_search_filter_ll_root);
        confirmButton = (Button) view.findViewById(R.id.from_search_btn_submit);
        confirmButton.setOnClickListener(this);
        lastSearchContainer = (LinearLayout) view
                .findViewById(R.id.search_filter_last_filter);
    }

    /**
     * Builds the query from the price inputs first, then from each group in selectedGroups, and
     * hands it to the rank listener (fromRank) or the attribute listener. filterValues is stored
     * only when that listener is set. Afterwards it hides the cover and clears all selections.
     * Exceptions are swallowed, and the panel state stays as it was at that point.
     */
    private void submitFilter(boolean fromRank) {
        try {
            String pricePart = "";
            StringBuilder valueBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            if (minPriceInput != null && maxPriceInput != null) {
                String min = minPriceInput.getText().toString().trim();
                String max = maxPriceInput.getText().toString().trim();
                // A value starting with "." shows a toast and returns before anything is closed or
                // cleared.
                if (min.startsWith(".") || max.startsWith(".")) {
                    ClientUtils.showToast(context, "请填写正确的价格！");
                    return;
                }
                // An empty minimum gives "&price=0,max". An empty maximum gives only the minimum.
                // With both filled, the smaller comes first, so min "50" and max "20" give
                // "&price=20.0,50.0". Text that is not a number throws, and the catch below ends
                // the submit.
                if (min.length() == 0 && max.length() > 0) {
                    pricePart = "&price=0," + Float.parseFloat(max);
                } else if (min.length() > 0 && max.length() == 0) {
                    pricePart = "&price=" + Float.parseFloat(min);
                } else if (min.length() > 0 && max.length() > 0) {
                    float v1 = Float.parseFloat(min);
                    float v2 = Float.parseFloat(max);
                    pricePart = "&price=" + Math.min(v1, v2) + ","
                            + Math.max(v1, v2);
                }
                valueBuilder.append(pricePart);
                // The inputs are emptied only after their text has been read above.
                clearPriceInputs();
            }
            setFilterAllState(false);
            ListHeaderView.filterAllOpen = false;
            LogUtil.logError("ListHeaderView", "=====拼装其他属性===========");
            if (selectedGroups == null || selectedGroups.size() == 0) {
                // no selected groups
            } else {
                for (cn.raldevex.mmbclient.model.FilterInfoVO group : selectedGroups) {
                    String key = group.getFilterKey();
                    List<cn.raldevex.mmbclient.model.FilterContentVO> contents = group.getFilterContent();
                    if (contents != null) {
                        boolean hasKey = false;
                        for (cn.raldevex.mmbclient.model.FilterContentVO content : contents) {
                            if (content.isSelected()) {
                                if (multiSelect) {
                                    hasKey = appendFilterValue(valueBuilder,
                                            nameBuilder, key, hasKey, content);
                                } else {
                                    // With single select, the "all" entry adds nothing, so a group
                                    // left on "all" adds no segment.
                                    if (-1 == content.getFilterId()) {
                                        continue;
                                    }
                                    hasKey = appendFilterValue(valueBuilder,
                                            nameBuilder, key, hasKey, content);
                                }
                            }
                        }
                        // Removes the trailing comma of this group's segment, turning
                        // "&color=3,4," into "&color=3,4".
                        if (hasKey && valueBuilder.length() > 0) {
                            valueBuilder.deleteCharAt(valueBuilder.length() - 1);
                        }
                    }
                }
                if (nameBuilder.length() > 0) {
                    nameBuilder.deleteCharAt(nameBuilder.length() - 1);
                }
            }
            String filterValueStr = valueBuilder.toString();
            selectedNames = nameBuilder.toString();
            if (fromRank) {
                lastCheckedPosition = -1;
                // currentRankView is the last tab the build loop created, not necessarily the one
                // clicked.
                currentRankView.setCheckedArrowUpOrDown(false);
                if (rankSubmitListener != null) {
                    filterValues = filterValueStr;
                    rankSubmitListener.onTextChanged(filterValueStr, selectedNames);
                }
            } else {
                lastCheckedPosition = -1;
                ListHeaderView.searchFilterOpen = false;
                if (attrSubmitListener != null) {
                    filterValues = filterValueStr;
                    attrSubmitListener.onFilterChanged(filterValueStr, selectedNames);
                }
            }
            coverView.setVisibility(8);
            clearSelections();
        } catch (Exception e) {
        }
    }

    /**
     * Used by the default-mode tabs. Tag 0 uses the "2" setters with the arrow set to !descending.
     * Tag 4 has its arrow hidden. Other tags keep their arrow state and are only checked or
     * unchecked, except on a repeat click, where the arrow gets !descending.
     */
    private void updatePriceRankSelection(boolean descending,
            CommonRankView rankView) {
        try {
            if (lastCheckedRankView == null) {
                int tag = Integer.parseInt(rankView.getTag().toString());
                if (tag == 0) {
                    rankView.setCurCheckedState2(true);
                } else {
                    rankView.setCurCheckedState(true);
                }
                rankView.setArrowState(true);
                if (4 == tag) {
                    rankView.setArrowState(false);
                } else if (tag == 0) {
                    rankView.setCheckedArrowUpOrDown2(!descending);
                }
                lastCheckedRankView = rankView;
            } else if (lastCheckedRankView == rankView) {
                int curTag = Integer.parseInt(rankView.getTag().toString());
                if (curTag == 0) {
                    rankView.setCurCheckedState2(true);
                    rankView.setCheckedArrowUpOrDown2(!descending);
                } else {
                    rankView.setCurCheckedState(true);
                    rankView.setCheckedArrowUpOrDown(!descending);
                }
            } else {
                lastCheckedRankView.setArrowState(true);
                int curTag = Integer.parseInt(rankView.getTag().toString());
                if (Integer.parseInt(lastCheckedRankView.getTag()
                        .toString()) == 0) {
                    lastCheckedRankView.setCurCheckedState2(false);
                } else {
                    lastCheckedRankView.setCurCheckedState(false);
                }
                rankView.setArrowState(true);
                if (curTag == 0) {
                    rankView.setCurCheckedState2(true);
                } else {
                    rankView.setCurCheckedState(true);
                }
                if (4 == curTag) {
                    rankView.setArrowState(false);
                }
                if (curTag == 0) {
                    rankView.setCheckedArrowUpOrDown2(!descending);
                }
                // When tab 0 loses the checked mark, priceDescending goes back to false, so the
                // next click on tab 0 sends filter type 3 again.
                switch (Integer.parseInt(lastCheckedRankView.getTag()
                        .toString())) {
                case 0:
                    priceDescending = false;
                    break;
                default:
                    break;
                }
                lastCheckedRankView = rankView;
            }
        } catch (Exception e) {
        }
    }

    /**
     * coverWidth must be set before loadCoverImage, which passes it to the ImageDownloader. The
     * same size is applied at once as the placeholder size.
     */
    private void initDefaultMode(Context context) {
        buildAttrTabs(context);
        coverWidth = cn.raldevex.mmbclient.util.ClientUtils.scaleWidth(1080);
        coverHeight = cn.raldevex.mmbclient.util.ClientUtils.scaleWidthRatio(1080, 300);
        loadCoverImage();
        if (coverImage != null) {
            coverImage.getLayoutParams().width = coverWidth;
            coverImage.getLayoutParams().height = coverHeight;
        }
    }

    /**
     * subjectAdapter is null until bindSubjectAdapter runs, so this must follow initSubjectMode.
     */
    private void bindSubjectListener() {
        subjectAdapter.setListener(new ListHeaderSelectListener(this));
    }

    private void initRankMode(Context context) {
        buildRankTabs(context);
        bindRankAdapter();
    }

    /**
     * rankAdapter is null until bindRankAdapter runs, so this must follow initRankMode.
     */
    private void bindRankListener() {
        rankAdapter.setListener(new ListHeaderPairListener(this));
    }

    private void initSubjectMode(Context context) {
        buildSubjectTabs(context);
        bindSubjectAdapter();
    }

    /**
     * A list with exactly one group builds only the price row and ignores that group's content.
     * Larger lists get one row per group, indexed by position.
     */
    private void buildGroupRows() {
        int count = groupList.size();
        if (count == 1) {
            buildPriceRow();
            return;
        }
        for (int i = 0; i < count; i++) {
            addGroupRow(groupList.get(i), i);
        }
    }

    /**
     * Two tabs with types 0 and 1, each half the screen wide. The first tab starts checked.
     */
    private void buildRankTabs(Context context) {
        rankItems = new ArrayList<>();
        CommonRankVO newGoods = new CommonRankVO(0, context.getString(R.string.list_header_view_string8));
        CommonRankVO popular = new CommonRankVO(1, context.getString(R.string.list_header_view_string3));
        rankItems.add(newGoods);
        rankItems.add(popular);
        if (rankViews != null) {
            rankViews.clear();
        }
        for (int i = 0, size = rankItems.size(); i < size; i++) {
            CommonRankVO item = rankItems.get(i);
            currentRankView = new CommonRankView(context);
            if (i == 0) {
                currentRankView.setCurCheckedState(true);
            }
            currentRankView.setArrowState(true);
            currentRankView.getTextView().setText(item.getName());
            // Each of the two rank tabs is half of AppState.screenWidth wide. With 1080, each is
            // 540. A height of -1 matches the parent.
            int width = (int) (AppState.screenWidth / 2 + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -1);
            currentRankView.setLayoutParams(params);
            rankContainer.addView(currentRankView);
            currentRankView.setOnClickListener(this);
            currentRankView.setTag(item.getType());
            rankViews.add(currentRankView);
        }
    }

    /**
     * Used when there are no groups, or just one. The header gets position -1 and a fixed price
     * title, and no entry is added to selectedGroups.
     */
    private void buildPriceRow() {
        if (context != null) {
            RelativeLayout section = LayoutViewUtil.createSectionLayout(context, -1);
            section.addView(LayoutViewUtil.createLabelView(context, "价格"));
            filterContainer.addView(section);
            View priceView = buildPriceInputView();
            filterContainer.addView(priceView);
        }
    }

    /**
     * Four tabs with tags 0 to 3, each a quarter of the screen. With a width of 1080 each is 270.
     * Tabs 1 and 2 get the second arrow drawable, which the tag-1 and tag-2 branches elsewhere
     * rely on.
     */
    private void buildSubjectTabs(Context context) {
        rankItems = new ArrayList<>();
        CommonRankVO newGoods = new CommonRankVO(0, context.getString(R.string.list_header_view_string1));
        CommonRankVO hot = new CommonRankVO(1, context.getString(R.string.list_header_view_string2));
        CommonRankVO price = new CommonRankVO(2, context.getString(R.string.list_header_view_string7));
        CommonRankVO popular = new CommonRankVO(3, context.getString(R.string.list_header_view_string3));
        rankItems.add(newGoods);
        rankItems.add(hot);
        rankItems.add(price);
        rankItems.add(popular);
        if (rankViews != null) {
            rankViews.clear();
        }
        for (int i = 0, size = rankItems.size(); i < size; i++) {
            CommonRankVO item = rankItems.get(i);
            currentRankView = new CommonRankView(context);
            currentRankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            currentRankView.getTextView().setText(item.getName());
            if (i == 0) {
                currentRankView.setArrowState(true);
                currentRankView.setCurCheckedState(true);
            } else {
                currentRankView.setArrowState(true);
                if (i == 2 || i == 1) {
                    currentRankView.setArrowDrawable2(false);
                } else {
                    currentRankView.setArrowDrawable(false);
                }
            }
            int width = (int) (AppState.screenWidth / 4 + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -1);
            currentRankView.setLayoutParams(params);
            rankContainer.addView(currentRankView);
            currentRankView.setOnClickListener(this);
            currentRankView.setTag(item.getType());
            rankViews.add(currentRankView);
        }
    }

    /**
     * Returns the id of the first selected subject, or -1 when none is selected. The "all" entry
     * also has id -1.
     */
    private int getSubjectCheckedItemId() {
        for (FilterContentVO content : subjectList) {
            if (content.isSelected()) {
                return content.getFilterId();
            }
        }
        return -1;
    }

    /**
     * Each call replaces the input and clear-button references, so submitFilter and
     * clearPriceInputs act only on the inputs built most recently.
     */
    private View buildPriceInputView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_header_view3, null);
        minPriceInput = (EditText) view.findViewById(R.id.id_input_et_price_start);
        priceDivider = view.findViewById(R.id.id_filter_horizental_line);
        maxPriceInput = (EditText) view.findViewById(R.id.id_input_et_price_end);
        priceClearButton = (Button) view.findViewById(R.id.id_input_bt_clear);
        priceClearButton.setOnClickListener(this);
        LayoutViewUtil.layoutLoginForm(minPriceInput, maxPriceInput, priceClearButton, priceDivider);
        return view;
    }

    /**
     * Five tabs with tags 0 to 4, each a quarter of the screen, so at 1080 they need 1350 in
     * total. updateSubjectTabs takes one of them out of the row.
     */
    private void buildAttrTabs(Context context) {
        rankItems = new ArrayList<>();
        CommonRankVO newGoods = new CommonRankVO(0, context.getString(R.string.list_header_view_string7));
        CommonRankVO category = new CommonRankVO(1, context.getString(R.string.list_header_view_string9));
        CommonRankVO price = new CommonRankVO(2, context.getString(R.string.list_header_view_string6));
        CommonRankVO quality = new CommonRankVO(3, context.getString(R.string.list_header_view_string4));
        CommonRankVO brand = new CommonRankVO(4, context.getString(R.string.list_header_view_string5));
        rankItems.add(newGoods);
        rankItems.add(category);
        rankItems.add(price);
        rankItems.add(quality);
        rankItems.add(brand);
        if (rankViews != null) {
            rankViews.clear();
        }
        for (int i = 0, size = rankItems.size(); i < size; i++) {
            CommonRankVO item = rankItems.get(i);
            currentRankView = new CommonRankView(context);
            currentRankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            currentRankView.getTextView().setText(item.getName());
            int width = (int) (AppState.screenWidth / 4 + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, -1);
            currentRankView.setLayoutParams(params);
            currentRankView.setArrowState(true);
            // The tag-0 tab is found by its label and gets the second arrow drawable.
            // updatePriceRankSelection uses the "2" setters for tag 0 to match.
            if (context != null
                    && item != null
                    && context.getString(R.string.list_header_view_string7).equals(
                            item.getName())) {
                currentRankView.setArrowDrawable2(false);
            } else {
                currentRankView.setArrowDrawable(false);
            }
            rankContainer.addView(currentRankView);
            currentRankView.setOnClickListener(this);
            currentRankView.setTag(item.getType());
            rankViews.add(currentRankView);
        }
    }

    /**
     * Clears every selected flag in selectedGroups, so the next time the panel opens it starts
     * with nothing checked.
     */
    private void clearSelections() {
        if (selectedGroups == null || selectedGroups.size() <= 0)
            return;
        for (cn.raldevex.mmbclient.model.FilterInfoVO group : selectedGroups) {
            List<cn.raldevex.mmbclient.model.FilterContentVO> contents = group.getFilterContent();
            if (contents == null)
                continue;
            for (cn.raldevex.mmbclient.model.FilterContentVO content : contents) {
                if (content != null) {
                    content.setSelected(false);
                }
            }
        }
    }

    /**
     * Needs the views looked up by inflateViews. The casts assume the parent layout types declared
     * in the XML.
     */
    private void applyLayoutSizes() {
        headerLine.getLayoutParams().height = ClientUtils
                .scaleHeight(3);
        headerBar.getLayoutParams().height = ClientUtils
                .scaleHeight(4);
        ((LinearLayout.LayoutParams) rankContainer.getLayoutParams()).height = ClientUtils
                .scaleWidth(120);
        RelativeLayout.LayoutParams deleteLp = (RelativeLayout.LayoutParams) deleteButton
                .getLayoutParams();
        deleteLp.width = ClientUtils.scaleWidth(180);
        deleteLp.height = ClientUtils.scaleWidthRatio(180, 80);
        deleteLp.rightMargin = ClientUtils.scaleWidth(30);
        // A width of -1 matches the parent, so the confirm button spans the row minus its side
        // margins.
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-1,
                ClientUtils.scaleHeight(140));
        btnLp.rightMargin = ClientUtils.scaleWidth(30);
        btnLp.leftMargin = ClientUtils.scaleWidth(30);
        btnLp.topMargin = ClientUtils.scaleHeight(30);
        String deviceModel = AppState.deviceModel;
        // Any device model containing "mi" or "MI" gets the larger bottom margin under the confirm
        // button. The check is a case-sensitive substring match.
        if (!TextUtils.isEmpty(deviceModel) && (deviceModel.contains("mi") || deviceModel.contains("MI"))) {
            btnLp.bottomMargin = ClientUtils.scaleHeight(120);
        } else {
            btnLp.bottomMargin = ClientUtils.scaleHeight(60);
        }
        confirmButton.setLayoutParams(btnLp);
        ((LinearLayout.LayoutParams) lastSearchContainer.getLayoutParams()).height = ClientUtils
                .scaleWidth(120);
        int pad = ClientUtils.scaleWidth(30);
        lastSearchContainer.setPadding(pad, 0, pad, 0);
    }

    /**
     * Both sort adapters share rankListView, and each mode binds at most one of them.
     */
    private void bindRankAdapter() {
        rankAdapter = new SortMenuAdapter(context, rankListView, coverView);
        rankListView.setAdapter(rankAdapter);
        rankAdapter.notifyDataSetChanged();
    }

    private void bindSubjectAdapter() {
        subjectAdapter = new RankMenuAdapter(context, rankListView, coverView);
        rankListView.setAdapter(subjectAdapter);
        subjectAdapter.notifyDataSetChanged();
    }

    /**
     * The context must be a FragmentActivity of this support type, or the cast in initCache
     * throws. The error drawable is shown while an image loads.
     */
    private void loadCoverImage() {
        imageLoader = new ImageDownloader(context,
                this, coverWidth,
                cn.raldevex.mmbclient.util.ClientUtils.scaleWidthRatio(1080, 1080));
        imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.mmb_img_error));
        imageLoader.setFadeIn(true);
        imageLoader.initCache((FragmentActivity) context, "imgcache");
    }

    /**
     * An empty or null list hides both the grid and the cover. Otherwise a new FilterTabAdapter is
     * built on every call over the same list.
     */
    private void showSubjectGrid() {
        if (subjectList == null || subjectList.size() <= 0) {
            subjectGrid.setVisibility(8);
            setClassesCoverViewState(false);
            return;
        }
        subjectGrid.setVisibility(0);
        // A leading "all" entry, already selected, is added only when there are two or more
        // subjects and none is selected. A single subject gets none.
        if (subjectList.size() > 1 && !subjectInitialized) {
            subjectInitialized = true;
            if (getSubjectCheckedItemId() == -1) {
                FilterContentVO content = new FilterContentVO();
                content.setFilterId(-1);
                content.setFilterName("全部");
                content.setSelected(true);
                subjectList.add(0, content);
            }
        }
        FilterTabAdapter adapter = new FilterTabAdapter(context,
                subjectList, spanCount, subjectLayout, coverView);
        subjectGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnTabSelectedListener(new ListHeaderPositionListener(this));
    }

    /**
     * Does nothing unless both views exist.
     */
    private void hideCoverAndFilter() {
        if (coverView != null && filterAllLayout != null) {
            coverView.setVisibility(8);
            filterAllLayout.setVisibility(8);
        }
    }

    private void clearPriceInputs() {
        if (minPriceInput != null && maxPriceInput != null) {
            minPriceInput.setText("");
            maxPriceInput.setText("");
        }
    }

    private void submitRankFilter() {
        submitFilter(true);
    }

    private void submitAttrFilter() {
        submitFilter(false);
    }

    /**
     * Clears the selected flags in groupList, the lists that the filter rows are built from.
     */
    private void clearGroupSelections() {
        if (groupList == null || groupList.size() <= 0)
            return;
        for (cn.raldevex.mmbclient.model.FilterInfoVO group : groupList) {
            if (group == null)
                continue;
            List<cn.raldevex.mmbclient.model.FilterContentVO> contents = group.getFilterContent();
            if (contents == null || contents.size() <= 0)
                continue;
            for (cn.raldevex.mmbclient.model.FilterContentVO content : contents) {
                if (content != null) {
                    content.setSelected(false);
                }
            }
        }
    }

    private void setClassesCoverViewState(boolean visible) {
        if (coverView != null) {
            if (visible) {
                coverView.setVisibility(0);
            } else {
                coverView.setVisibility(8);
            }
        }
    }

    /**
     * The reset listener receives the given multi-select value, which mode 4 passes as true.
     */
    private void setDeleteBtnListener(boolean multiSelect) {
        deleteButton.setOnClickListener(new ListHeaderResetListener(this, multiSelect));
    }

    private void setLastFilterViewState(boolean visible) {
        if (lastFilterLayout != null) {
            if (visible) {
                lastFilterLayout.setVisibility(0);
            } else {
                lastFilterLayout.setVisibility(8);
            }
        }
    }

    private void setSubjectGridViewState(boolean visible) {
        if (subjectLayout != null) {
            if (visible) {
                subjectLayout.setVisibility(0);
            } else {
                subjectLayout.setVisibility(8);
            }
        }
    }

    /**
     * Rebuilds the filter panel from groupList. It clears old selections, removes the old rows and
     * empties selectedGroups so that list matches the new rows. With no groups it falls back to
     * the price row alone.
     */
    public void refreshViews() {
        try {
            clearGroupSelections();
            if (filterContainer != null) {
                filterContainer.removeAllViews();
            }
            if (selectedGroups != null) {
                selectedGroups.clear();
            }
            if (groupList != null && groupList.size() > 0) {
                buildGroupRows();
                return;
            }
            buildPriceRow();
        } catch (Exception e) {
        }
    }

    @Override
    public void onImageLoaded(ImageView headerImage,
            ImageView footerImage, Bitmap bitmap, String url) {
        // A null bitmap or view changes nothing and sends no height.
        if (bitmap != null && headerImage != null) {
            int imgW = bitmap.getWidth();
            int imgH = bitmap.getHeight();
            int newW = AppState.screenWidth;
            // The image is scaled to AppState.screenWidth wide while keeping its aspect ratio. For
            // example, a 600 by 200 bitmap at 1080 wide gives 360. The height reported adds the
            // rank row, which applyLayoutSizes sets to scaleWidth(120).
            int newH = (int) ((float) imgH * newW / imgW);
            headerImage.getLayoutParams().width = newW;
            headerImage.getLayoutParams().height = newH;
            if (sizeListener != null) {
                sizeListener.onTabChanged(newH
                        + ClientUtils.scaleWidth(120));
            }
        }
    }

    /**
     * Falls back to the cover size from initDefaultMode. The listener still gets that height plus
     * the tab row even when headerImage is null.
     */
    @Override
    public void onImageLoadFailed(ImageView headerImage, String url) {
        if (headerImage != null) {
            headerImage.getLayoutParams().width = coverWidth;
            headerImage.getLayoutParams().height = coverHeight;
        }
        if (sizeListener != null) {
            sizeListener.onTabChanged(coverHeight
                    + ClientUtils.scaleWidth(120));
        }
    }

    /**
     * Each setter only stores its listener. onClick and submitFilter check attrSubmitListener,
     * rankSubmitListener and sizeListener for null before calling them.
     */
    public void setFilterListener(OnPairSelectListener listener) {
        filterListener = listener;
    }

    public void setAttrSubmitListener(FilterCallback listener) {
        attrSubmitListener = listener;
    }

    public void setRankSubmitListener(SelectionListener listener) {
        rankSubmitListener = listener;
    }

    public void setSearchListener(LastSearchSelectListener listener) {
        searchListener = listener;
    }

    public void setSizeListener(TabListener listener) {
        sizeListener = listener;
    }

    /**
     * Shows at most two chips: a price chip with id -1 built from priceSegment, and one filter
     * chip built from filterSegment. The filter chip needs key, name and value all non-empty, and
     * a key that is not a number throws. With no chips the container is hidden and emptied.
     */
    public void showLastSearch(String priceSegment, String filterSegment) {
        setSubjectGridViewState(false);
        setLastFilterViewState(false);
        ArrayList<FilterContentVO> searchItems = new ArrayList<>();
        if (!TextUtils.isEmpty(priceSegment)) {
            String priceText = TextParser.parseRangeValue(priceSegment);
            searchItems.add(new FilterContentVO(-1, priceText));
        }
        if (!TextUtils.isEmpty(filterSegment)) {
            String key = TextParser.getAmpersandPart(filterSegment, false, 0);
            String name = TextParser.getAmpersandPart(filterSegment, false, 1);
            String value = TextParser.getAmpersandPart(filterSegment, true, 1);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(value)) {
                FilterContentVO item = new FilterContentVO(Integer.parseInt(key), name, value);
                searchItems.add(item);
            }
        }
        if (searchItems != null && searchItems.size() > 0) {
            lastSearchContainer.setVisibility(0);
            lastSearchContainer.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ClientUtils.scaleWidth(30);
            int idx = 0;
            // idx counts only the chips actually added, so entries with empty text leave no gap in
            // the numbering.
            for (FilterContentVO item : searchItems) {
                String text = item.getFilterName();
                if (TextUtils.isEmpty(text))
                    continue;
                LastSearchFilterView view = new LastSearchFilterView(context);
                view.setOnClickListener(null);
                view.showKeyword(text, idx);
                view.setLayoutParams(lp);
                idx++;
                view.setOnLastSearchClickListener(new ListHeaderItemCallback(this, item));
                lastSearchContainer.addView(view);
            }
            return;
        }
        lastSearchContainer.setVisibility(8);
        lastSearchContainer.removeAllViews();
    }

    /**
     * Only stores the values. The rows appear the next time refreshViews runs.
     */
    public void setGroupList(List<cn.raldevex.mmbclient.model.FilterInfoVO> groups, boolean multi) {
        groupList = groups;
        multiSelect = multi;
    }

    public void updateFilterGroups(List<cn.raldevex.mmbclient.model.FilterInfoVO> groups, boolean rebuild,
            boolean multi, String rawFilterValues) {
    }

    /**
     * Keeps exactly one of the sort list and the filter panel visible.
     */
    public void toggleSearchPanel(boolean showFilter) {
        if (showFilter) {
            rankListView.setVisibility(8);
            searchFilterLayout.setVisibility(0);
        } else {
            rankListView.setVisibility(0);
            searchFilterLayout.setVisibility(8);
        }
    }

    /**
     * imageLoader is created only by the default mode, so passing true is valid only there.
     */
    public void showCoverImage(boolean show, String url) {
        keyword = url;
        if (show) {
            if (coverImage != null) {
                coverImage.setVisibility(0);
                imageLoader.loadImage(url, coverImage, null);
            }
        } else if (coverImage != null) {
            coverImage.setVisibility(8);
        }
    }

    /**
     * Acts only when rankViews holds at least five tabs, which only the default mode builds.
     * showSubject removes the tab at index 3, otherwise the one at index 4 is removed. rankViews
     * keeps all five, so tag lookups in onClick stay valid.
     */
    public void updateSubjectTabs(boolean showSubject,
            ArrayList<cn.raldevex.mmbclient.model.FilterContentVO> list) {
        subjectList = list;
        if (currentRankView != null && rankViews != null) {
            if (showSubject) {
                if (rankViews.size() >= 5 && rankContainer != null) {
                    CommonRankView view = rankViews.get(3);
                    rankContainer.removeView(view);
                }
            } else if (rankViews.size() >= 5 && rankContainer != null) {
                CommonRankView view = rankViews.get(4);
                rankContainer.removeView(view);
            }
        }
    }

    /**
     * Either flag hides the divider, the tab row and the underline. All three are shown only when
     * both flags are false.
     */
    public void setRankVisibility(boolean adAid, boolean showRank) {
        if (adAid) {
            headerLine.setVisibility(8);
            rankContainer.setVisibility(8);
            headerBar.setVisibility(8);
        } else if (showRank) {
            headerLine.setVisibility(8);
            rankContainer.setVisibility(8);
            headerBar.setVisibility(8);
        } else {
            headerLine.setVisibility(0);
            rankContainer.setVisibility(0);
            headerBar.setVisibility(0);
        }
    }

    public void resetRankArrow() {
        if (lastCheckedRankView != null) {
            lastCheckedRankView.setCheckedArrowUpOrDown(false);
        }
    }

    /**
     * An empty name string hides the summary. A string made only of commas splits to zero parts
     * and returns early without changing visibility. Up to four names fit one row of the 4-column
     * grid at a fixed height, and five or more switch the height to WRAP_CONTENT.
     */
    public void showAttrFilter(String filterValues, String filterNames) {
        LogUtil.logDebugTagged("ListHeaderView", "___names===" + filterValues + "    -->"
                + filterNames);
        if (context == null)
            return;
        selectedNames = filterNames;
        List<String> nameList = null;
        if (selectedNames != null && selectedNames.length() > 0) {
            String[] splitted = selectedNames.split(",");
            if (splitted == null || splitted.length == 0)
                return;
            nameList = Arrays.asList(splitted);
        }
        if (nameList != null && nameList.size() > 0) {
            lastFilterLayout.setVisibility(0);
            attrGrid.setVisibility(0);
            attrGridContainer.setVisibility(0);
            int padL = ClientUtils.scaleWidth(50);
            int padT = ClientUtils.scaleHeight(30);
            int padR = ClientUtils.scaleWidth(30);
            int padB = ClientUtils.scaleHeight(30);
            lastFilterLayout.setPadding(padL, padT, padR, padB);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lastFilterLayout
                    .getLayoutParams();
            if (nameList.size() <= 4) {
                lp.height = ClientUtils.scaleHeight(135);
            } else {
                lp.height = LayoutParams.WRAP_CONTENT;
            }
            StringListAdapter adapter = new StringListAdapter(context,
                    nameList, R.layout.layout_list_header_view2);
            attrGrid.setVerticalSpacing(ClientUtils.scaleHeight(30));
            attrGrid.setHorizontalSpacing(ClientUtils.scaleWidth(30));
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) attrGrid
                    .getLayoutParams();
            rp.rightMargin = ClientUtils.scaleWidth(50);
            attrGrid.setAdapter(adapter);
            attrGrid.setNumColumns(4);
            ClientUtils.setGridViewHeight(attrGrid, 4, nameList.size(), 30);
            adapter.notifyDataSetChanged();
        } else {
            lastFilterLayout.setVisibility(8);
            attrGrid.setVisibility(8);
            attrGridContainer.setVisibility(8);
        }
    }

    /**
     * Cancels any pending load for the cover and clears its drawable. It does nothing before
     * loadCoverImage has run.
     */
    public void clearCoverImage() {
        if (imageLoader != null && coverImage != null) {
            cn.raldevex.mmbclient.imgdownload.BaseImageLoader.cancelWork(coverImage);
            coverImage.setImageDrawable(null);
        }
    }

    /**
     * clickEnabled is reset on every tap. The clear button and the confirm button set it to false
     * and return after their own work. Any other view must carry an Integer tag from 0 to
     * rankViews.size() minus 1, which selects the tab and drives the mode blocks below.
     */
    @Override
    public void onClick(View view) {
        boolean v1 = true;
        boolean v2 = false;
        clickEnabled = true;
        switch (view.getId()) {
        case R.id.id_input_bt_clear:
            clickEnabled = false;
            clearPriceInputs();
            break;
        case R.id.from_search_btn_submit:
            clickEnabled = false;
            ClientUtils.hideKeyboard(context, coverView);
            if (rankMode) {
                submitRankFilter();
            } else if (subjectMode) {
                submitAttrFilter();
            }
            break;
        }
        if (!clickEnabled || rankViews == null || rankViews.size() == 0)
            return;
        int tag = (Integer) view.getTag();
        CommonRankView rankView = rankViews.get(tag);
        CommonRankView currentRank = rankView;
        // Every tab is unchecked first, and the update helper then checks the clicked one. Tags 1
        // and 2 use the "2" setters here as well.
        if (subjectMode) {
            filterAllLayout.setVisibility(0);
            for (int i = 0, size = rankViews.size(); i < size; i++) {
                CommonRankView rv = rankViews.get(i);
                if (2 == (Integer) rv.getTag() || 1 == (Integer) rv.getTag()) {
                    rv.setCurCheckedState2(false);
                } else {
                    rv.setCurCheckedState(false);
                }
                rv.setArrowState(true);
            }
            switch (tag) {
            case 0:
                ListHeaderView.searchFilterOpen = false;
                // Each click on tab 0 opens or closes the sort list, and the cover follows the
                // same state.
                ListHeaderView.searchRankOpen = !ListHeaderView.searchRankOpen;
                updateRankSelectionWithTag(ListHeaderView.searchRankOpen, v1, currentRank);
                toggleSearchPanel(false);
                subjectAdapter.setSelectedIndex(lastCheckedPosition);
                subjectAdapter.setRankView(currentRank);
                setSearchRankViewState(ListHeaderView.searchRankOpen);
                setClassesCoverViewState(ListHeaderView.searchRankOpen);
                ClientUtils.hideKeyboard(context, coverView);
                clearSelections();
                break;
            case 1:
                lastCheckedPosition = -1;
                ListHeaderView.searchFilterOpen = false;
                ListHeaderView.searchRankOpen = false;
                // Right after mode 4 setup qualityFlag is false, so the first click sends type 2
                // and sets the flag true. A second click sends 6.
                if (!ListHeaderView.qualityFlag) {
                    currentFilterType = 2;
                } else {
                    currentFilterType = 6;
                }
                updateRankSelectionWithTag(ListHeaderView.qualityFlag, v1, currentRank);
                ListHeaderView.qualityFlag = !ListHeaderView.qualityFlag;
                hideCoverAndFilter();
                ClientUtils.hideKeyboard(context, coverView);
                if (attrSubmitListener != null) {
                    attrSubmitListener.onPositionSelected(currentFilterType);
                }
                clearSelections();
                break;
            case 2:
                lastCheckedPosition = -1;
                ListHeaderView.searchFilterOpen = false;
                ListHeaderView.searchRankOpen = false;
                // Right after setup priceFlag is false, so the first click sends type 0 and the
                // next sends 4.
                if (ListHeaderView.priceFlag) {
                    currentFilterType = 4;
                } else {
                    currentFilterType = 0;
                }
                LogUtil.logDebugTagged("ListHeaderView", "价格>>" + ListHeaderView.priceFlag);
                updateRankSelectionWithTag(!ListHeaderView.priceFlag, v1, currentRank);
                ListHeaderView.priceFlag = !ListHeaderView.priceFlag;
                hideCoverAndFilter();
                ClientUtils.hideKeyboard(context, coverView);
                if (attrSubmitListener != null) {
                    attrSubmitListener.onPositionSelected(currentFilterType);
                }
                clearSelections();
                break;
            case 3:
                // The filter rows are rebuilt on each click, before the panel is toggled.
                refreshViews();
                ListHeaderView.searchRankOpen = false;
                ListHeaderView.searchFilterOpen = !ListHeaderView.searchFilterOpen;
                updateRankSelectionWithTag(ListHeaderView.searchFilterOpen, v1, currentRank);
                toggleSearchPanel(v1);
                setSearchFilterViewState(ListHeaderView.searchFilterOpen);
                break;
            }
        }
        if (rankMode) {
            filterAllLayout.setVisibility(0);
            for (CommonRankView cv : rankViews) {
                cv.setCurCheckedState(false);
            }
            switch (tag) {
            case 0:
                LogUtil.logDebugTagged("ListHeaderView",
                        "mLastCheckedRankPosition---------" + lastCheckedPosition
                                + "   isRankAllOpen>" + ListHeaderView.rankAllOpen);
                ListHeaderView.filterAllOpen = false;
                // Each click opens or closes the sort list and closes the filter panel.
                ListHeaderView.rankAllOpen = !ListHeaderView.rankAllOpen;
                updateRankSelection(ListHeaderView.rankAllOpen, currentRank);
                rankAdapter.setSelectedIndex(lastCheckedPosition);
                rankAdapter.setRankView(currentRank);
                toggleSearchPanel(false);
                setSearchRankViewState(ListHeaderView.rankAllOpen);
                setClassesCoverViewState(ListHeaderView.rankAllOpen);
                ClientUtils.hideKeyboard(context, coverView);
                break;
            case 1:
                LogUtil.logDebugTagged("ListHeaderView",
                        "mLastCheckedRankPosition---------" + lastCheckedPosition
                                + "   isFilterAllOpen>" + ListHeaderView.filterAllOpen);
                if (filterContainer != null) {
                    filterContainer.removeAllViews();
                }
                updateFilterGroups(groupList, false, false, selectedNames);
                ListHeaderView.rankAllOpen = false;
                ListHeaderView.filterAllOpen = !ListHeaderView.filterAllOpen;
                updateRankSelection(ListHeaderView.filterAllOpen, currentRank);
                toggleSearchPanel(v1);
                setSearchFilterViewState(ListHeaderView.filterAllOpen);
                break;
            }
        }
        if (filterMode) {
            // Tab 0 alternates between types 3 and 4, starting at 3. Tabs 1, 2 and 3 always send
            // types 0, 2 and 1. Tab 4 opens or closes the category grid and the cover.
            switch (tag) {
            case 0:
                if (priceDescending) {
                    currentFilterType = 4;
                } else {
                    currentFilterType = 3;
                }
                ListHeaderView.classesRootVisible = false;
                setClassesRootViewState(ListHeaderView.classesRootVisible);
                setClassesCoverViewState(ListHeaderView.classesRootVisible);
                updatePriceRankSelection(priceDescending, currentRank);
                // Flips only after updatePriceRankSelection has used the old value for the arrow.
                priceDescending = !priceDescending ? v1 : v2;
                LogUtil.logDebugTagged("ListHeaderView", "price_:" + currentFilterType);
                if (sizeListener != null) {
                    sizeListener.onTabPageChanged(currentFilterType, spanCount);
                }
                break;
            case 1:
                currentFilterType = 0;
                updatePriceRankSelection(v1, currentRank);
                ListHeaderView.classesRootVisible = false;
                setClassesRootViewState(ListHeaderView.classesRootVisible);
                setClassesCoverViewState(ListHeaderView.classesRootVisible);
                if (sizeListener != null) {
                    sizeListener.onTabPageChanged(currentFilterType, spanCount);
                }
                break;
            case 2:
                currentFilterType = 2;
                updatePriceRankSelection(v1, currentRank);
                ListHeaderView.classesRootVisible = false;
                setClassesRootViewState(ListHeaderView.classesRootVisible);
                setClassesCoverViewState(ListHeaderView.classesRootVisible);
                LogUtil.logDebugTagged("ListHeaderView", "NEW_GOODS_:" + currentFilterType);
                if (sizeListener != null) {
                    sizeListener.onTabPageChanged(currentFilterType, spanCount);
                }
                break;
            case 3:
                currentFilterType = 1;
                updatePriceRankSelection(v1, currentRank);
                LogUtil.logDebugTagged("ListHeaderView", "human__qi_:" + currentFilterType);
                if (sizeListener != null) {
                    sizeListener.onTabPageChanged(currentFilterType, spanCount);
                }
                break;
            case 4:
                ListHeaderView.classesRootVisible = !ListHeaderView.classesRootVisible ? v1 : v2;
                showSubjectGrid();
                updatePriceRankSelection(v1, currentRank);
                setClassesRootViewState(ListHeaderView.classesRootVisible);
                setClassesCoverViewState(ListHeaderView.classesRootVisible);
                break;
            }
        }
    }

    public void setClassesRootViewState(boolean visible) {
        if (subjectLayout != null) {
            if (visible) {
                subjectLayout.setVisibility(0);
            } else {
                subjectLayout.setVisibility(8);
            }
        }
    }

    public void setFilterAllState(boolean visible) {
        if (visible) {
            filterAllLayout.setVisibility(0);
        } else {
            filterAllLayout.setVisibility(8);
        }
    }

    /**
     * Shows or hides the dim cover together with the panel, so coverView must not be null here.
     */
    public void setSearchFilterViewState(boolean visible) {
        if (visible) {
            searchFilterLayout.setVisibility(0);
            coverView.setVisibility(0);
        } else {
            searchFilterLayout.setVisibility(8);
            coverView.setVisibility(8);
        }
    }

    public void setSearchOrFilterRootViewState(boolean visible) {
        if (filterAllLayout != null) {
            if (visible) {
                filterAllLayout.setVisibility(0);
            } else {
                filterAllLayout.setVisibility(8);
            }
        }
    }

    public void setSearchRankViewState(boolean visible) {
        if (visible) {
            rankListView.setVisibility(0);
        } else {
            rankListView.setVisibility(8);
        }
    }

}

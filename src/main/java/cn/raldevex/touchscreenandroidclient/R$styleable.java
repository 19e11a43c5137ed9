/*
 * Pairs each named group of view attributes with an int array of attribute resource ids and a set
 * of int constants giving each attribute's slot in that array. The constant named Group_attr is
 * the index in Group's array that holds attr's id. This is the layout Android's
 * obtainStyledAttributes and TypedArray lookups use, so an array and its constants must change
 * together. There is no state beyond these constants and no methods.
 */
package cn.raldevex.touchscreenandroidclient;

/**
 * Final, with only static members, so it is never subclassed or instantiated. The int fields are
 * compile-time constants, so Java copies their values into every class that reads them, and
 * changing one means recompiling those readers too.
 */
public final class R$styleable
{
    /**
     * Constants appear in no fixed order, and some, like this one, come before their array, which
     * Java allows for constant initialisers. Only the value matters: cacheColorHint = 6 selects
     * the seventh id in AbsListView, since indexes start at 0.
     */
    public static final int AbsListView_cacheColorHint = 6;
    /**
     * Eleven ids, and the eleven AbsListView_ constants use each index from 0 to 10 exactly once.
     * Reading slot 6 therefore always means cacheColorHint, and slot 10 fastScrollAlwaysVisible.
     */
    public static final int[] AbsListView = { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_transcriptMode = 5;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    /**
     * Two ids: normalimg reads slot 0 and checkedimg reads slot 1.
     */
    public static final int[] CheckableImageView = { 2130771981, 2130771982 };
    public static final int CheckableImageView_normalimg = 0;
    public static final int CheckableImageView_checkedimg = 1;
    /**
     * Two ids, with gifSource at slot 0 and isOpaque at slot 1.
     */
    public static final int[] GifTextureView = { 2130771983, 2130771984 };
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    /**
     * A single id, so 0, freezesAnimation, is its only valid index.
     */
    public static final int[] GifView = { 2130771985 };
    public static final int GifView_freezesAnimation = 0;
    /**
     * Eight ids covered by indexes 0 to 7 once each. columnnum is declared after itemwidth but
     * sits first, at 0, so itemwidth reads slot 1.
     */
    public static final int[] ItemView = { 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };
    public static final int ItemView_itemwidth = 1;
    public static final int ItemView_columnnum = 0;
    public static final int ItemView_itemheight = 2;
    public static final int ItemView_itemtextsize = 3;
    public static final int ItemView_itemnormalbg = 4;
    public static final int ItemView_itemcheckedbg = 5;
    public static final int ItemView_itemntextcolor = 6;
    public static final int ItemView_itemptextcolor = 7;
    /**
     * Five ids indexed 0 to 4 once each, for example dividerHeight at 0 and overScrollFooter at
     * the last slot, 4.
     */
    public static final int[] ListView = { 2130771994, 2130771995, 2130771996, 2130771997, 2130771998 };
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_overScrollFooter = 4;
    public static final int ListView_dividerHeight = 0;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_overScrollHeader = 3;
    /**
     * Two ids: content at 0 and image_view_src at 1.
     */
    public static final int[] MenuButton = { 2130771999, 2130772000 };
    public static final int MenuButton_content = 0;
    public static final int MenuButton_image_view_src = 1;
    /**
     * Four ids. The landscape column number sits at 1, between the column number at 0 and the left
     * padding at 2.
     */
    public static final int[] PinterestLikeAdapterView = { 2130772001, 2130772002, 2130772003, 2130772004 };
    public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
    public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
    public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
    public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
    /**
     * Nineteen ids, and the PullToRefresh_ constants use 0 to 18 once each. For example, ptrMode =
     * 4 reads the fifth entry and ptrDrawableBottom = 18 the last one.
     */
    public static final int[] PullToRefresh = { 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023 };
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    /**
     * Eight ids whose constants are declared in slot order, 0 to 7, from roundColor through style.
     */
    public static final int[] RoundProgressBar = { 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textSize = 4;
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_style = 7;
    /**
     * Sixty-seven ids, and the sixty-seven View_ constants cover 0 to 66 exactly once. View_id = 0
     * reads the first entry and View_accessibilityFocusable = 66 the last.
     */
    public static final int[] View = { 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098 };
    public static final int View_alpha = 50;
    public static final int View_padding = 4;
    public static final int View_transformPivotX = 53;
    public static final int View_paddingRight = 7;
    public static final int View_rotation = 55;
    public static final int View_rotationY = 57;
    public static final int View_rotationX = 56;
    public static final int View_tag = 1;
    public static final int View_contentDescription = 47;
    public static final int View_scaleY = 59;
    public static final int View_requiresFadingEdge = 29;
    public static final int View_id = 0;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scaleX = 58;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_scrollbarStyle = 16;
    public static final int View_isScrollContainer = 17;
    public static final int View_fadeScrollbars = 18;
    public static final int View_transformPivotY = 54;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_visibility = 13;
    public static final int View_saveEnabled = 38;
    public static final int View_nextFocusUp = 33;
    public static final int View_accessibilityFocusable = 66;
    public static final int View_overScrollMode = 49;
    public static final int View_clickable = 36;
    public static final int View_focusable = 11;
    public static final int View_nextFocusRight = 32;
    public static final int View_fadingEdge = 28;
    public static final int View_paddingStart = 9;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_minHeight = 43;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_translationX = 51;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_keepScreenOn = 41;
    public static final int View_textDirection = 63;
    public static final int View_nextFocusDown = 34;
    public static final int View_onClick = 48;
    public static final int View_hapticFeedbackEnabled = 46;
    public static final int View_paddingTop = 6;
    public static final int View_minWidth = 44;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_nextFocusLeft = 31;
    public static final int View_longClickable = 37;
    public static final int View_paddingLeft = 5;
    public static final int View_duplicateParentState = 42;
    public static final int View_nextFocusForward = 35;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_textAlignment = 64;
    public static final int View_translationY = 52;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_importantForAccessibility = 65;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbars = 15;
    public static final int View_scrollbarFadeDuration = 19;
    /**
     * Ten ids indexed 0 to 9 once each, for example animateLayoutChanges at 0 and
     * splitMotionEvents at 9.
     */
    public static final int[] ViewGroup = { 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108 };
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_splitMotionEvents = 9;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_animationCache = 4;
    /**
     * Two ids: ensuretitle at 0 and ensureimg at 1.
     */
    public static final int[] showensure = { 2130772109, 2130772110 };
    public static final int showensure_ensuretitle = 0;
    public static final int showensure_ensureimg = 1;
}

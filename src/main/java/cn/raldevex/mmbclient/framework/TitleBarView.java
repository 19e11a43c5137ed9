/*
 * Custom title bar that inflates its layout into itself, sizes each child from scaled constants,
 * and shows or hides the back, action, search, title, logo and switch views according to a
 * ViewState. setNewState pushes the previous state onto a stack and popState restores it; both
 * redraw through updateTitle and setTitleBarContent. applyMode and setTitleWithAction change views
 * directly and also write flags into currentState, so a later redraw from that state matches what
 * is shown. Clicks on the child containers go through onClick to a single TitleBarCallback, and
 * two state flags are forwarded to the current MenuFragment to show or hide its menu bar and title
 * bar.
 */
package cn.raldevex.mmbclient.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.EnterSearchView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.LinkedList;

/**
 * 
 * 头部
 * 
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Every size constant is computed once, when the class is initialised, from
	 * ClientUtils.scaleWidth, scaleHeight or scaleWidthRatio applied to the given numbers, so all
	 * title bars share these pixel sizes for the rest of the process.
	 */
	public static final int LEFT_ICON_SIZE = ClientUtils.scaleWidth(85);
	public static final int RIGHT_ICON_SIZE = ClientUtils.scaleWidth(85);
	public static final int SIDE_ICON_SIZE = ClientUtils.scaleWidth(80);
	/** 高度 */
	public static final int TITLE_ROW_HEIGHT = ClientUtils.scaleHeight(150);
	/** 按钮大小 */
	public static final int BUTTON_WIDTH = ClientUtils.scaleWidth(165);
	public static final int BUTTON_HEIGHT = ClientUtils.scaleWidthRatio(165,
			150);
	public static final int SMALL_BUTTON_WIDTH = ClientUtils.scaleWidth(40);
	public static final int SMALL_BUTTON_HEIGHT = ClientUtils.scaleWidthRatio(
			40, 150);
	/** 图标大小 */
	public static final int AVATAR_WIDTH = ClientUtils.scaleWidth(105);
	public static final int AVATAR_HEIGHT = ClientUtils
			.scaleWidthRatio(105, 105);
	public static final int MENU_ICON_WIDTH = ClientUtils.scaleWidth(56);
	public static final int MENU_ICON_HEIGHT = ClientUtils.scaleWidthRatio(56,
			70);
	/** 角标大小 */
	public static final int BADGE_WIDTH = ClientUtils.scaleWidth(105);
	public static final int BADGE_HEIGHT = ClientUtils
			.scaleWidthRatio(105, 105);
	/** 搜索输入框大小 */
	public static final int SEARCH_WIDTH = ClientUtils.scaleWidth(774);
	public static final int SEARCH_HEIGHT = ClientUtils
			.scaleWidthRatio(774, 98);
	public static final int CLOSE_ICON_WIDTH = ClientUtils.scaleWidth(57);
	public static final int CLOSE_ICON_HEIGHT = ClientUtils.scaleWidthRatio(57,
			57);
	public static final int BACK_ICON_WIDTH = ClientUtils.scaleWidth(56);
	public static final int BACK_ICON_HEIGHT = ClientUtils.scaleWidthRatio(56,
			70);
	/** 切换按钮容器 */
	private RelativeLayout couponLayout;
	/** 切换按钮文字 */
	private TextView couponText;
	/** 城市按钮容器 */
	private RelativeLayout ruleLayout;
	/** 城市按钮文字 */
	private TextView ruleText;
	/** 返回按钮容器 */
	private RelativeLayout backLayout;
	/** 返回图片 */
	private ImageView cornerIcon;
	/** 菜单按钮容器 */
	private RelativeLayout moreLayout;
	/** 左侧菜单图片 */
	private ImageView moreIcon;
	/** header容器 */
	private RelativeLayout contentLayout;
	/** 标题容器 */
	private RelativeLayout titleContainer;
	/** 标题文字 */
	private TextView titleText;
	/** logo 图片 */
	private ImageView logoImage;
	/** 搜索框 */
	private EnterSearchView searchView;
	/** 搜索，保存 容器 */
	private RelativeLayout rightActionLayout;
	private ProgressBar loadingIndicator;
	/** 加载进度容器 */
	private RelativeLayout loadingLayout;
	/** 保存，搜索 文字 */
	private TextView rightActionText;
	/** 红包 ，关闭 容器 */
	private RelativeLayout leftActionLayout;

	/** 头布局 */
	private View rootView;

	/** 头侧 关闭，红包 图片 */
	private ImageView leftActionIcon;

	/**
	 * Assigned in initView. Field initializers such as this null run before the constructor body,
	 * so they do not overwrite what initView loads.
	 */
	private BitmapResourceCache imageLoader = null;

	/** 当前头部状态 */
	public ViewState currentState = null;
	/** 头部状态集合 */
	private LinkedList<ViewState> stateStack = new LinkedList<ViewState>();

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context must be set before initView, which uses it for the image cache, the inflater and
		// the loading animation.
		this.context = context;
		initView();
	}

	/** 初始化文字 */
	private void updateTitle(ViewState state) {
		// Returns without touching any view when there is no state or the title view has not been
		// found yet.
		if (state == null || titleText == null) {
			return;
		}
		// setTitleBarContent sets this text again or clears it according to canSetMiddleText, so
		// that flag decides what is finally shown.
		titleText.setText(state.text);
		setTitleBarContent(state);
	}

	/**
	 * Receives header clicks; while it is null, onClick drops every click.
	 */
	TitleBarCallback listener;

	/** 获取组建对象 */
	private Context context;

	/** 加载布局文件 */
	private void initView() {
		imageLoader = BitmapResourceCache.getInstance(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// rootView is this bar itself and later findViewById calls search the inflated children.
		rootView = inflater.inflate(R.layout.title_bar, this);
		// Setting even a null listener makes a view clickable, so touches on empty parts of the
		// bar are consumed instead of reaching views beneath it.
		rootView.setOnClickListener(null);
		this.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
		// Order matters: adjustLayout and setupSearchListener read the fields that findViews
		// assigns and would hit null fields if run first.
		findViews();
		adjustLayout();// 适配布局
		setupSearchListener();
	}

	/** 搜索点击事件 */
	private void setupSearchListener() {
		// Needs searchView from findViews; each search click is handed to a TitleBarTextListener
		// bound to this bar.
		searchView.setOnSearchClickListener(new TitleBarTextListener(this));
	}

	/** 寻找对象 */
	private void findViews() {
		backLayout = (RelativeLayout) rootView.findViewById(R.id.menu_back);
		backLayout.setOnClickListener(this);
		cornerIcon = (ImageView) rootView.findViewById(R.id.menu_badge);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.menu_loding);
		// The loading container and spinner get null listeners and are disabled, so taps on them
		// do nothing.
		loadingLayout.setEnabled(false);
		loadingLayout.setOnClickListener(null);
		loadingIndicator = (ProgressBar) rootView.findViewById(R.id.titlebar_loading_indicator);
		loadingIndicator.setOnClickListener(null);
		loadingIndicator.setEnabled(false);
		// The rotating drawable and animation are attached only when a context exists; otherwise
		// the spinner keeps its layout defaults.
		if (context != null) {
			Animation animation = AnimationUtils.loadAnimation(context,R.anim.rotate_center);
			Drawable drawable = context.getResources().getDrawable(R.drawable.refresh_processing_style);
			loadingIndicator.setIndeterminateDrawable(drawable);
			loadingIndicator.startAnimation(animation);
		}
		leftActionLayout = (RelativeLayout) rootView.findViewById(R.id.menu_action_left);
		leftActionLayout.setOnClickListener(this);
		leftActionIcon = (ImageView) rootView.findViewById(R.id.menu_action_left_icon);
		rightActionLayout = (RelativeLayout)rootView.findViewById(R.id.menu_action_right);
		rightActionLayout.setOnClickListener(this);
		rightActionText = (TextView) rootView.findViewById(R.id.menu_action_right_text);
		rightActionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.menu_content);
		couponLayout = (RelativeLayout) rootView.findViewById(R.id.switch_type_layout);
		couponLayout.setOnClickListener(this);
		couponText = (TextView) rootView.findViewById(R.id.switch_type_name_txt);
		couponText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		ruleLayout = (RelativeLayout) rootView.findViewById(R.id.current_city_layout);
		ruleLayout.setOnClickListener(this);
		ruleText = (TextView) rootView.findViewById(R.id.current_city_name_txt);
		ruleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.menu_more);
		moreLayout.setOnClickListener(this);
		moreIcon = (ImageView) rootView.findViewById(R.id.menu_more_icon);
		titleContainer = (RelativeLayout) rootView.findViewById(R.id.titlebar_container);
		titleText = (TextView) rootView.findViewById(R.id.menu_title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleTextSize);
		logoImage = (ImageView) rootView.findViewById(R.id.menu_domain_logo);
		searchView = (EnterSearchView) rootView.findViewById(R.id.menu_search);
		// Each icon is replaced only when the cache returns a bitmap, so a missing bitmap leaves
		// the layout's own background in place.
		if (imageLoader != null) {
			Bitmap cornerBmp = imageLoader.getBitmap(R.drawable.header_back_btn);
			if (cornerBmp != null) {
				cornerIcon.setBackgroundDrawable(new BitmapDrawable(cornerBmp));
			}
			Bitmap logoBmp = imageLoader.getBitmap(R.drawable.title_logo);
			if (logoBmp != null) {
				logoImage.setBackgroundDrawable(new BitmapDrawable(logoBmp));
			}
			Bitmap menuBmp = imageLoader.getBitmap(R.drawable.header_menu_icon);
			if (menuBmp != null) {
				moreIcon.setBackgroundDrawable(new BitmapDrawable(menuBmp));
			}
			Bitmap luckierBmp = imageLoader.getBitmap(R.drawable.red_packet_icon);
			if (luckierBmp != null) {
				leftActionIcon.setBackgroundDrawable(new BitmapDrawable(luckierBmp));
			}
		}
	}

	/** 适配布局 */
	private void adjustLayout() {
		// Mutates the inflated layout params in place with the scaled sizes instead of assigning
		// new params objects.
		LayoutParams backParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
		backParams.width = BUTTON_WIDTH;
		backParams.height = BUTTON_HEIGHT;
		LayoutParams corner = (RelativeLayout.LayoutParams) cornerIcon.getLayoutParams();
		corner.width = BADGE_WIDTH;
		corner.height = BADGE_HEIGHT;
		LayoutParams logoParams = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
		logoParams.leftMargin = ClientUtils.scaleWidth(35);
		logoParams.width = ClientUtils.scaleWidth(210);
		logoParams.height = ClientUtils.scaleWidthRatio(210, 78);
		LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
		loadingParams.width = SMALL_BUTTON_WIDTH;
		loadingParams.height = SMALL_BUTTON_HEIGHT;
		LayoutParams lParams = (RelativeLayout.LayoutParams) loadingIndicator.getLayoutParams();
		lParams.width = ClientUtils.scaleWidth(40);
		lParams.height = ClientUtils.scaleWidthRatio(40, 40);
		
		// This starting BUTTON_WIDTH by BUTTON_HEIGHT size is what setCouponLayoutVisible(false)
		// and setCouponRuleState(false) restore.
		LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		contentParams.width = BUTTON_WIDTH;
		contentParams.height = BUTTON_HEIGHT;

		LayoutParams avatarParams = (RelativeLayout.LayoutParams) leftActionIcon.getLayoutParams();
		avatarParams.width = AVATAR_WIDTH;
		avatarParams.height = AVATAR_HEIGHT;

		LayoutParams moreParams = (RelativeLayout.LayoutParams) moreIcon.getLayoutParams();
		moreParams.width = AVATAR_WIDTH;
		moreParams.height = AVATAR_HEIGHT;

		LayoutParams titleParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
		titleParams.height = TITLE_ROW_HEIGHT;

		LayoutParams searchParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
		searchParams.width = SEARCH_WIDTH;
		searchParams.height = SEARCH_HEIGHT;
		searchParams.leftMargin = ClientUtils.scaleWidth(80);
		// The title text is given a fixed width of scaleWidth(750).
		titleText.setWidth(ClientUtils.scaleWidth(750));
	}

	/** 取出上次的头部 */
	public void popState() {
		// Restores states last in, first out, redrawing the view from the restored state. Example:
		// setNewState(A), then setNewState(B), leaves the stack as [A] with B current; popState
		// makes A current and empties the stack. With an empty stack nothing changes, including
		// currentState.
		if (!stateStack.isEmpty()) {
			currentState = stateStack.getLast();
			stateStack.removeLast();
			updateTitle(currentState);
		}
	}

	/** 设置搜索框边距 */
	public void setMarginMode(int mode) {
		// Does nothing before the search view exists.
		if (searchView != null) {
			RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
			// contentLayout is shown first, so modes 1 and 2 can hide it while mode 3 and unknown
			// modes leave it visible. Mode 1 uses scaled margins of 35 on both sides, mode 2 uses
			// 80 left and 55 right, mode 3 uses 15 on both sides, and unknown modes keep the
			// previous margins.
			contentLayout.setVisibility(VISIBLE);
			switch (mode) {
			case 1:
				contentLayout.setVisibility(GONE);
				searchParams.leftMargin = ClientUtils.scaleWidth(35);
				searchParams.rightMargin = ClientUtils.scaleWidth(35);
				break;
			case 2:
				contentLayout.setVisibility(GONE);
				searchParams.leftMargin = ClientUtils.scaleWidth(80);
				searchParams.rightMargin = ClientUtils.scaleWidth(55);
				break;
			case 3:
				searchParams.leftMargin = ClientUtils.scaleWidth(15);
				searchParams.rightMargin = ClientUtils.scaleWidth(15);
				break;
			default:
				break;
			}
		}
	}
	
	/** 根据页面模式设置头部 */
	public void applyMode(int pageMode,String toptitle,boolean icon) {
		// Changes views directly and writes matching flags into currentState without calling
		// setTitleBarContent, so a later redraw from this state shows the same layout. When
		// currentState is null, only the views change.
		switch (pageMode) {
		case 4:
			// Mode 4 replaces the title only when toptitle is non-empty, then hides the left
			// action and rule containers and clears canClose and hasSearchFilter.
			if (!TextUtils.isEmpty(toptitle)) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(toptitle);
				if (currentState != null) {
					currentState.text = toptitle;
				}
			}
			contentLayout.setVisibility(View.VISIBLE);
			leftActionLayout.setVisibility(View.GONE);
			ruleLayout.setVisibility(View.GONE);
			if (currentState != null) {
				currentState.canSetMiddleText = true;
				currentState.canClose = false;
				currentState.hasSearchFilter = false;
			}
			break;
		// Mode 5 is search mode: the title is hidden and search is shown. icon true shows the left
		// action and sets canClose; icon false shows the rule container instead and sets
		// hasSearchFilter. Margins then follow mode 3.
		case 5:
			titleText.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			if (icon == true) {
				leftActionLayout.setVisibility(View.VISIBLE);
				ruleLayout.setVisibility(View.GONE);
			}else {
				leftActionLayout.setVisibility(View.GONE);
				ruleLayout.setVisibility(View.VISIBLE);
			}
			if (currentState != null) {
				currentState.canSetMiddleText = false;
				currentState.hasSearch = true;
				if (icon == true) {
					currentState.canClose = true;
					currentState.hasSearchFilter = false;
				}else {
					currentState.canClose = false;
					currentState.hasSearchFilter = true;
				}
			}
			setMarginMode(3);
			break;
		// In mode 10 the title views change only for a non-empty title, but currentState.text is
		// overwritten with toptitle even when it is empty or null, and hasSearch is cleared.
		case 10:
			if (!TextUtils.isEmpty(toptitle)) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(toptitle);
				contentLayout.setVisibility(View.VISIBLE);
				leftActionLayout.setVisibility(View.VISIBLE);
				searchView.setVisibility(View.GONE);
			}
			ruleLayout.setVisibility(View.GONE);
			if (currentState != null) {
				currentState.canSetMiddleText = true;
				currentState.text = toptitle;
				currentState.canClose = true;
				currentState.hasSearch = false;
				currentState.hasSearchFilter = false;
			}
			break;
		// Mode 11 makes the same view changes as mode 10, but it sets isHasTitle instead of
		// canSetMiddleText and leaves hasSearch as it was.
		case 11:
			if (!TextUtils.isEmpty(toptitle)) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(toptitle);
				contentLayout.setVisibility(View.VISIBLE);
				leftActionLayout.setVisibility(View.VISIBLE);
				searchView.setVisibility(View.GONE);
			}
			ruleLayout.setVisibility(View.GONE);
			if (currentState != null) {
				currentState.isHasTitle = true;
				currentState.text = toptitle;
				currentState.canClose = true;
				currentState.hasSearchFilter = false;
			}
			break;
		// The default mode is mode 4 with the left action kept visible and canClose set to true.
		default:
			if (!TextUtils.isEmpty(toptitle)) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(toptitle);
				if (currentState != null) {
					currentState.text = toptitle;
				}
			}
			contentLayout.setVisibility(View.VISIBLE);
			leftActionLayout.setVisibility(View.VISIBLE);
			ruleLayout.setVisibility(View.GONE);
			if (currentState != null) {
				currentState.canSetMiddleText = true;
				currentState.canClose = true;
				currentState.hasSearchFilter = false;
			}
			break;
		}
	}

	/** 设置点击回调 */
	public void setListener(TitleBarCallback titleBarListener) {
		listener = titleBarListener;
	}

	/** 设置头部内容 */
	public void setTitleWithAction(String title, String action) {
		// A non-empty title is shown and sets canSetMiddleText. An empty or null title hides the
		// text and clears the flag, keeping the old currentState.text.
		if (!TextUtils.isEmpty(title)) {
			if (titleText != null) {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(title);
			}
			if (currentState != null) {
				currentState.text = title;
				currentState.canSetMiddleText = true;
			}
		} else {
			if (titleText != null) {
				titleText.setVisibility(View.GONE);
			}
			if (currentState != null) {
				currentState.canSetMiddleText = false;
			}
		}
		// The action reaches selectMenuByUrl only when the current page belongs to a MainActivity;
		// otherwise it is ignored.
		MenuFragment currentPage = ClientUtils.getCurrentPage();
		if (currentPage != null) {
			FragmentActivity activity = (FragmentActivity) currentPage.getActivity();
			if (activity != null && activity instanceof MainActivity) {
				currentPage.selectMenuByUrl(action);
			}
		}
	}

	/** 设置切换布局显示 */
	public void setCouponLayoutVisible(boolean hasExitFindorders) {
		// true shows the switch container and widens contentLayout to scaleWidth(280) by
		// scaleHeight(150); false hides the container and restores the BUTTON size set in
		// adjustLayout. currentState is not updated either way.
		if (hasExitFindorders) {
			if (couponLayout != null) {
				couponLayout.setVisibility(VISIBLE);
			}
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			contentParams.width = ClientUtils.scaleWidth(280);
			contentParams.height = ClientUtils.scaleHeight(150);
		} else {
			if (couponLayout != null) {
				couponLayout.setVisibility(GONE);
			}
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			contentParams.width = BUTTON_WIDTH;
			contentParams.height = BUTTON_HEIGHT;
		}
	}

	/** 搜索背景动作 */
	public void showSearch() {
		if (searchView != null) {
			searchView.setDefaultTextColor();
		}
	}

	/** 隐藏搜索背景 */
	public void hideSearch() {
		if (searchView != null) {
			searchView.setActiveBackground();
		}
	}

	/** 设置头部背景颜色 */
	public void setRedBackground() {
		this.setBackgroundColor(Color.parseColor("#FFEB6100"));
	}

	/** 设置头部背景颜色 */
	public void setGrayBackground() {
		this.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
	}

	/** 激活搜索 */
	public void activateSearch() {
		if (searchView != null) {
			searchView.setDefaultBackground();
		}
	}

	/** 重置搜素背景 */
	public void resetSearch() {
		if (searchView != null) {
			searchView.setVisibility(GONE);
		}
		searchView.unbindListeners();
	}

	public EnterSearchView getSearchView() {
		return searchView;
	}
    /** 标题是否可见 */
	public boolean getTitleTxtViewVisible() {
		// Returns false when the title view was never found.
		return titleText != null && titleText.getVisibility() == View.VISIBLE;
	}

	/** 头部点击事件 */
	@Override
	public void onClick(View v) {
		// Without a listener every click is dropped. Each container maps to one callback: back to
		// onLeftClick, left action to onRightClick, more to onMiddleClick, right action to
		// onEditClick, switch to onSearchClick and rule to onCloseClick.
		if (listener != null) {
			if (v == backLayout) {
				// Only the back button is filtered: a click that isRapidClick reports as rapid
				// does not reach onLeftClick.
				if (!ClientUtils.isRapidClick()) {
					listener.onLeftClick();
				}
			} 
			else if (v == leftActionLayout) {
				listener.onRightClick();
			}
			else if (v == moreLayout) {
				listener.onMiddleClick();
			}
			else if (v == rightActionLayout) {
				listener.onEditClick();
			}
			else if (v == couponLayout) {
				listener.onSearchClick();
			}
			else if (v == ruleLayout) {
				listener.onCloseClick();
			}
		}
	}
	
	/**
	 * Resizes contentLayout the same way setCouponLayoutVisible does, but toggles the right action
	 * container; its visibility changes only when it is in the opposite state.
	 */
	public void setCouponRuleState(boolean ruleState) {
		if (ruleState) {
			if (rightActionLayout != null && rightActionLayout.getVisibility() == View.GONE) {
				rightActionLayout.setVisibility(View.VISIBLE);
			}
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			contentParams.width = ClientUtils.scaleWidth(280);
			contentParams.height = ClientUtils.scaleHeight(150);
		} else {
			if (rightActionLayout != null && rightActionLayout.getVisibility() == View.VISIBLE) {
				rightActionLayout.setVisibility(View.GONE);
			}
			RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			contentParams.width = BUTTON_WIDTH;
			contentParams.height = BUTTON_HEIGHT;
		}
	}
	
	/** 设置搜素文字 **/
	public void setEnterSearchHintText(String hintText) {
		if (searchView != null) {
			searchView.setSearchHintText(hintText);
		}
	}

	/** 设置头部 */
	public void setNewState(ViewState state) {
		// state must not be null, because equals is called on it. A state equal to the current one
		// changes nothing, so it is not pushed twice in a row; otherwise the old state, if any, is
		// pushed for popState and the bar is redrawn.
		if (!state.equals(currentState)) {
			if (currentState != null) {
				stateStack.add(currentState);
			}
			currentState = state;
			updateTitle(currentState);
		}
	}
  /** 设置搜索默认文字 **/
	public void setSearchHintText(String text) {
		if (searchView != null) {
			searchView.setSearchHintText(text);
		}
	}

	/**
	 * Redraws every managed view from the flags of contentState, which must be non-null, after
	 * findViews has run. Each flag sets either VISIBLE or GONE, so the result does not depend on
	 * what earlier calls had shown.
	 */
	public void setTitleBarContent(ViewState contentState) {
		if (contentState.canBack) {
			backLayout.setVisibility(VISIBLE);
		} else {
			backLayout.setVisibility(GONE);
		}

		if (contentState.hasSearch) {
			searchView.setVisibility(VISIBLE);
		} else {
			searchView.setVisibility(GONE);
		}

		if (contentState.showEdit) {
			moreLayout.setVisibility(VISIBLE);
		} else {
			moreLayout.setVisibility(GONE);
		}

		// Hidden title text is also cleared, so making the view visible later shows no old text
		// unless new text is set.
		if (contentState.canSetMiddleText) {
			titleText.setVisibility(VISIBLE);
			titleText.setText(contentState.text);
		} else {
			titleText.setVisibility(GONE);
			titleText.setText("");
		}

		if (contentState.hasDomain) {
			logoImage.setVisibility(VISIBLE);
		} else {
			logoImage.setVisibility(GONE);
		}

		if (contentState.canClose) {
			leftActionLayout.setVisibility(VISIBLE);
		} else {
			leftActionLayout.setVisibility(GONE);
		}

		if (contentState.isHasLuckiers) {
			rightActionLayout.setVisibility(GONE);
		} else {
			rightActionLayout.setVisibility(GONE);
		}

		if (contentState.isHasExitFindorders) {
			couponLayout.setVisibility(VISIBLE);
		} else {
			couponLayout.setVisibility(GONE);
		}
		
		if (contentState.hasSearchFilter) {
			ruleLayout.setVisibility(VISIBLE);
		} else {
			ruleLayout.setVisibility(GONE);
		}

		// The navigation and title flags are passed to the current page rather than applied here;
		// with no current page they have no effect.
		if (contentState.isHasNavigation) {
			MenuFragment currentPage = ClientUtils.getCurrentPage();
			if (currentPage != null) {
				currentPage.showMenuBar();
			}
		} else {
			MenuFragment currentPage = ClientUtils.getCurrentPage();
			if (currentPage != null) {
				currentPage.hideMenuBar();
			}
		}
		if (contentState.isHasTitle) {
			MenuFragment currentPage = ClientUtils.getCurrentPage();
			if (currentPage != null) {
				currentPage.showTitleBar();
			}
		} else {
			MenuFragment currentPage = ClientUtils.getCurrentPage();
			if (currentPage != null) {
				currentPage.hideTitleBar();
			}
		}
	}
	
	/**
	 * 设置titlebar的头部文字信息
	 * 
	 */
	public void setTitleBarTitleText(String tag){
		// Changes only the shown text; visibility and currentState.text are left as they are.
		if(titleText != null){
			titleText.setText(tag);
		}
	}
}

/*
 * A search entry bar made of a TextView holding the search text and a tappable button area.
 * setupViews inflates view_enter_search, loads the button icon's background from
 * BitmapResourceCache, attaches SearchButtonListener to the button and SearchTouchListener to the
 * text, and then sizes the parts. Both listeners receive this view, and doSearch has package
 * access. doSearch opens the search page with a randomly picked keyword when the text is empty.
 * Otherwise it saves history, records a click and may notify the StringCallback. The public
 * methods swap backgrounds, set the text and color, and remove the two listeners.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 搜索入口控件，包含搜索输入框和搜索按钮。
 * 
 */
public class EnterSearchView extends LinearLayout {
	/** 上下文 */
	Context context;
	/** 显示搜索内容的文本框 */
	TextView searchInput;
	/** 根布局 */
	private RelativeLayout root;
	/** 进行搜索时，触发的按钮区域 */
	private RelativeLayout searchButton;
	/** 搜索按钮上的图标 */
	private ImageView searchIcon;
	/** 当前文件需要用到的图片缓存工具 */
	private BitmapResourceCache imageCache;
	/** 搜索按钮触发后的回调 */
	private StringCallback searchListener;

	/** 通过代码创建组件对象 */
	public EnterSearchView(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}

	/** 通过布局xml创建组件对象 */
	public EnterSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupViews();
	}

	/** 初始化控件 */
	private void setupViews() {
		inflateAndBind();
		loadBackground();
		bindListeners();
		adjustLayout();
	}

	/** 绑定布局文件 */
	private void inflateAndBind() {
		LayoutInflater.from(context).inflate(R.layout.view_enter_search, this);
		// The cache is kept in a field so setActiveBackground can reuse it; that method fetches it
		// again if it is null.
		this.imageCache = BitmapResourceCache.getInstance(context);
		this.root = (RelativeLayout) findViewById(R.id.enter_search_view_root);
		this.searchButton = (RelativeLayout) findViewById(R.id.search_button);
		this.searchInput = (TextView) findViewById(R.id.search_input);
		searchInput.setTextSize(0, TextSizes.contentTextSize);
		this.searchIcon = (ImageView) findViewById(R.id.search_button_icon);
	}

	/** 设置搜索按钮图标的背景 */
	private void loadBackground() {
		// 搜索按钮的背景图片
		if (imageCache != null) {
			Bitmap btnIcon = imageCache.getBitmap(R.drawable.login_btn_background);
			if (btnIcon != null) {
				// The Bitmap is wrapped in a BitmapDrawable because setBackgroundDrawable takes a
				// Drawable.
				searchIcon.setBackgroundDrawable(new BitmapDrawable(btnIcon));
			}
		}
	}

	/** 绑定所有的点击事件 */
	private void bindListeners() {
		searchButton.setOnClickListener(new SearchButtonListener(this));
		// The search text gets a touch listener rather than a click listener.
		searchInput.setOnTouchListener(new SearchTouchListener(this));
	}

	/**
	 * 真正执行搜索操作的方法
	 */
	final void doSearch() {
		// The context must be the hosting FragmentActivity, because the empty-text branch casts it
		// for PageNavigator.
		if (context != null) {
			// The text is not trimmed, and TextUtils.isEmpty checks only for null or zero length,
			// so text of only spaces takes the non-empty branch.
			String searchText = getSearchText();
			// 如果搜索内容为空，则使用应用提供的关键词打开搜索页
			if (TextUtils.isEmpty(searchText)) {
				// A keyword is picked again on each empty search, so repeated empty searches may
				// open the page with different keywords.
				String keyword = AppConfigUtils.pickRandomKeyword(context);
				Bundle data = new Bundle();
				data.putString("keyword", keyword);
				PageNavigator.openSearch(data, (FragmentActivity) context, false);
			}
			// 如果搜索内容不为空，则保存此次搜索记录并通知回调
			else {
				ClientUtils.saveSearchHistory(searchText, context);
				ClientUtils.trackClick(context, "头部搜索页面——搜索");
				// The callback fires only while AppState.searchClickState is 0, and the increment
				// makes later searches skip it; this class never resets the value. History saving and
				// click tracking still happen on every non-empty search.
				if (searchListener != null && AppState.searchClickState == 0) {
					searchListener.onResult(searchText);
					AppState.searchClickState++;
				}
			}
		}
	}

	/** 摆放搜索组件的位置 */
	private void adjustLayout() {
		RelativeLayout.LayoutParams btnLayout = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
		btnLayout.width = ClientUtils.scaleWidth(100);
		btnLayout.height = ClientUtils.scaleWidthRatio(100, 80);

		// 搜索按钮上图标的布局
		RelativeLayout.LayoutParams imgLayout = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
		imgLayout.rightMargin = ClientUtils.scaleWidth(40);
		// The icon size comes from the TitleBarView constants instead of the scaling helpers used
		// for the other parts.
		imgLayout.width = TitleBarView.CLOSE_ICON_WIDTH;
		imgLayout.height = TitleBarView.CLOSE_ICON_HEIGHT;

		RelativeLayout.LayoutParams inputLayout = (RelativeLayout.LayoutParams) searchInput.getLayoutParams();
		inputLayout.rightMargin = ClientUtils.scaleWidth(150);
		inputLayout.height = ClientUtils.scaleHeight(90);
		// 为搜索输入框的文字设置一定的缩进
		searchInput.setPadding(ClientUtils.scaleWidth(38), ClientUtils.scaleHeight(10), ClientUtils.scaleHeight(10), 0);
	}

	/**
	 * 设置根布局的背景
	 */
	public void setDefaultBackground() {
		if (root != null) {
			// Uses a drawable resource directly, unlike the icon backgrounds, which go through the
			// bitmap cache.
			root.setBackgroundResource(R.drawable.bg_search_view_home);
		}
	}

	/** 更换搜索按钮图标的背景 */
	public void setActiveBackground() {
		if (searchIcon != null && context != null) {
			// The cache is fetched again if the field is null, so this also works when it was
			// never set.
			if (imageCache == null) {
				imageCache = BitmapResourceCache.getInstance(context);
			}
			// 搜索按钮的背景图片
			Bitmap btnIcon = imageCache.getBitmap(R.drawable.login_btn_background_active);
			if (btnIcon != null) {
				searchIcon.setBackgroundDrawable(new BitmapDrawable(btnIcon));
			}
		}
	}

	/** 移除所有的点击事件 */
	public void unbindListeners() {
		// After this neither a tap on the text nor a click on the button reaches this view.
		// Nothing here binds the listeners again.
		searchInput.setOnTouchListener(null);
		searchButton.setOnClickListener(null);
	}

	/** 设置搜索输入框的文字颜色 */
	public void setDefaultTextColor() {
		if (searchInput != null) {
			searchInput.setTextColor(Color.parseColor("#535353"));
		}
	}

	/** 获取用户输入的内容 */
	protected String getSearchText() {
		// The text is returned untrimmed; doSearch saves and passes on exactly this string.
		return searchInput.getText().toString();
	}

	/** 设置执行搜索时的回调 */
	public void setOnSearchClickListener(StringCallback callback) {
		// The callback is still limited by the AppState.searchClickState check in doSearch.
		searchListener = callback;
	}

	/** 设置搜索框中的文本内容 */
	public void setSearchHintText(String hint) {
		if (searchInput != null) {
			// This sets the actual text, not a hint. doSearch therefore treats it as entered text
			// and takes the non-empty branch.
			searchInput.setText(hint);
		}
	}
}

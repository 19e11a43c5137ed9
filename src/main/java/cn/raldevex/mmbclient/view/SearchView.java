/*
 * A search bar built from an inflated layout: an edit field capped at 30 characters, a search icon
 * and a clear button that starts hidden. Separate listener objects, each given this view, handle
 * the keyboard action, focus, text changes and clear clicks. search hides the keyboard, then for a
 * non-empty keyword opens a mapped page or the results page, saves history and records a click.
 * getSearchKey supplies that keyword from the text or the hint.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * @ClassName: SearchView
 * @Description: 自定义视图：搜索框
 * 
 */
public class SearchView extends LinearLayout {
	/**
	 * Package-private, unlike the fields below, so other code in this package can reach these
	 * three directly.
	 */
	EditText searchEditText;
	SearchListener searchListener;
	RelativeLayout clearLayout;
	private BitmapResourceCache imageManager;
	private Context context;
	private ImageView searchIcon;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.search_view_layout, this);
		imageManager = BitmapResourceCache.getInstance(context);

		searchEditText = (EditText) findViewById(R.id.edittext_search);
		// Caps input at 30 characters, so a longer paste is cut to that length.
		searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.normalSize);
		clearLayout = (RelativeLayout) findViewById(R.id.layout_search_clear);
		clearLayout.setVisibility(View.GONE);
		searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
		// When the cache or the bitmap is null, the icon keeps whatever background the layout gave
		// it.
		if (null != imageManager) {
			Bitmap searchBitmap = imageManager.getBitmap(R.drawable.sousuo);
			if (null != searchBitmap) {
				searchIcon.setBackgroundDrawable(new BitmapDrawable(searchBitmap));
			}
		}
		// layoutViews only edits layout params created by the inflate above, so inflation must
		// come first.
		bindListeners();
		layoutViews();

	}

	private void bindListeners() {
		// 监听“键盘搜索”或“回车”
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		clearLayout.setOnClickListener(new SearchClearClickListener(this));
	}

	private void layoutViews() {
		RelativeLayout.LayoutParams clearParams = (RelativeLayout.LayoutParams) clearLayout
				.getLayoutParams();
		clearParams.width = ClientUtils.scaleWidth(110);
		clearParams.height = ClientUtils.scaleWidthRatio(110, 80);
		clearParams.rightMargin = ClientUtils.scaleWidth(35);

		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) searchIcon
				.getLayoutParams();
		iconParams.width = ClientUtils.scaleWidth(60);
		iconParams.height = ClientUtils.scaleWidth(60);

		RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) searchEditText
				.getLayoutParams();
		editParams.rightMargin = ClientUtils.scaleWidth(10);
		editParams.height = ClientUtils.scaleHeight(75);

		int padding = ClientUtils.scaleWidth(38);
		searchEditText.setPadding(padding, 0, ClientUtils.scaleHeight(10), 0);

	}

	public void setSearchListener(SearchListener listener) {
		searchListener = listener;
	}

	/**
	 * Returns at once when no context is held. The keyboard is hidden before the keyword is
	 * checked, so even an empty keyword closes it.
	 */
	public void search(String keyword) {
		if (context == null) {
			return;
		}
		ClientUtils.hideKeyboard(context, searchEditText);

		if (!TextUtils.isEmpty(keyword)) {
			String url = AppConfigUtils.findKeyword(keyword, context);
			// Navigation only happens while AppState.searchClickState is 0. The increment blocks
			// further navigation until searchClickState is reset elsewhere, but history and click
			// tracking still run. A keyword that maps to a URL opens that page; any other keyword
			// opens the search results.
			if (AppState.searchClickState == 0) {
				if (!TextUtils.isEmpty(url)) {
					// The context must be a FragmentActivity here, or this cast throws
					// ClassCastException.
					PageNavigator.openPageChecked(false, PageUrlUtil.parseUrl(url),
							(FragmentActivity) context, false, false, null);
				} else {
					PageNavigator.openSearchResults((FragmentActivity) context, keyword, "suggest_",
							0, 0);
				}
				AppState.searchClickState++;
			}
			ClientUtils.saveSearchHistory(keyword, context);
			ClientUtils.trackClick(context, "搜索页面——搜索");
		} else {
			// An empty or null keyword only shows a toast; nothing is saved or tracked.
			ClientUtils.showToast(context, context.getString(R.string.string_toast_keyword_empty));
		}
	}

	/**
	 * With isHintSearchKey true, the keyword becomes the hint and the typed text is left alone;
	 * otherwise it replaces the text.
	 */
	public void setKeywordOrHint(boolean isHintSearchKey, String keyword) {
		if (searchEditText != null) {
			if (isHintSearchKey) {
				searchEditText.setHint(keyword);
			} else {
				searchEditText.setText(keyword);
			}
		}
	}

	/**
	 * Typed text wins over the hint, and both are trimmed. Text "  tv " gives "tv"; empty text
	 * with hint "phone" gives "phone"; both empty give "". Text of only spaces is not empty, so it
	 * yields "" without falling back to the hint.
	 */
	public String getSearchKey() {
		String key = "";
		CharSequence keywordInputed = searchEditText.getText();
		if (!TextUtils.isEmpty(keywordInputed)) {
			key = keywordInputed.toString().trim();
		} else {
			CharSequence hint = searchEditText.getHint();
			if (!TextUtils.isEmpty(hint)) {
				key = hint.toString().trim();
			}
		}
		return key;
	}

}

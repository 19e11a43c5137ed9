/*
 * Search screen with a search box, live suggestions, hot-word tags and search-history tags.
 * onCreate reads the keyword and list-page flag from arguments. onCreateView then inflates the
 * layout and runs init, which fetches the bitmap cache, finds views, seeds the keyword, sizes the
 * layout and binds listeners, in that order. refreshSearchHistory rebuilds hot words from shared
 * preferences under "search_key" and history from the "SEARCHHISTORY" file. Typing flows through
 * SearchViewListener into loadSuggestions, whose SuggestLoadCallback fills the package-private
 * suggestList and suggestAdapter that the helper classes share.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.SuggestAdapter;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.SearchView;
import cn.raldevex.mmbclient.view.TagGroupLayout;
import cn.raldevex.mmbclient.model.SearchKeyVO;
import cn.raldevex.mmbclient.model.SearchVO;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends MenuFragment implements
		View.OnClickListener {
	private View rootView;
	private RelativeLayout titleBar;
	private RelativeLayout backButton;
	private ImageButton clearButton;
	private RelativeLayout searchButton;
	private ImageView searchIcon;
	private SearchView searchView;
	ListView suggestListView;
	private TextView hotWordsTitle;
	private LinearLayout hotWordsLayout;
	private TextView hotEmptyText;
	private TextView historyTitle;
	private LinearLayout historyLayout;
	private TextView historyEmptyText;
	private View divider;
	private RelativeLayout historyHeader;
	private RelativeLayout clearHistoryButton;
	private ImageView rightIcon;
	private BitmapResourceCache themeManager;
	private boolean isListPage;	
	/**
	 * True while the trimmed query is non-empty; SuggestLoadCallback drops responses when it is
	 * false, so suggestions do not come back after the box is emptied.
	 */
	boolean isTyping = false;
	/**
	 * Holds the trimmed query while typing, "" after a clear, or the argument or random keyword
	 * from onCreate and loadKeyword; the search button and suggestion clicks read it.
	 */
	String keyword = "";	
	
	/**
	 * Created by SuggestLoadCallback on the first response and indexed by position in
	 * SuggestItemClickListener. It is cleared and refilled in place rather than reassigned,
	 * because the adapter receives it once and is afterwards only notified.
	 */
	List<SearchVO> suggestList;
	SuggestAdapter suggestAdapter;	
	
	/**
	 * 创建标签
	 * @return TextView
	 */
	private TextView createTagView(String name, int id) {
		// Builds one tag: single line with an end ellipsis, centred, padded by scaleWidth(20) on
		// all sides and scaleHeight(80) tall. The id is the tag's index within its own group, so
		// hot and history tags both start at 0. Each tag gets its own click listener, so these ids
		// never reach the fragment's onClick switch.
		TextView tv = new TextView(context );
		int pFactor = ClientUtils.scaleWidth(20);
		tv.setPadding(pFactor,pFactor, pFactor, pFactor);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = ClientUtils.scaleHeight(80);
		tv.setLayoutParams(lp);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.NORMAL_TEXT_SIZE);
		tv.setText(name);
		tv.setTextColor(context.getResources().getColor(R.color.white_));
		tv.setBackgroundResource(R.drawable.tagbg);
		tv.setClickable(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
		tv.setIncludeFontPadding(false);
		tv.setId(id);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * 执行搜索
	 */
	private void performSearch(String keyword) {
		// Checks run in order: an empty keyword shows the search hint, then an offline device
		// shows the network toast, and only then does the search view search. Because loadKeyword
		// fills keyword with a random one when none was passed, the button can search before
		// anything is typed.
		if (context == null) {
			return;
		}
		if (TextUtils.isEmpty(keyword)) {
			ClientUtils.showToast(context, context.getResources().getString(
					R.string.product_search_hint));
		} else if (!ClientUtils.isNetworkConnected(context)) {
			ClientUtils.showToast(context, context.getResources().getString(
					R.string.networkunavailable_noref));
		} else if (searchView != null) {
			searchView.search(keyword);
		}
	}
	
	/**
	 * 显示热门搜索词
	 */
	private void showHotWords(ArrayList<SearchKeyVO> hotList) {
		// Tags are made only for entries with a non-null key, and id advances only for added tags,
		// so skipped entries leave no gaps. Spacing is scaleWidth(40) across and scaleHeight(45)
		// down.
		TagGroupLayout tagGroup = new TagGroupLayout(context, false);
		tagGroup.setHotList(hotList);
		int space1 = ClientUtils.scaleWidth(40);
		int space2 = ClientUtils.scaleHeight(45);
		tagGroup.setSpacing(space1, space2);
		int textColor = this.getResources().getColor(R.color.hot_word_txt);
		tagGroup.setColors(textColor, textColor, R.drawable.layer_hot_word_bg,
				R.drawable.layer_hot_word_bg_pressed);
		int id = 0;
		for (SearchKeyVO hot : hotList) {
			if(hot != null && hot.key != null){
				String keyword = hot.key;
				TextView tv = createTagView(keyword, id);
				tagGroup.addView(tv);		
				id++;
				tv.setOnClickListener(new HotWordClickListener(this, hot, keyword));
			}			
		}
		hotWordsLayout.addView(tagGroup);
	}

	/**
	 * Always empties historyLayout first. true shows the layout and clear button and hides the
	 * empty text; false does the reverse.
	 */
	private void setHistoryVisible(boolean visible) {
		historyLayout.removeAllViews();
		if (visible) {
			historyLayout.setVisibility(View.VISIBLE);
			clearHistoryButton.setVisibility(View.VISIBLE);
			historyEmptyText.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			historyEmptyText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示搜索历史
	 */
	private void showHistory(ArrayList<String> historyList) {
		// Built like showHotWords but with spacing 30 across and 50 down; null or empty strings
		// are skipped and use no id.
		int id = 0;
		TagGroupLayout tagGroup = new TagGroupLayout(context, true);
		tagGroup.setHisList(historyList);
		int space1 = ClientUtils.scaleWidth(30);
		int space2 = ClientUtils.scaleHeight(50);
		tagGroup.setSpacing(space1, space2);
		int textColor = this.getResources().getColor(R.color.hot_word_txt);
		tagGroup.setColors(textColor, textColor, R.drawable.layer_hot_word_bg,
				R.drawable.layer_hot_word_bg_pressed);
		for (String history : historyList) {
			if (TextUtils.isEmpty(history))
				continue;
			TextView tv = createTagView(history, id++);
			tagGroup.addView(tv);
			tv.setOnClickListener(new HistoryItemClickListener(this, history));
		}
		historyLayout.addView(tagGroup);
	}

	private void init() {
		// Order matters: the cache must exist before findViews applies themed bitmaps, and every
		// later step uses views that findViews assigns.
		themeManager = BitmapResourceCache.getInstance(context);
		findViews();
		loadKeyword();
		adjustLayout();
		bindListeners();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		searchView.setSearchListener(new SearchViewListener(this));

		suggestListView.setOnItemClickListener(new SuggestItemClickListener(this));
	}

	private void loadKeyword() {
		setupViews(rootView);
		// A missing or empty argument keyword, including null from getString, is replaced by a
		// random one from app config before the search view shows it; the flag passed is true
		// unless the screen is a list page.
		if (TextUtils.isEmpty(keyword)) {			

			keyword = AppConfigUtils.pickRandomKeyword(context);
		}
		searchView.setKeywordOrHint(!isListPage, keyword);

		refreshSearchHistory();
	}

	/**
	 * Title-bar parts take fixed TitleBarView sizes, and the rest take scaled sizes and margins.
	 * Each RelativeLayout or LinearLayout cast must match the view's parent type, since
	 * getLayoutParams returns params the parent created.
	 */
	private void adjustLayout() {
		((RelativeLayout.LayoutParams) titleBar.getLayoutParams()).height = TitleBarView.TITLE_ROW_HEIGHT;
		LayoutParams backButtonParams = (LayoutParams) backButton
				.getLayoutParams();
		backButtonParams.width = TitleBarView.BUTTON_WIDTH;
		backButtonParams.height = TitleBarView.BUTTON_HEIGHT;

		LayoutParams clearButtonParams = (LayoutParams) clearButton
				.getLayoutParams();
		clearButtonParams.width = TitleBarView.BADGE_WIDTH;
		clearButtonParams.height = TitleBarView.BADGE_HEIGHT;

		LayoutParams searchButtonParams = (LayoutParams) searchButton
				.getLayoutParams();
		searchButtonParams.width = TitleBarView.BUTTON_WIDTH;
		searchButtonParams.height = TitleBarView.BUTTON_HEIGHT;

		LayoutParams searchIconParams = (LayoutParams) searchIcon
				.getLayoutParams();
		searchIconParams.width = TitleBarView.CLOSE_ICON_WIDTH;
		searchIconParams.height = TitleBarView.CLOSE_ICON_HEIGHT;

		LayoutParams searchViewParams = (LayoutParams) searchView
				.getLayoutParams();
		searchViewParams.height = ClientUtils.scaleHeight(110);
		searchViewParams.leftMargin = ClientUtils.scaleHeight(10);
		searchViewParams.rightMargin = ClientUtils.scaleHeight(10);

		// 热门搜索
		android.widget.LinearLayout.LayoutParams hotWordsTitleParams = (android.widget.LinearLayout.LayoutParams) hotWordsTitle
				.getLayoutParams();
		hotWordsTitleParams.leftMargin = ClientUtils.scaleWidth(45);
		hotWordsTitleParams.topMargin = ClientUtils.scaleHeight(50);

		android.widget.LinearLayout.LayoutParams hotWordsLayoutParams = (android.widget.LinearLayout.LayoutParams) hotWordsLayout
				.getLayoutParams();
		hotWordsLayoutParams.leftMargin = ClientUtils.scaleWidth(15);

		android.widget.LinearLayout.LayoutParams dividerParams = (android.widget.LinearLayout.LayoutParams) divider
				.getLayoutParams();
		dividerParams.bottomMargin = ClientUtils.scaleHeight(25);

		android.widget.LinearLayout.LayoutParams visibHistoryHeaderParams = (android.widget.LinearLayout.LayoutParams) historyHeader
				.getLayoutParams();
		visibHistoryHeaderParams.height = ClientUtils.scaleWidth(70);
		visibHistoryHeaderParams.topMargin = ClientUtils.scaleHeight(35);

		LayoutParams historyTitleParams = (LayoutParams) historyTitle
				.getLayoutParams();
		historyTitleParams.leftMargin = ClientUtils.scaleWidth(45);

		android.widget.LinearLayout.LayoutParams visibHistoryLayoutParams = (android.widget.LinearLayout.LayoutParams) historyLayout
				.getLayoutParams();
		visibHistoryLayoutParams.leftMargin = ClientUtils.scaleWidth(15);
		visibHistoryLayoutParams.topMargin = ClientUtils.scaleHeight(-15);

		LayoutParams clearAllHistoryParams = (LayoutParams) clearHistoryButton
				.getLayoutParams();
		clearAllHistoryParams.width = ClientUtils.scaleWidth(120);
		clearAllHistoryParams.rightMargin = ClientUtils.scaleWidth(20);

		LayoutParams rightIconParams = (LayoutParams) rightIcon
				.getLayoutParams();
		rightIconParams.width = TitleBarView.BACK_ICON_WIDTH;
		rightIconParams.height = TitleBarView.BACK_ICON_HEIGHT;
		rightIconParams.rightMargin = ClientUtils.scaleWidth(30);

		// One params object is given to both empty-state texts, so any later change to it moves
		// both.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ClientUtils.scaleWidth(45);
		params.topMargin = ClientUtils.scaleHeight(30);
		params.bottomMargin = ClientUtils.scaleHeight(50);

		hotWordsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.TITLE_TEXT_SIZE);
		hotEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.NORMAL_TEXT_SIZE);
		hotEmptyText.setLayoutParams(params);

		historyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.TITLE_TEXT_SIZE);
		historyEmptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.NORMAL_TEXT_SIZE);
		historyEmptyText.setLayoutParams(params);
	}

	private void findViews() {
		// Each cast must match the element type for that id in product_search_frag. The
		// clear-history row gets its click listener here, before bindListeners runs.
		titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);

		backButton = (RelativeLayout) rootView
				.findViewById(R.id.title_back_button);

		clearButton = (ImageButton) rootView.findViewById(R.id.title_left_icon);

		searchButton = (RelativeLayout) rootView
				.findViewById(R.id.title_search_button);

		searchIcon = (ImageView) rootView.findViewById(R.id.title_search_icon);

		searchView = (SearchView) rootView.findViewById(R.id.product_search_v);
		suggestListView = (ListView) rootView
				.findViewById(R.id.product_sug_list);

		hotWordsTitle = (TextView) rootView.findViewById(R.id.hot_words_txt);
		hotWordsLayout = (LinearLayout) rootView
				.findViewById(R.id.hot_list_group);
		hotEmptyText = (TextView) rootView.findViewById(R.id.hot_empty_txt);

		historyTitle = (TextView) rootView.findViewById(R.id.history_txt);
		historyLayout = (LinearLayout) rootView.findViewById(R.id.his_list_item);
		historyEmptyText = (TextView) rootView
				.findViewById(R.id.history_empty_txt);
		divider = rootView.findViewById(R.id.divider);
		historyHeader = (RelativeLayout) rootView
				.findViewById(R.id.his_list_header);
		clearHistoryButton = (RelativeLayout) rootView
				.findViewById(R.id.his_list_del_rl);
		clearHistoryButton.setOnClickListener(this);
		rightIcon = (ImageView) rootView.findViewById(R.id.his_list_del_icon);

		// Each themed bitmap replaces a background only when the cache returns one; otherwise the
		// layout's own background stays.
		if (themeManager != null) {
			Bitmap clear_btn = themeManager
					.getBitmap(R.drawable.clear_search_btn);
			if (clear_btn != null) {
				BitmapDrawable clearDrawable = new BitmapDrawable(clear_btn);
				clearButton.setBackgroundDrawable(clearDrawable);
			}

			Bitmap search_icon = themeManager
					.getBitmap(R.drawable.icon_search_selector);
			if (search_icon != null) {
				BitmapDrawable clearDrawable = new BitmapDrawable(search_icon);
				searchIcon.setBackgroundDrawable(clearDrawable);
			}

			Bitmap right_arrow = themeManager
					.getBitmap(R.drawable.right_arrow_grey);
			if (right_arrow != null) {
				BitmapDrawable rightArrowDrawable = new BitmapDrawable(
						right_arrow);
				rightIcon.setBackgroundDrawable(rightArrowDrawable);
			}
		}
	}

	/**
	 * Acts only while the list is visible: it hides the list, empties the shared suggestion list
	 * and notifies the adapter so both agree.
	 */
	protected void hideSuggestions() {
		if (suggestListView != null
				&& suggestListView.getVisibility() == View.VISIBLE) {
			suggestListView.setVisibility(View.GONE);
			if (suggestList != null)
				suggestList.clear();
			if (suggestAdapter != null)
				suggestAdapter.notifyDataSetChanged();
		}		
	}

	/**
	 * Starts one request per call with the current keyword; SuggestLoadCallback handles the
	 * response.
	 */
	protected void loadSuggestions() {
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new SuggestLoadCallback(this));
		task.execute(new String[] { ServerUrls.getThesaurusSearchUrl(
				"v1", keyword) });
	}

	/**
	 * Rebuilds both tag sections from storage. A non-empty hot list hides its empty text and
	 * redraws the tags, while null or empty shows the empty text. History behaves the same way
	 * with the "SEARCHHISTORY" list.
	 */
	public void refreshSearchHistory() {
		if (context == null) {
			return;
		}
		
			ArrayList<SearchKeyVO> list = (ArrayList<SearchKeyVO>) SharedPrefsObjectStore.loadObject(
					context, "search_key");
			if (list != null && list.size() > 0) {
				hotEmptyText.setVisibility(View.GONE);
				hotWordsLayout.setVisibility(View.VISIBLE);
				// Old tags are removed before showHotWords adds a new group, so repeated refreshes
				// do not stack groups.
				hotWordsLayout.removeAllViews();
				showHotWords(list);
			} else {
				hotEmptyText.setVisibility(View.VISIBLE);
				hotWordsLayout.setVisibility(View.GONE);
				hotWordsLayout.removeAllViews();
			}
		
		FileObjectStore<String> historyStore = new FileObjectStore<String>();
		ArrayList<String> historyList = historyStore.loadList(context,
				"SEARCHHISTORY");
		if (historyList != null && historyList.size() > 0) {
			setHistoryVisible(true);
			historyLayout.removeAllViews();
			showHistory(historyList);
		} else {
			setHistoryVisible(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button, search button and clear-history row route here; tags use their own
		// listeners.
		if (context == null) {
			return;
		}
		switch (v.getId()) {		
		case R.id.title_back_button:
			((BaseActivity) context).manualBack();
			break;
		case R.id.title_search_button:
			performSearch(keyword);
			break;
		case R.id.his_list_del_rl:
			// Deletes the same file name that refreshSearchHistory loads, then switches straight
			// to the empty state without reloading.
			ClientUtils.deleteFileInFilesDir(context,
					"SEARCHHISTORY");
			setHistoryVisible(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// keyword is null if the argument is absent, which loadKeyword treats as empty; isListPage
		// defaults to false.
		Bundle bundle = getArguments();
		keyword = bundle.getString("keyword");
		isListPage = bundle.getBoolean("isListPage", false);
		isTyping = false;
		if (context == null) {
			context = getActivity();
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.product_search_frag, container, false);
        setupViews(rootView);
        // setOnClickListener marks the view clickable even with a null listener, so taps on empty
        // areas are consumed here instead of reaching views underneath.
        rootView.setOnClickListener(null);
        init();

        return rootView;
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen hides any leftover suggestion list and empties its data.
		hideSuggestions();
	}
}

/*
 * A search bar view that inflates a layout with an edit field, a search icon, a left container and
 * a hidden right container, sizes them by screen scaling, and wires listeners that each receive
 * this view. A search hides the keyboard and takes the typed text, or the hint when nothing is
 * typed. If the keyword maps to a brand id, the view navigates to that brand's URL; otherwise it
 * passes the key to the registered OnSearchListener. An empty key only shows a toast.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.Dimens;
import cn.raldevex.mmbclient.util.ActivityNavigator;
import cn.raldevex.mmbclient.util.KeywordUtils;
import cn.raldevex.mmbclient.util.ScreenUtils;
import cn.raldevex.mmbclient.util.UrlBuilder;
import cn.raldevex.mmbclient.util.image.BitmapLoader;

public class CategorySearchView extends LinearLayout {

	EditText editSearch;
	private ImageView btnSearch;
	private RelativeLayout leftContainer;
	RelativeLayout rightContainer;

	private ImageView leftIcon;
	private BitmapLoader bitmapLoader;
	private Context context;
	private OnSearchListener searchListener;

	public CategorySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CategorySearchView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.search_editview, this);
		bitmapLoader = BitmapLoader.getInstance(this.context);
		editSearch = (EditText) findViewById(R.id.edit_search);
		editSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
		leftContainer = (RelativeLayout) findViewById(R.id.left_container);
		rightContainer = (RelativeLayout) findViewById(R.id.right_container);
		// The clear container starts hidden; only code outside this class can show it again.
		rightContainer.setVisibility(View.GONE);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		btnSearch = (ImageView) findViewById(R.id.btn_search);
		// Without a loader the backgrounds defined in the layout are kept, and a null bitmap
		// likewise leaves that view's background unchanged.
		if (bitmapLoader != null) {

			Bitmap left_bg = bitmapLoader.getBitmap(R.drawable.search_edittext_bg);
			if (left_bg != null) {
				leftIcon.setBackgroundDrawable(new BitmapDrawable(left_bg));
			}
			Bitmap btn_bg = bitmapLoader.getBitmap(R.drawable.btn_search_selector);
			if (btn_bg != null) {
				btnSearch.setBackgroundDrawable(new BitmapDrawable(
						btn_bg));
			}
		}
		// Listeners and sizing run only after every findViewById above, because both use those
		// fields.
		bindListeners();
		adjustLayoutParams();
	}

	private void bindListeners() {
		leftContainer.setOnClickListener(new BackClickListener(this));
		editSearch.setOnEditorActionListener(new EditorActionListener(this));
		editSearch.setOnFocusChangeListener(new FocusChangeListener(this));
		editSearch.addTextChangedListener(new SearchTextWatcher(this));
		rightContainer.setOnClickListener(new ClearClickListener(this));

	}

	/**
	 * The keyboard is hidden before anything else, so it closes even when the key is empty and
	 * only the toast follows.
	 */
	final void performSearch() {
		ScreenUtils.hideKeyboard(context, editSearch);
		String searchKey = getSearchKey();
		if (!TextUtils.isEmpty(searchKey)) {
			String brandId = KeywordUtils.findBrandId(searchKey, context);
			if (!TextUtils.isEmpty(brandId)) {
				// The context is cast to FragmentActivity here, so a view built with any other
				// context fails with ClassCastException when a brand matches.
				ActivityNavigator.navigate(false, UrlBuilder.buildUrl(brandId),
						(FragmentActivity) context, false, true);
			} else {
				// With no listener set, a non-brand search does nothing beyond hiding the
				// keyboard.
				if (searchListener != null) {
					searchListener.onSearch(searchKey);
				}
			}

		} else {
			if (context != null) {
				Toast.makeText(context,
						context.getString(R.string.base_search_tip),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each parameter object is edited in place during construction and cast to
	 * RelativeLayout.LayoutParams, so each of these children must sit in a RelativeLayout in
	 * search_editview.
	 */
	private void adjustLayoutParams() {
		RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) this.leftContainer
				.getLayoutParams();
		leftLayoutParams.width = ScreenUtils.scaleWidth(100);
		leftLayoutParams.height = ScreenUtils.scaleByRatio(100, 80);

		RelativeLayout.LayoutParams rightlayoutParams = (RelativeLayout.LayoutParams) btnSearch
				.getLayoutParams();
		rightlayoutParams.rightMargin = ScreenUtils.scaleWidth(30);
		rightlayoutParams.width = ScreenUtils.scaleWidth(60);
		rightlayoutParams.height = ScreenUtils.scaleByRatio(60, 57);

		RelativeLayout.LayoutParams containerRightlayoutParams = (RelativeLayout.LayoutParams) this.rightContainer
				.getLayoutParams();
		containerRightlayoutParams.width = ScreenUtils.scaleWidth(110);
		containerRightlayoutParams.height = ScreenUtils.scaleByRatio(110, 80);
		containerRightlayoutParams.rightMargin = ScreenUtils.scaleWidth(120);

		RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) this.leftIcon
				.getLayoutParams();
		iconLayoutParams.width = ScreenUtils.scaleWidth(60);
		iconLayoutParams.height = ScreenUtils.scaleWidth(60);

		RelativeLayout.LayoutParams editlayoutParams = (RelativeLayout.LayoutParams) this.editSearch
				.getLayoutParams();
		editlayoutParams.rightMargin = ScreenUtils.scaleWidth(10);
		editlayoutParams.height = ScreenUtils.scaleHeight(75);

		// Left padding scales by width while right padding scales by height.
		editSearch.setPadding(ScreenUtils.scaleWidth(30), 0, ScreenUtils.scaleHeight(10), 0);

	}

	public void setSearchListener(OnSearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public ImageView getBtnSearch() {
		return this.btnSearch;
	}

	public EditText getEditSearch() {
		return this.editSearch;
	}

	/**
	 * The typed text wins over the hint: text "  " with hint " shoes " trims to "" and "shoes", so
	 * "shoes" is returned.
	 */
	protected String getSearchKey() {
		String key = editSearch.getText().toString().trim();
		String hint = editSearch.getHint().toString().trim();
		if (TextUtils.isEmpty(key)) {
			if (!TextUtils.isEmpty(hint)) {
				key = hint;
			} else {
				// When both the text and the hint are blank, the result is "", which performSearch
				// answers with the toast.
				key = "";
			}
		}
		return key;
	}

	/**
	 * set editview hint text
	 */
	public void setSearchViewHint(String text) {
		this.editSearch.setHint(text);
	}

}
